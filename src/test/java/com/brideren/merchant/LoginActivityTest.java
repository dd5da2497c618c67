/*
 * These tests cover the login screen. A valid sign-in stores the merchant's details and counters
 * and then opens the main screen. Bad input is refused with field errors before any request is
 * sent. A server refusal and a missing connection each show an alert. The forgot-password help
 * hides itself after a delay, and the menu leads to the help screen and to a toast.
 */
package com.brideren.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;

import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActivityTest extends AppTest {

    @Test
    public void signInFromTheLauncherStoresTheMerchantAndOpensTheMainScreen() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The app's launcher intent resolves to the login screen.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        screenshot(login, "login");

        type(login.getWindow().getDecorView(), R.id.et_email, EMAIL);
        type(login.getWindow().getDecorView(), R.id.et_password, PASSWORD);
        login.findViewById(R.id.btn_log_in).performClick();
        waitFor("sign-in", login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(EMAIL, preferences().getString("email", null));
        assertEquals(7, preferences().getInt("merchant_id", 0));
        assertEquals("tok-7f3a9c", preferences().getString("api_token", null));
        assertEquals("Green Leaf Fuel", preferences().getString("merchant_name", null));
        // Sign-in also stores the merchant's three counters in Room under merchant id 7.
        assertEquals(3, MyRoomDatabaseManager.getAppDatabase(context).counterDao().getAllCounter(7).size());
    }

    /**
     * Each call builds a fresh activity, so no field error carries over from an earlier
     * submission.
     */
    private LoginActivity submit(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.et_email, email);
        type(login.getWindow().getDecorView(), R.id.et_password, password);
        login.findViewById(R.id.btn_log_in).performClick();
        return login;
    }

    private static CharSequence error(LoginActivity login, int id) {
        return ((EditText) login.findViewById(id)).getError();
    }

    @Test
    public void eachBadInputShowsItsFieldErrorWithoutCallingTheServer() {
        LoginActivity login = submit("", PASSWORD);
        assertEquals(login.getString(R.string.error_email_required), error(login, R.id.et_email));
        login = submit("merchant@", PASSWORD);
        assertEquals(login.getString(R.string.error_enter_valid_email), error(login, R.id.et_email));
        login = submit(EMAIL, "");
        assertEquals(login.getString(R.string.error_password_required), error(login, R.id.et_password));
        login = submit(EMAIL, "abcd");
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.et_password));
        // On the last submission only the password is wrong, so the email field has no error.
        assertNull(error(login, R.id.et_email));
        // Every case was refused locally, and none reached the server.
        assertEquals(0, stub.calls("login"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = submit(EMAIL, "wrong-password");
        waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Invalid email or password",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a refusal no screen is started and no token is saved.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(preferences().getString("api_token", null));
    }

    @Test
    public void withNoConnectionSignInStopsWaitingAndShowsTheNetworkError() {
        setOnline(false);
        LoginActivity login = submit(EMAIL, PASSWORD);
        // Running the posted work is enough here, because the offline answer does not wait for the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progressShown(login));
        assertEquals(login.getString(R.string.internet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, stub.calls("login"));
    }

    @Test
    public void forgotPasswordShowsHelpForThreeSecondsAndTheMenuLeadsToHelpAndContact() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View help = login.findViewById(R.id.layout_help);
        login.findViewById(R.id.tv_forgot_password).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        // At 2.9 s the help still shows and at 3.1 s it is gone, so it hides after about three
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, help.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, help.getVisibility());

        shadowOf(login).clickMenuItem(R.id.action_help);
        assertEquals(HelpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        shadowOf(login).clickMenuItem(R.id.action_contact);
        // The contact item only shows a toast.
        assertEquals("Work in progress!", ShadowToast.getTextOfLatestToast());
    }
}
