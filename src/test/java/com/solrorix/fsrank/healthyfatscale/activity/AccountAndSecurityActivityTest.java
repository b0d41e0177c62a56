package com.solrorix.fsrank.healthyfatscale.activity;

import static com.solrorix.fsrank.healthyfatscale.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7 account and security, and the screens it opens: J8 rename, J9 bind email, J10 password. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityActivityTest {

    /** J7: account number, name, email and password state; each row opens its screen. */
    @Test
    public void showsTheAccountAndOpensItsScreens() throws Exception {
        // This must come before loggedIn, because it drops the database and clears the statics
        // that the login's member saving writes into.
        Host.phone();
        String solrorix = Host.loggedIn("Hal J7");
        AccountAndSecurityActivity security = security();

        // These labels show text before the value, so only the ending after a space is compared.
        assertTrue(text(security, R.id.tvAccountID).endsWith(" " + solrorix));
        assertTrue(text(security, R.id.tvAccount).endsWith(" Hal J7"));
        // loggedIn gave no email, so the row shows the unbound text; it did set the password
        // "secret", so the password row shows Set.
        assertEquals(security.getString(R.string.unBind), text(security, R.id.tvEmail));
        assertEquals(security.getString(R.string.Set), text(security, R.id.tvPwd));
        // A tap only asks the app for a screen. Host.next opens the newest request, asserts its
        // class and empties the queue, so the next tap starts clean.
        Host.tap(security.findViewById(R.id.rlAccount));
        Host.next(RepairNicknameActivity.class);
        Host.tap(security.findViewById(R.id.rlEmail));
        Host.next(BindEmailActivity.class);
        Host.tap(security.findViewById(R.id.rlPwdSet));
        // With a password already stored, this row's screen carries the repairPwd title.
        assertEquals(security.getString(R.string.repairPwd), text(Host.next(RepairPwdActivity.class), R.id.mTvTitle));
        Host.tap(security.findViewById(R.id.rlForgetPwd));
        Host.next(ForgetPwdActivity.class);
    }

    /** J8: the account's new name; an empty name and one another account has are refused. */
    @Test
    public void renameTheAccount() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Ivy J8");
        // A second account already holds the name that the rename will try, so the server can
        // refuse it as taken.
        Host.account("Quin J8", "other", "");
        AccountAndSecurityActivity security = security();
        Host.tap(security.findViewById(R.id.rlAccount));
        RepairNicknameActivity rename = Host.next(RepairNicknameActivity.class);
        TextView name = rename.findViewById(R.id.cetNickname);
        assertEquals("Ivy J8", name.getText().toString());

        name.setText("");
        Host.tap(rename.findViewById(R.id.mTvRight));
        // An empty name is refused on the phone itself, so the toast is already there after the
        // tap.
        assertEquals(app.getString(R.string.nickNoEmpty), ShadowToast.getTextOfLatestToast());
        name.setText("Quin J8");
        Host.tap(rename.findViewById(R.id.mTvRight));
        // A taken name is refused only by the server's reply, which lands later, hence await.
        Host.await("name taken", () -> app.getString(R.string.nickRepeat).equals(ShadowToast.getTextOfLatestToast()));
        name.setText("Ivo J8");
        Host.tap(rename.findViewById(R.id.mTvRight));
        // The screen finishes on success; both the server's record and the name stored through
        // SettingManager must then hold the new name.
        Host.await("renamed", rename::isFinishing);
        assertEquals("Ivo J8", Host.server().account(solrorix).nickname);
        assertEquals("Ivo J8", new SettingManager(app).getUserName());
        // The security screen changes its label only after the rename, so the test waits for it.
        Host.await("the new name shown", () -> text(security, R.id.tvAccount).equals("Ivo J8"));
    }

    /** J9: the email is bound; one another account has is refused. */
    @Test
    public void bindAnEmail() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Jo J9");
        // Kit's account owns this address first, so binding it to Jo's account must be refused.
        Host.account("Kit J9", "other", "used.j9@example.com");
        AccountAndSecurityActivity security = security();
        Host.tap(security.findViewById(R.id.rlEmail));
        BindEmailActivity bind = Host.next(BindEmailActivity.class);
        TextView email = bind.findViewById(R.id.cetInputEmail);

        email.setText("used.j9@example.com");
        Host.tap(bind.findViewById(R.id.mBtBind));
        Host.await("email used", () -> app.getString(R.string.email_exited).equals(ShadowToast.getTextOfLatestToast()));
        email.setText("jo.j9@example.com");
        Host.tap(bind.findViewById(R.id.mBtBind));
        Host.await("bound", bind::isFinishing);
        assertEquals("jo.j9@example.com", Host.server().account(solrorix).email);
        assertEquals("jo.j9@example.com", new SettingManager(app).getEmail());
        assertEquals(app.getString(R.string.bind_succ), ShadowToast.getTextOfLatestToast());
        Host.await("the email shown", () -> text(security, R.id.tvEmail).equals("jo.j9@example.com"));
    }

    /** J9 without a password: the phone asks for one first. */
    @Test
    public void bindingAnEmailNeedsAPassword() throws Exception {
        Application app = Host.phone();
        Host.loggedIn("Lou J9");
        // Only the phone's stored password is cleared, and the server keeps "secret"; this is what
        // makes the bind screen ask for a password first.
        new SettingManager(app).setPassword("");
        AccountAndSecurityActivity security = security();
        Host.tap(security.findViewById(R.id.rlEmail));
        BindEmailActivity bind = Host.next(BindEmailActivity.class);

        // dialogWith returns the newest showing dialog that holds this button, or null, so a
        // missing dialog fails on the next line.
        Dialog ask = Host.dialogWith(R.id.btn_pos);
        assertEquals(app.getString(R.string.inputEmailNoPwd), ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        // Confirming closes the bind screen and asks for the password screen in its place.
        Host.tap(ask.findViewById(R.id.btn_pos));
        assertTrue(bind.isFinishing());
        Host.next(RepairPwdActivity.class);
    }

    /** J10: a password is set once both fields agree; the security screen then shows it set. */
    @Test
    public void setThePassword() throws Exception {
        Application app = Host.phone();
        String solrorix = Host.loggedIn("Max J10");
        SettingManager settings = new SettingManager(app);
        settings.setPassword("");
        AccountAndSecurityActivity security = security();
        // With the stored password empty, the row shows unSetting; after the change it must read
        // Set.
        assertEquals(app.getString(R.string.unSetting), text(security, R.id.tvPwd));
        Host.tap(security.findViewById(R.id.rlPwdSet));
        RepairPwdActivity repair = Host.next(RepairPwdActivity.class);

        ((TextView) repair.findViewById(R.id.cetInputPwd)).setText("new1");
        ((TextView) repair.findViewById(R.id.cetInputPwdAgain)).setText("new2");
        Host.tap(repair.findViewById(R.id.mBtBind));
        // Fields that differ are caught on the phone before any request, so no waiting is needed.
        assertEquals(app.getString(R.string.pwdNoLike), ShadowToast.getTextOfLatestToast());
        ((TextView) repair.findViewById(R.id.cetInputPwdAgain)).setText("new1");
        Host.tap(repair.findViewById(R.id.mBtBind));
        Host.await("set", repair::isFinishing);
        // A password is accepted only when it has reached both the server and the phone's
        // settings.
        assertEquals("new1", Host.server().account(solrorix).password);
        assertEquals("new1", settings.getPassword());
        Host.await("shown as set", () -> text(security, R.id.tvPwd).equals(app.getString(R.string.Set)));
    }

    /** The launcher's tabs on a logged-in phone, the Mine tab, then its account row. */
    private static AccountAndSecurityActivity security() {
        // On a logged-in phone the launcher screen goes on to MainActivity, which Host.next opens
        // and checks.
        Host.launch();
        MainActivity main = Host.next(MainActivity.class);
        // The account row belongs to the Mine tab, so the tab is tapped first to show it.
        Host.tap(main.findViewById(R.id.radio_mine));
        Host.tap(main.findViewById(R.id.rlAccount));
        return Host.next(AccountAndSecurityActivity.class);
    }

}
