/*
 * Covers the first-profile form that the launcher opens. Filling it in and submitting registers a
 * member at the server and opens the tabs. The submit checks refuse a missing or repeated name and
 * missing figures, and the birthday wheels keep a date that exists. wheel(), confirm() and sheet()
 * act on the last dialog opened and assert that it is showing, so each must follow the tap that
 * opens it; MyFamilyActivityTest uses confirm() as well. nextYear() shifts the birthday dialog's
 * static year range by reflection.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.bean.AllMember;
import com.solrorix.fsrank.healthyfatscale.db.DataManager;
import com.solrorix.fsrank.healthyfatscale.util.BitMapTools;
import com.solrorix.fsrank.healthyfatscale.util.FileUtils;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;
import com.solrorix.fsrank.healthyfatscale.util.TimeUtils;
import com.solrorix.fsrank.healthyfatscale.util.UtilSharedPreference;
import com.solrorix.fsrank.healthyfatscale.widget.BirthSelectDialog;

import java.lang.reflect.Field;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the first profile after the launcher, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Test
    public void firstProfileRegistersAndOpensTheTabs() throws Exception {
        Application app = Host.phone();
        Host.launch();
        PersonInfoActivity form = Host.next(PersonInfoActivity.class);
        SettingManager settings = new SettingManager(app);
        // The account number arrives after launch, and the test waits for it before using it to
        // query the server.
        Host.await("the account number", () -> !settings.getSolroRix().isEmpty());
        String solrorix = settings.getSolroRix();

        ((TextView) form.findViewById(R.id.mCetBirthNickName)).setText("Ann");
        Host.tap(form.findViewById(R.id.mRbFemale));
        // mTvRight opens the action sheet. Item 0 is picked, and the picture is handed back as the
        // camera or gallery would give it.
        Host.tap(form.findViewById(R.id.mTvRight));
        sheet(0);
        Host.givePicture(form, picture(Color.rgb(200, 120, 40)));
        Host.tap(form.findViewById(R.id.rlBirth));
        // The year wheel starts 99 years before the current year, so subtracting that first year
        // from 1990 gives the index of 1990.
        wheel(R.id.wheelview_year, 1990 - (TimeUtils.getCurrentYear() - 99));
        // Month and day wheels count from 0, so 4 and 11 mean May 12, the birthday checked below.
        wheel(R.id.wheelview_month, 4);
        wheel(R.id.wheelview_day, 11);
        confirm();
        Host.tap(form.findViewById(R.id.rlHeight));
        // The height wheel starts at 50, so index 115 is 165. The dot wheel adds tenths, so 5
        // gives 165.5.
        wheel(R.id.wheelview_height, 165 - 50);
        wheel(R.id.wheelview_height_dot, 5);
        confirm();
        Host.tap(form.findViewById(R.id.rlWeight));
        // The weight wheel starts at 3, so index 52 is 55, which is sent as "55.0".
        wheel(R.id.wheelview_weight, 55 - 3);
        confirm();
        assertEquals("165.5cm", ((TextView) form.findViewById(R.id.mTvHeight)).getText().toString());
        Host.tap(form.findViewById(R.id.mTvComplete));

        // isLogin turning true is the sign that the tabs were opened.
        Host.await("the tabs", () -> UtilSharedPreference.getBooleanValue(app, "isLogin"));
        List<JsonObject> atServer = Host.server().members(solrorix);
        assertEquals(1, atServer.size());
        JsonObject member = atServer.get(0);
        assertEquals("Ann", member.get("name").getAsString());
        assertEquals("0", member.get("gender").getAsString());
        assertEquals("165.5", member.get("height").getAsString());
        assertEquals("55.0", member.get("weight").getAsString());
        assertEquals("" + TimeUtils.getTimeStamp(1990, 5, 12), member.get("birthday").getAsString());
        // The avatar goes to the server as a hex string of image bytes. The 320-wide picture comes
        // back 80 wide, a quarter of its width.
        assertEquals(80, BitMapTools.convertBytesToBimap(app, BitMapTools.hexStringToBytes(
                member.get("avatar").getAsString())).getWidth());
        // The same hex string is also written to FileUtils.image.
        assertEquals(member.get("avatar").getAsString(), FileUtils.readFile(FileUtils.image));
        AllMember.MemberInfo stored = DataManager.selectMemberById(member.get("id").getAsString());
        assertEquals("Ann", stored.getName());
        assertEquals(member.get("id").getAsString(), settings.getMemberId());
        assertEquals("Ann", settings.getNickName());
        assertEquals(0, settings.getSex());
        MainActivity main = Host.next(MainActivity.class);
        // The tabs are started with the extra firstConfig set to true.
        assertTrue(main.getIntent().getBooleanExtra("firstConfig", false));
    }

    /** A gallery picture shows on the checked gender button; submit refuses an empty name, a name already on the phone, and missing figures. */
    @Test
    public void formChecksNameAndFigures() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Ann J2");
        // The account is logged in but isLogin is false, so the launcher opens the form again. The
        // account's member already exists on the phone and at the server.
        UtilSharedPreference.saveBoolean(app, "isLogin", false); // as a refused log-in leaves it
        Host.launch();
        PersonInfoActivity form = Host.next(PersonInfoActivity.class);
        TextView name = form.findViewById(R.id.mCetBirthNickName);
        View submit = form.findViewById(R.id.mTvComplete);
        Host.tap(form.findViewById(R.id.mTvRight));
        // This time sheet item 1 is picked. The picture then lands on the checked gender button.
        sheet(1);
        Host.givePicture(form, picture(Color.rgb(200, 120, 40)));
        RadioGroup gender = form.findViewById(R.id.mRGGender);
        assertTrue(form.findViewById(gender.getCheckedRadioButtonId()).getBackground() instanceof BitmapDrawable);

        Host.tap(submit);
        // Each tap reports the first failing check, in this order: empty name, name already on the
        // phone, height, then birth. Weight is confirmed together with height, so it is never
        // reached alone.
        assertEquals(form.getString(R.string.inputNickName), String.valueOf(name.getError()));
        name.setText("Ann J2");
        Host.tap(submit);
        assertEquals(form.getString(R.string.nickNameNotRepeat), String.valueOf(name.getError()));
        name.setText("Bob");
        Host.tap(submit);
        // A missing height shows as a toast, not as an error on a field.
        assertEquals(form.getString(R.string.selectHeight), ShadowToast.getTextOfLatestToast());
        Host.tap(form.findViewById(R.id.rlHeight));
        // Confirming the wheels as they open is enough to fill height and weight.
        confirm();
        Host.tap(form.findViewById(R.id.rlWeight));
        confirm();
        Host.tap(submit);
        assertEquals(form.getString(R.string.selectBirth), ShadowToast.getTextOfLatestToast());
        // The refused submits added nothing: the server still has only the logged-in account's one
        // member.
        assertEquals(1, Host.server().members(new SettingManager(app).getSolroRix()).size());
    }

    /** The birthday wheels give a date that exists, and reopen on the date last confirmed, in a later year too. */
    @Test
    public void birthdayWheelsKeepARealDate() throws Exception {
        Host.phone();
        Host.launch();
        PersonInfoActivity form = Host.next(PersonInfoActivity.class);
        // Year index 80 counts from 99 years back, so it lands 19 years before the current year.
        int year = TimeUtils.getCurrentYear() - 19;
        Host.tap(form.findViewById(R.id.rlBirth));
        wheel(R.id.wheelview_year, 80);
        wheel(R.id.wheelview_month, 4);
        // Index 30 is day 31 while May is set. The switch to April (index 3), which has 30 days,
        // must leave the day at 30.
        wheel(R.id.wheelview_day, 30);
        wheel(R.id.wheelview_month, 3);
        confirm();
        assertEquals(year + "/4/30", Host.text(form, R.id.mTvBirth));

        // Raising START_YEAR and END_YEAR by one makes the year wheel start a year later, as if
        // the dialog opened in the next year. Confirming without moving the wheels must still give
        // the same date.
        nextYear(1); // the app's process started next year
        Host.tap(form.findViewById(R.id.rlBirth));
        confirm();
        // The fields are static, so the shift stays in place until it is undone here.
        nextYear(-1);
        assertEquals(year + "/4/30", Host.text(form, R.id.mTvBirth));
    }

    private static void nextYear(int years) throws ReflectiveOperationException {
        for (String name : new String[]{"START_YEAR", "END_YEAR"}) {
            // getDeclaredField with setAccessible reaches the field whatever its access. The
            // fields are static, so get and set take null as their target.
            Field year = BirthSelectDialog.class.getDeclaredField(name);
            year.setAccessible(true);
            year.set(null, year.getInt(null) + years);
        }
    }

    /** A photo of one colour, as the camera or gallery gives it (Host.givePicture). */
    static Bitmap picture(int colour) {
        // An ARGB_8888 bitmap, 320 by 240, wider than the 80 pixels the avatar is stored at.
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        return photo;
    }

    /** The dialog open last (the wheels, the action sheet). */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once when no dialog has opened or the last one is closed, rather than later on
        // a null view.
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The open dialog's wheel set as a user's scroll leaves it. */
    static void wheel(int id, int item) {
        ((WheelView) dialog().findViewById(id)).setCurrentItem(item);
    }

    /** The open wheel dialog's confirm. */
    static void confirm() {
        // Callers must open the wheel dialog first, since dialog() asserts it is the last one and
        // is showing.
        Host.tap(dialog().findViewById(R.id.tv_confirm));
    }

    /** Picks the open action sheet's item. */
    static void sheet(int item) {
        // Action sheet items are the children of lLayout_content in order, so item is a child
        // index.
        Host.tap(((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(item));
    }
}
