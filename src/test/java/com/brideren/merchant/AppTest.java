package com.brideren.merchant;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.utils.MyDatabaseManager;
import com.brideren.merchant.utils.ProcessData;
import com.brideren.merchant.volley.CommonSync;
import com.brideren.merchant.volley.TransactionRecentSync;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import merchantapi.MerchantApiStub;

/**
 * Runs the app under Robolectric against the merchant API stand-in, which the first test starts
 * where the build's merchant.server setting points, and every test resets to its seed data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h600dp-land")
public abstract class AppTest {

    protected static final String EMAIL = "merchant@example.com";
    protected static final String PASSWORD = "secret12";

    protected static MerchantApiStub stub;

    protected Context context;

    /** The main screen that signIn opened, closed after the test so that its timed refresh stops. */
    private ActivityController<MainActivity> main;

    private final Locale locale = Locale.getDefault();

    @Before
    public void startStub() throws IOException {
        // The stub is static and starts once for the whole run. Without the merchant.server
        // property, URI.create gets null and throws.
        if (stub == null) {
            stub = new MerchantApiStub(URI.create(System.getProperty("merchant.server")).getPort());
        }
        // Every test starts from the seed data with its call counts at zero.
        stub.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** Singletons outlive a test; each test starts with fresh databases. */
    @After
    public void clearSingletons() throws Exception {
        // Some tests switch the default locale; this puts it back.
        Locale.setDefault(locale);
        // The main screen is closed before the singletons are cleared, so none of its work runs
        // against the next test's instances.
        if (main != null) main.pause().stop().destroy();
        MyRoomDatabaseManager.destroyInstance();
        for (Class<?> singleton : new Class<?>[]{MyDatabaseManager.class, ProcessData.class, CommonSync.class, TransactionRecentSync.class}) {
            // Each of these classes must keep its singleton in a static field named exactly
            // "instance", or every test fails here.
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The factory keeps the first test's Application, and with it that test's files.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Takes the device off the network or back on it, as the connectivity check sees it. */
    protected void setOnline(boolean online) {
        // A null active network reads as offline; a connected Wi-Fi network reads as online.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** Whether the progress dialog that a screen keeps in its field progressDialog shows. */
    protected static boolean progressShown(Object screen) {
        // The screen, an activity or a fragment, must have a Dialog field named progressDialog.
        return ((Dialog) ReflectionHelpers.getField(screen, "progressDialog")).isShowing();
    }

    /** Lets the main looper run for a second, so that answers already on their way are handled. */
    protected static void settle() {
        // Measured in real time, so this always takes at least a second.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    protected SharedPreferences preferences() {
        return context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
    }

    /**
     * Lets the main looper run, a frame at a time, until the condition holds, while background
     * work goes on.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is real time. Each round moves the looper clock by 16 ms and sleeps 20 ms,
        // so 15 s gives about 750 rounds, roughly 12 s of looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Delayed posts, such as the timed refresh, fire as the looper clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // The sleep gives the background threads real time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Signs in on the login screen and returns the main screen it opens. */
    protected MainActivity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.et_email, EMAIL);
        type(login.getWindow().getDecorView(), R.id.et_password, PASSWORD);
        login.findViewById(R.id.btn_log_in).performClick();
        // The login screen finishes itself only once sign-in succeeds.
        waitFor("the main screen", login::isFinishing);
        Intent started = shadowOf(login).getNextStartedActivity();
        // Robolectric does not start the next activity itself; it is built from the intent that
        // login started.
        main = Robolectric.buildActivity(MainActivity.class, started).setup();
        return main.get();
    }

    /** Lays the view out now, as the next frame would. */
    protected static void relayout(View view) {
        // Measured at its current size exactly, so the view keeps its bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Draws a view (an activity's or a dialog's window) to target/screens/name.png. */
    protected static void screenshot(View view, String name) throws IOException {
        relayout(view);
        // At least one pixel each way, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    protected static void screenshot(Activity activity, String name) throws IOException {
        screenshot(activity.getWindow().getDecorView(), name);
    }
}
