/*
 * Keeps one process-wide object that fetches recent transactions and stores them locally, refusing
 * to start a second request while one is in flight. parseData refreshes the context, database,
 * processor and preferences, then sends a POST carrying a fixed authentication value and the
 * stored api_token. The reply is parsed on a thread-pool AsyncTask that writes the
 * recenttransactions rows through ProcessData, saves the server time, and calls the listener from
 * the background thread. The is_sync_running flag is set just before queueing and cleared on a
 * Volley error or in onPostExecute, so each started sync releases it.
 */
package com.brideren.merchant.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.brideren.merchant.listener.TransactionRecentSyncListener;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.utils.MyDatabaseManager;
import com.brideren.merchant.utils.ProcessData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecentSync {
    /**
     * Double-checked locking needs volatile so no thread sees a partly built instance; the
     * instance also holds the last Context passed to parseData.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TransactionRecentSync instance;
    public TransactionRecentSyncListener transactionRecentSyncListener;
    private String TAG = TransactionRecentSync.class.getSimpleName();
    private Context context;
    private String URL,time;
    /**
     * True from queueing until the response is processed or the request fails; parseData returns
     * early while it is set.
     */
    private Boolean is_sync_running = false;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private MyDatabaseManager myDB;
    private ProcessData myPD;

    /**
     * Constructor
     */
    private TransactionRecentSync(){
        // Throws if called once an instance already exists.
        if (instance != null){
            throw new RuntimeException("Use getInstance() to get the single instance of this class.");
        }
    }

    /**
     * To Get instance
     * @return instance
     */
    public static TransactionRecentSync getInstance() {
        // Checked once without the lock and again inside it, so two threads racing here still
        // create only one object.
        if (instance == null) {
            synchronized (TransactionRecentSync.class) {
                if (instance == null) {
                    instance = new TransactionRecentSync();
                }
            }
        }
        return instance;
    }

    /**
     * To parse Transaction Recent sync
     * @param context Current Activity Context
     */
    @SuppressLint("CommitPrefEdits")
    public void parseData(Context context) {
        this.context = context;
        URL = "https://api.merchant-service.example/api/v1/merchants/transactions/getRecent";
        myDB = MyDatabaseManager.getInstance(context);
        myPD = ProcessData.getInstance(context);
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The fields above are refreshed even when a sync is already running, so a later call
        // still swaps in its context before returning.
        if (is_sync_running) {
            return;
        }
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, URL, response -> {
            AppGlobal.getInstance().showLogJSON(response);
            new ProcessJSON(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            showLog("response"+response);

        }, error -> {
            // The flag is cleared before notifying, so a listener that calls parseData right away
            // starts a new request instead of being ignored.
            AppGlobal.getInstance().showLogError("Error: " + error.getMessage());
            syncDone();
            if (transactionRecentSyncListener != null) {
                transactionRecentSyncListener.TransactionRecentSyncFailed(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body is built when Volley sends the request, so api_token is read from
                // preferences at that moment; a missing token gives null.
                Map<String, String> params = new HashMap<>();
                params.put("authentication", "YOUR_AUTHENTICATION_KEY");
                params.put("api_token", sharedPreferences.getString("api_token", null));

                return params;
            }

        };
        // Set only once the request is fully built, right before it joins the queue.
        is_sync_running = true;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppGlobal.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    private void syncDone() {
        is_sync_running = false;
    }

    public void showLog(String msg){
        Log.e(TAG,msg);
    }

    /**
     * Asyncktask to process data received from jsonObject
     */
    @SuppressLint("StaticFieldLeak")
    private class ProcessJSON extends AsyncTask<String, String, Boolean> {
        String responseString;

        ProcessJSON(String responseString) {
            this.responseString = responseString;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Opened before parsing and closed on both the normal path and the JSON failure path.
            myDB.open();
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.getInt("error") == 0) {
                    JSONObject json_data = jsonObject.getJSONObject("data");
                    if (json_data.get("recenttransactions") != null) {
                        JSONArray recent_transactions = json_data.getJSONArray("recenttransactions");
                        // An empty array skips the write but still saves the time and reports
                        // success.
                        if (recent_transactions.length() > 0 ) {
                            if (myDB.isTableExists("recenttransactions")) {
                                ArrayList<String> colNames = null;
                                // If the cursor is null, colNames stays null and is passed to
                                // ProcessData as is.
                                Cursor cursor = myDB.getColumnNames("recenttransactions");
                                if (cursor != null) {
                                    String[] projections = cursor.getColumnNames();
                                    colNames = new ArrayList<>(Arrays.asList(projections));
                                    cursor.close();
                                }
                                myPD.processDataArray("recenttransactions", colNames, recent_transactions);
                            }
                        }
                    }
                    // A missing time key throws, so the listener then gets a failure even though
                    // rows may already be written.
                    time = jsonObject.getString("time");
                    editor.putString("transaction_recent_time", time);
                    editor.apply();
                    // Listener callbacks here run on the background thread, not the main thread,
                    // so UI work inside them has to be posted back to the main thread.
                    if (transactionRecentSyncListener != null) {
                        transactionRecentSyncListener.TransactionRecentSyncSuccess();
                    }
                } else {
                    if (transactionRecentSyncListener != null) {
                        transactionRecentSyncListener.TransactionRecentSyncFailed(jsonObject.getString("errorMsg"));
                    }
                }
                myDB.close();
            } catch (JSONException e) {
                e.printStackTrace();
                myDB.close();
                if (transactionRecentSyncListener != null) {
                    transactionRecentSyncListener.TransactionRecentSyncFailed(e.getMessage());
                }
            }

            // The return value is unused; onPostExecute only clears the flag.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // Runs on the main thread after every doInBackground, success or failure, releasing
            // the in-flight guard.
            syncDone();
        }
    }

}
