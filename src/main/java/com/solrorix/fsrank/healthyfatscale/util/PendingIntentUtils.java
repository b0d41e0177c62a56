/*
 * Copies a member's fields into the settings one by one; the numeric text fields must parse, and a
 * failure throws after the earlier settings are already written.
 */
package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.bean.AllMember;

import java.util.Date;

import org.simple.eventbus.EventBus;

public class PendingIntentUtils {

    /** Makes the member the current one (settings and avatar) and tells the tabs to reload. */
    public static void switchMember(Context context, AllMember.MemberInfo info, SettingManager settingManager) {
        settingManager.setBirthTimeStamp(info.getBirthday());
        // Gender is parsed as a float and truncated, so "1.0" and "1" both give 1.
        settingManager.setSex((int) Float.parseFloat(info.getGender()));
        settingManager.setHeightFloat(Float.parseFloat(info.getHeight()));
        settingManager.setWeight(info.getWeight());
        settingManager.setNickName(info.getName());
        // The Date constructor counts years from 1900 and months from 0, hence the offsets.
        settingManager.setAge(TimeUtils.getAge(new Date(TimeUtils.stampToYear(info.getBirthday()) - 1900,
                TimeUtils.stampToMonth(info.getBirthday()) - 1, TimeUtils.stampToDay(info.getBirthday()))));
        settingManager.setMemberId(info.getId());
        FileUtils.saveStringToFile(info.getAvatar(), FileUtils.image);
        EventBus.getDefault().post("ADDMEMENERINFO", "set_member");
    }
}
