/*
 * Static helpers that persist and query the app's tables through xUtils' DbManager. The tables
 * hold scale devices, legacy FatDatas.Data readings, member records, per-member FatDataHome
 * readings and a per-member MiniFatDataHome summary. Each call fetches the database from the
 * shared DaoConfig and catches DbException itself, so callers get an empty list, null or zero
 * instead of an exception, depending on the method. Several writers replace a whole set by
 * deleting first and then saving the new rows. The summary is derived from the readings:
 * selectAndSaveMiniFatDataHome scans FatDataHome rows in time windows through initMiniFatDataHome
 * and stores the result through saveMiniFatDataHome.
 */
package com.solrorix.fsrank.healthyfatscale.db;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.application.FatScalesApplication;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.bean.FatDataHome;
import com.solrorix.fsrank.healthyfatscale.bean.FatDatas;
import com.solrorix.fsrank.healthyfatscale.bean.MiniFatDataHome;
import com.solrorix.fsrank.healthyfatscale.bean.SelectDeviceListItem;
import com.solrorix.fsrank.healthyfatscale.util.AppUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DataManager {
    /**
     * Replaces the whole device table with info: every stored SelectDeviceListItem is deleted
     * first, then the list is written. Both calls share one try, so if saveOrUpdate throws after
     * the delete has run, no devices remain and the error is only printed.
     */
    public static void saveOrUpdateDevicesToDatabase( List<SelectDeviceListItem> info) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());


        try {
            db.delete(SelectDeviceListItem.class);
            db.saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * If the query throws, the empty list created here is returned, so a failure looks to the
     * caller like an empty table.
     */
    public static List<SelectDeviceListItem> selectAllDeviceInfoData() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        List<SelectDeviceListItem> info = new ArrayList<>();
        try {
            info = db.selector(SelectDeviceListItem.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }


    public static void deleteDeviceInfoById(int id) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(SelectDeviceListItem.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllDeviceInfo() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(SelectDeviceListItem.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * In xUtils the second orderBy argument requests descending order, so with limit(2) this
     * yields at most the member's two newest readings, newest first. Null comes back only when the
     * query throws. With no rows a FatDataHome is still returned, and setParams is skipped if
     * findAll gave null.
     */
    public static FatDataHome selectLastTwoFatHomeDataInfoData(final String id) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        FatDataHome fatDataHome = new FatDataHome();
        try {
            List<FatDataHome.ParamsBean> info = db.selector(FatDataHome.ParamsBean.class)
                    .orderBy("datetime", true)
                    .where("memberid", "=", id)
                    .limit(2)
                    .findAll();
            if(info != null){
                fatDataHome.setParams(info);
            }
        } catch (DbException e) {
            LogUtil.e("----e---" + e.getLocalizedMessage());
            return null;
        }
        return fatDataHome;
    }

    public static void addOneFatHomeDataInfo(FatDataHome.ParamsBean data) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        try {
            db.saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Deprecated
    public static void saveOrUpdateFatData(List<FatDatas.Data> dataList) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        // A null list is skipped entirely; otherwise every item is saved or updated without
        // clearing the table first, unlike the device and member writers.
        if(dataList != null) {
            try {
                LogUtil.e("****dataList***" + dataList);
                db.saveOrUpdate(dataList);

            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The result stays null if the query throws, so callers must handle null as well as an empty
     * list.
     */
    public static List<FatDatas.Data> selectAllFatDataInfo() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        List<FatDatas.Data> jsonInfos = null;
        try {

            jsonInfos = db.selector(FatDatas.Data.class).findAll();
            LogUtil.e("****info****" + jsonInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  jsonInfos;
    }

    /**
     * Returns a newest-first page over the legacy table, with no member filter. For example, start
     * 20 and num 10 skip the 20 newest rows and return the next 10. The result is null on failure.
     */
    public static List<FatDatas.Data> selectFatDataInfoData(int start, int num) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        List<FatDatas.Data> jsonInfos = null;
        try {

            jsonInfos = db.selector(FatDatas.Data.class)
                    .orderBy("datetime", true)
                    .offset(start)
                    .limit(num)
                    .findAll();
            LogUtil.e("****info****" + jsonInfos);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  jsonInfos;
    }


    public static void deleteFatDataInfoById(final String id) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(FatDatas.Data.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllFatDataInfo() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(FatDatas.Data.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



    /**
     * Counts one member's FatDataHome readings, not the legacy FatDatas rows. A failed count
     * reports 0, which callers cannot tell apart from having no readings.
     */
    public static long countAllFatData(final String memberid) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            return db.selector(FatDataHome.ParamsBean.class)
                    .where("memberid", "=", memberid)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }


    //分页加载FatDataHome
    public static FatDataHome selectFatDataHome(int start, int num, final String id, Context context) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        FatDataHome fatDataHome = new FatDataHome();
        List<FatDataHome.ParamsBean> info = new ArrayList<>();
        int versionCode = AppUtils.getVersionCode(context);

        try {
            // Outside versions 4 to 9 inclusive, the page comes straight from the member's
            // FatDataHome rows, newest first, skipping start rows and taking num. Example:
            // versionCode 3 or 10 takes this branch, while 4 and 9 take the else branch.
            if(versionCode < 4 || versionCode > 9){
                info = db.selector(FatDataHome.ParamsBean.class)
                        .where("memberid", "=",id)
                        .orderBy("datetime", true)
                        .offset(start)
                        .limit(num)
                        .findAll();
            }else {
                // In the version 4–9 branch the legacy table is tried first. This page always asks
                // for 10 rows whatever num is, and it has no member filter. Only an empty legacy
                // page, or a null one from a failed read, falls back to the member query below.
                List<FatDatas.Data> fatData = selectFatDataInfoData(start, 10);
                if(fatData == null || fatData.isEmpty()){
                    info = db.selector(FatDataHome.ParamsBean.class)
                            .where("memberid", "=",id)
                            .orderBy("datetime", true)
                            .offset(start)
                            .limit(num)
                            .findAll();
                }else{
                    LogUtil.e("-------fatData-----" + fatData);
                    // Each legacy row is copied into a new ParamsBean whose memberid comes from
                    // SettingManager rather than from the id argument. The converted beans are
                    // only returned and are never written to the FatDataHome table here.
                    for(int i = 0; i< fatData.size(); i++){
                        FatDataHome.ParamsBean bean = new FatDataHome.ParamsBean();
                        bean.setMemberid(new SettingManager(context).getMemberId());
                        bean.setSolrorix(fatData.get(i).getSolrorix());
                        bean.setDatetime(fatData.get(i).getDatetime());
                        bean.setHeight(fatData.get(i).getHeight());
                        bean.setWeight(fatData.get(i).getWeight());
                        bean.setResister(fatData.get(i).getResister());
                        bean.setImpe(fatData.get(i).getImpe());
                        info.add(bean);
                    }

                }

            }



            // findAll may give null, in which case params stay unset and an empty FatDataHome is
            // still returned. Only a DbException makes the method return null; other exceptions
            // propagate to the caller.
            if(info != null){
                fatDataHome.setParams(info);
            }
        } catch (DbException e) {
            return null;
        }
        return fatDataHome;
    }


    public static void addOneMemberInfo(AllMember.MemberInfo memberInfo) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        try {
            db.saveOrUpdate(memberInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorts data in place into ascending numeric id order, then replaces the whole member table
     * with it. Parsing as int matters: ids "10" and "2" end up as "2", "10", whereas a text sort
     * would put "10" first. A non-numeric id makes parseInt throw NumberFormatException, which is
     * not caught here and is raised before anything is deleted.
     */
    public static void saveOrUpdateAllMemberToDb(List<AllMember.MemberInfo> data) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        // Lists shorter than two skip sorting. A null or empty list still reaches the delete
        // below, which clears all members.
        if(data != null && !data.isEmpty()){
            if(data != null && !data.isEmpty() && data.size() >= 2){
                Comparator comparator = new Comparator<AllMember.MemberInfo>() {
                    public int compare(AllMember.MemberInfo o1, AllMember.MemberInfo o2) {
                        return Integer.parseInt(o1.getId())-Integer.parseInt(o2.getId());
                    }
                };
                Collections.sort(data, comparator);
            }
        }

        try {
            db.delete(AllMember.MemberInfo.class);
            db.saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike saveOrUpdateAllMemberToDb, this leaves every other member row in place.
     */
    public static void saveOrUpdateOneMemberToDb(AllMember.MemberInfo data) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        try {

            db.saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * The members are sorted by numeric id ascending in memory, with the same parseInt rule as the
     * writer above. info stays null if the query throws.
     */
    public static List<AllMember.MemberInfo> selectAllMemberInfo() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        List<AllMember.MemberInfo> info = null;

        try {

            info = db.selector(AllMember.MemberInfo.class).findAll();
            if(info != null && !info.isEmpty() && info.size() >= 2 ){
                Comparator comparator = new Comparator<AllMember.MemberInfo>() {
                    public int compare(AllMember.MemberInfo o1, AllMember.MemberInfo o2) {
                        return Integer.parseInt(o1.getId())-Integer.parseInt(o2.getId());
                    }
                };
                Collections.sort(info, comparator);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Sorts ascending on the id column, so this gives the member with the lowest id as the
     * database compares it. The result is null when there are no rows or the query fails.
     */
    public static AllMember.MemberInfo selectFirstMemberInfo() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        AllMember.MemberInfo info = null;

        try {

            info = db.selector(AllMember.MemberInfo.class)
                    .orderBy("id", false)
                    .findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The equality filter already picks the row, so the ordering only matters if several rows
     * share the id. The result is null when none matches.
     */
    public static AllMember.MemberInfo selectMemberById(String id) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        AllMember.MemberInfo info = null;

        try {

            info = db.selector(AllMember.MemberInfo.class)
                    .orderBy("id", true)
                    .where("id", "=", id)
                    .findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static void deleteMemberInfoById(final String id) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(AllMember.MemberInfo.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllMemberInfo() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(AllMember.MemberInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Names come out in descending id order (true requests descending), the reverse of
     * selectAllMemberInfo's ascending sort. The list is never null: it is empty on failure or when
     * there are no rows.
     */
    public static List<String> getMemberNames(){
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        List<String> memberNames = new ArrayList<>();
        List<AllMember.MemberInfo> info = null;
        try {

            info = db.selector(AllMember.MemberInfo.class)
                    .orderBy("id", true)
                    .findAll();

            if(info != null && !info.isEmpty()){
                for(int i = 0; i < info.size(); i++){
                    memberNames.add(info.get(i).getName());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return memberNames;
    }


    /**
     * Replaces one member's readings: all rows with this memberId are deleted, then homeDataList
     * is saved. The list items are not checked to carry the same memberid.
     */
    public static void saveOrUpdateFatDataHome(List<FatDataHome.ParamsBean> homeDataList, String memberId) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(FatDataHome.ParamsBean.class, WhereBuilder.b("memberid", "=", memberId));
            db.saveOrUpdate(homeDataList) ;
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    public static List<FatDataHome.ParamsBean> selectUnPostFatDataHome() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        List<FatDataHome.ParamsBean> homeDataList = null;
        try {
            // xUtils turns "=" with a null value into IS NULL, so this finds readings whose id
            // column is empty. They come oldest first, since the descending flag is false. The
            // result is null on failure.
            homeDataList = db.selector(FatDataHome.ParamsBean.class)
                    .where("id", "=", null)
                    .orderBy("datetime", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return homeDataList;
    }


    public static void deleteFatDataHomeByMemberId(final String memberId) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(FatDataHome.ParamsBean.class, WhereBuilder.b("memberid", "=", memberId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllFatDataHome() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(FatDataHome.ParamsBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFatDataHomeByMemberIdAndID(final String memberId, String id) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            // The two conditions are ANDed, so a row is deleted only when it has this id and also
            // belongs to this member.
            WhereBuilder whereBuilder =  WhereBuilder.b("memberid", "=", memberId);
            whereBuilder.and("id", "=",id);
            db.delete(FatDataHome.ParamsBean.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The old row is matched by datetime, solrorix and memberid rather than by id. An updated bean
     * therefore replaces the stored reading for the same measurement instead of adding a second
     * row.
     */
    public static void updateFatDataHome(FatDataHome.ParamsBean bean) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        // All three columns must equal the bean's current values. If the bean's datetime or
        // solrorix has been changed since it was read, the delete matches no row and saveOrUpdate
        // writes the bean on its own terms.
        WhereBuilder whereBuilder = WhereBuilder.b("datetime", "=", bean.getDatetime());
        whereBuilder.and("solrorix", "=", bean.getSolrorix());
        whereBuilder.and("memberid", "=", bean.getMemberid());

        try {
            db.delete(FatDataHome.ParamsBean.class,whereBuilder );
            db.saveOrUpdate(bean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces only this member's summary rows with data; rows of other members are left as they
     * are.
     */
    public static void saveMiniFatDataHome(List<MiniFatDataHome.ParamsBean> data, String memberId) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(MiniFatDataHome.ParamsBean.class, WhereBuilder.b("memberid", "=", memberId));
            db.saveOrUpdate(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllMiniFatDataHome() {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());
        try {
            db.delete(MiniFatDataHome.ParamsBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one member's summary rows oldest first (false means ascending), the reverse of the
     * order in the list that selectAndSaveMiniFatDataHome returns. The result is null on failure.
     */
    public static List<MiniFatDataHome.ParamsBean> selectAllMiniFatDataHome(String memberId) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        List<MiniFatDataHome.ParamsBean> info = null;
        try {
            info = db.selector(MiniFatDataHome.ParamsBean.class)
                    .where("memberid","=",memberId)
                    .orderBy("datetime", false)
                    .findAll();


        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }



    /**
     * Builds at most one entry per window, the lightest reading: first from todayStart up to
     * now, then one 86400-step window per pass going back. The first entry in info is the newest
     * window.
     */
    public static List<MiniFatDataHome.ParamsBean> selectAndSaveMiniFatDataHome(String memberId) {
        DbManager db = x.getDb(FatScalesApplication.getDaoConfig());

        List<MiniFatDataHome.ParamsBean> info = new ArrayList<>();
        long todayStart = 0;
        long windowEnd = 0;
        long now = 0;
        long windowStart = 0;
        long monthAgo = 0;

        try {
            todayStart = TimeUtils.getTimeStampEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(),
                    TimeUtils.getCurrentDay());
            monthAgo = TimeUtils.getUnixTimeOfThirtyDayBefore();
            now = TimeUtils.getCurrentUnixTime();
            LogUtil.i("***currentDay**" + todayStart + "****end**"+ now);
            initMiniFatDataHome(memberId, db, info, todayStart, now);
            windowEnd = todayStart;
            // Walk back one day at a time until thirty days ago
           while(windowEnd >= monthAgo){

               // Each pass shifts the window back by 86400 and stops once the upper bound falls
               // below monthAgo. Example: if monthAgo were todayStart − 2×86400, the windows end
               // at todayStart, todayStart − 86400 and todayStart − 2×86400, so the last window
               // reaches below monthAgo. Because both bounds are inclusive, a reading exactly on a
               // shared boundary is seen by two windows and can be picked for both.
               windowStart = windowEnd - 86400;
               LogUtil.i("****startTime**" + windowStart + "****endTime***" + windowEnd);
               initMiniFatDataHome(memberId,db,info,windowStart,windowEnd);
               windowEnd = windowStart;
           }

            // Saving only a non-empty list means a member with no readings in range keeps the old
            // summary rows. A failing save is only printed inside saveMiniFatDataHome, so the
            // built list is still returned; null comes back only when a window query throws.
            if(info != null && !info.isEmpty()){
                saveMiniFatDataHome(info, memberId);
            }


        } catch (DbException e) {
            LogUtil.e("****e***" + e.getLocalizedMessage());
            return null;
        }
        return info;
    }

    /**
     * windowStart is the lower bound and windowEnd the upper bound, both inclusive. The lightest
     * reading in the window is kept, compared by number (the weight column is text), and an empty
     * window adds nothing to info.
     */
    private static void initMiniFatDataHome(String memberId, DbManager db, List<MiniFatDataHome.ParamsBean> info, long windowStart, long windowEnd) throws DbException {
        LogUtil.w("****startTime**" + windowStart + "****endTime***" + windowEnd);
        // Fetches all of the member's readings in the window without any ordering, so ties below
        // depend on the database's row order.
        List<FatDataHome.ParamsBean> dayData = db.selector(FatDataHome.ParamsBean.class)
                .where("memberid","=", memberId)
                .and(WhereBuilder.b("datetime", ">=", windowStart)
                        .and("datetime", "<=", windowEnd)
                )
                .findAll();
        FatDataHome.ParamsBean fatData = null;
        // A strict less-than keeps the first of equal weights in query order. A null or
        // non-numeric weight makes parseFloat throw, which is not a DbException and so passes
        // uncaught through selectAndSaveMiniFatDataHome.
        for (int i = 0; dayData != null && i < dayData.size(); i++) {
            if (fatData == null || Float.parseFloat(dayData.get(i).getWeight()) < Float.parseFloat(fatData.getWeight()))
                fatData = dayData.get(i);
        }

        if(fatData!= null){
            // The chosen reading is copied field by field, keeping its id, into a summary bean
            // appended to the caller's list. Nothing is written to the database here; saving is
            // left to the caller.
            MiniFatDataHome.ParamsBean bean = new MiniFatDataHome.ParamsBean();
            bean.setId(fatData.getId());
            bean.setImpe(fatData.getImpe());
            bean.setHeight(fatData.getHeight());
            bean.setMemberid(fatData.getMemberid());
            bean.setSolrorix(fatData.getSolrorix());
            bean.setDatetime(fatData.getDatetime());
            bean.setResister(fatData.getResister());
            bean.setWeight(fatData.getWeight());
            info.add(bean);
            LogUtil.w("***bean*" + bean);
        }
    }
}
