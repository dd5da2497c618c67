package com.brideren.merchant.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application: holds the Volley request queue and the app-wide helpers for toasts, logs and
 * the connectivity check.
 */
public class AppGlobal extends Application {

    public static final String TAG = AppGlobal.class.getSimpleName();

    /**
     * Gates debug logs, JSON logs and AppLogger. showLogError writes regardless.
     */
    public static boolean isDebug = true;

    /**
     * Today's bounds in the text form of created_at, for the recent-payment queries.
     */
    public static String formattedStartDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.ENGLISH).format(new Date());
    /**
     * Computed once when the class loads, so a process still running after midnight keeps the
     * earlier day. Locale.ENGLISH keeps the digits ASCII, so the text compares with stored
     * created_at values.
     */
    public static String formattedEndDate = new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.ENGLISH).format(new Date());

    /**
     * Where the counters' QR images are served; a counter's qr_image is appended to it.
     */
    public static String userImagePath = serverUrl("https://api.merchant-portal.example/uploads/qr/");

    /**
     * Set by the common sync from the server's MFS_TYPE_IMAGE_PATH.
     */
    public static String mfsTypeImagePath;

    /**
     * Null until Application.onCreate has run.
     */
    private static AppGlobal instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppGlobal getInstance() {
        return instance;
    }

    /**
     * With the system property "merchant.server" set (for example http://127.0.0.1:8080), a
     * request goes to that server instead of the host the url names; its path stays as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("merchant.server");
        // A url without an http or https scheme is returned unchanged. A $ or \ in the property is
        // read by replaceFirst as a group reference or escape.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built once, on first use. The rewriter sends every Volley request through serverUrl.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(AppGlobal::serverUrl));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to TAG. Requests sharing a tag can be cancelled together
        // with cancelAll.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    /**
     * Returns 1 when a network is connected, else 0.
     */
    public static int isInternetConnectionAvailable(Context context) {
        // A missing ConnectivityManager or active network counts as offline. Callers compare the
        // result with 1.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() ? 1 : 0;
    }

    /**
     * Call this from a thread with a Looper, as Toast requires. Info, success and warning look
     * alike and show briefly; only errors show long.
     */
    public void showToastInfo(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastWarning(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showLogDebug(String message) {
        if (isDebug) Log.d(TAG, message);
    }

    public void showLogJSON(String json) {
        if (isDebug) Log.d(TAG, json);
    }

    public void showLogError(String message) {
        Log.e(TAG, message);
    }
}
