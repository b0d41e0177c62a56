/*
 * Sends the forgotten password by mail. The form is reached from the launcher's first-profile form
 * through the login screen and its "forgot password" link. The server's mailbox for the address
 * then holds the password. A malformed address only sets an error on the field. An address no
 * account has gets the email_noExited toast, and no mail is sent.
 */
package com.solrorix.fsrank.healthyfatscale.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.solrorix.fsrank.healthyfatscale.Host;
import com.solrorix.fsrank.healthyfatscale.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6: a forgotten password is mailed to the account's email. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void passwordIsMailed() throws Exception {
        Application app = Host.phone();
        // An account with no name, the password "secret" and this email address.
        Host.account("", "secret", "gus.j6@example.com");
        ForgetPwdActivity forget = forgetScreen(app);

        ((TextView) forget.findViewById(R.id.cetInputEmail)).setText("gus.j6@example.com");
        Host.tap(forget.findViewById(R.id.mBtBind));
        // The reply comes asynchronously, and the dialog with a positive button appears once the
        // mail has gone out.
        Host.await("the mail", () -> Host.dialogWith(R.id.btn_pos) != null);
        List<String> mails = Host.server().mails("gus.j6@example.com");
        // Exactly one mail, and it carries the password itself.
        assertEquals(1, mails.size());
        assertTrue(mails.get(0).contains("secret"));
        assertEquals(app.getString(R.string.send_succ), ShadowToast.getTextOfLatestToast());
        Dialog told = Host.dialogWith(R.id.btn_pos);
        assertEquals(app.getString(R.string.pwdSendEmail), ((TextView) told.findViewById(R.id.txt_msg)).getText().toString());
        // Confirming the pwdSendEmail dialog closes the screen.
        Host.tap(told.findViewById(R.id.btn_pos));
        assertTrue(forget.isFinishing());
    }

    /** A malformed address is marked on the field; an address no account has is told. */
    @Test
    public void refusesBadAndUnknownEmail() throws Exception {
        Application app = Host.phone();
        ForgetPwdActivity forget = forgetScreen(app);
        TextView email = forget.findViewById(R.id.cetInputEmail);

        email.setText("gus@");
        Host.tap(forget.findViewById(R.id.mBtBind));
        // "gus@" fails the format check, which is reported as an error on the field.
        assertEquals(app.getString(R.string.inputEmailCorrect), String.valueOf(email.getError()));
        email.setText("nobody@example.com");
        Host.tap(forget.findViewById(R.id.mBtBind));
        // An address that is well formed but not registered needs the server's answer, so the test
        // waits for the toast.
        Host.await("not registered", () -> app.getString(R.string.email_noExited).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Host.server().mails("nobody@example.com").isEmpty());
    }

    /** From the launcher's first-profile form: its login button, then "forgot password". */
    private static ForgetPwdActivity forgetScreen(Application app) {
        // Reuses the login flow from LoginActivityTest, which waits until the phone has its
        // account number.
        Host.tap(LoginActivityTest.loginScreen(app).findViewById(R.id.tvForgetPwd));
        return Host.next(ForgetPwdActivity.class);
    }
}
