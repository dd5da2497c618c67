package com.brideren.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTest {

    @Test
    public void signInFromTheLauncherStoresTheMerchantAndOpensTheMainScreen() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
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
        assertEquals(3, MyRoomDatabaseManager.getAppDatabase(context).counterDao().getAllCounter(7).size());
    }
}
