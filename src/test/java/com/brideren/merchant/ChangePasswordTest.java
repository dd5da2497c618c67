/*
 * Each test signs in and opens the change-password dialog from the main screen. The first test
 * checks the local field errors, then a message from the server, then the offline path. The second
 * checks that a successful change clears the session and reopens login with a notice. It then
 * signs in with the new password.
 */
package com.brideren.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ChangePasswordTest extends AppTest {

    /**
     * The click shows the fragment asynchronously, so the test waits for its tag before reading
     * the view.
     */
    private static View openForm(MainActivity main) {
        main.findViewById(R.id.btn_change_password).performClick();
        waitFor("the password popup", () -> main.getSupportFragmentManager().findFragmentByTag("updatePasswordPopup") != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("updatePasswordPopup")).getView();
    }

    private static void fill(View form, String old, String replacement, String confirmation) {
        type(form, R.id.et_previous_password, old);
        type(form, R.id.et_new_password, replacement);
        type(form, R.id.et_confirm_password, confirmation);
        // Every fill ends with a submit, so each call is one attempt on the same open form.
        form.findViewById(R.id.button_update).performClick();
    }

    private static CharSequence error(View form, int id) {
        return ((EditText) form.findViewById(id)).getError();
    }

    @Test
    public void badEntriesAreRefusedAndAWrongOldPasswordShowsTheServersMessage() {
        MainActivity main = signIn();
        View form = openForm(main);
        fill(form, "", "", "");
        assertEquals(form.getContext().getString(R.string.enter_old_password), error(form, R.id.et_previous_password));
        assertEquals(form.getContext().getString(R.string.enter_new_password), error(form, R.id.et_new_password));
        fill(form, PASSWORD, "abc", "abc");
        assertEquals(form.getContext().getString(R.string.enter_valid_password), error(form, R.id.et_new_password));
        fill(form, PASSWORD, "newpass1", "newpass2");
        assertEquals(form.getContext().getString(R.string.password_mismatch), error(form, R.id.et_confirm_password));
        // None of the locally refused entries reached the server.
        assertEquals(0, stub.calls("password/change"));

        fill(form, "not-it", "newpass1", "newpass1");
        waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The old password is wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused old password keeps the session, so the token is still stored.
        assertNotNull(preferences().getString("api_token", null));

        setOnline(false);
        fill(form, PASSWORD, "newpass1", "newpass1");
        // The offline check answers at once, so no wait is needed, and the progress dialog must
        // already be gone.
        assertEquals(form.getContext().getString(R.string.internet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(progressShown(main.getSupportFragmentManager().findFragmentByTag("updatePasswordPopup")));
    }

    @Test
    public void aChangeEndsTheSessionAndTheNewPasswordSignsIn() throws Exception {
        MainActivity main = signIn();
        View form = openForm(main);
        fill(form, PASSWORD, "newpass1", "newpass1");
        // peek leaves the intent in place for the getNextStartedActivity call below.
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        int clearsTheTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(clearsTheTask, started.getFlags() & clearsTheTask);
        assertNull(preferences().getString("api_token", null));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // The login screen posts this popup through the framework fragment manager, not the
        // support one.
        waitFor("the updated popup", () -> login.getFragmentManager().findFragmentByTag("updatePasswordPopup") != null);
        screenshot(((android.app.DialogFragment) login.getFragmentManager().findFragmentByTag("updatePasswordPopup"))
                .getDialog().getWindow().getDecorView(), "password_updated_popup");
        // A login screen opened without that intent must show no popup, even after pending work
        // has run.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(again.getFragmentManager().findFragmentByTag("updatePasswordPopup"));

        type(again.getWindow().getDecorView(), R.id.et_email, EMAIL);
        type(again.getWindow().getDecorView(), R.id.et_password, "newpass1");
        again.findViewById(R.id.btn_log_in).performClick();
        waitFor("sign-in with the new password", again::isFinishing);
        // The new password signs in and stores a token again.
        assertEquals("tok-7f3a9c", preferences().getString("api_token", null));
    }
}
