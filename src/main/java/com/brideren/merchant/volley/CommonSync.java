/*
 * Runs one background sync of shared lookup data. parseData posts the last stored sync time, and
 * the reply goes to ProcessJSON, which parses it on a thread-pool worker. The worker writes the
 * mfstypes, faqs and countertypes arrays into tables of the same names through ProcessData, keeps
 * the image path and saves the server's new time for the next call. The is_sync_running flag is
 * set when a request is queued and cleared by syncDone, either on a network error or after the
 * background parse returns, so parseData returns early while a sync is in flight.
 */
package com.brideren.merchant.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brideren.merchant.listener.OnDataSyncCompleteListener;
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

public class CommonSync {
    /**
     * Holds the one shared object; volatile so the unlocked read in getInstance sees a fully built
     * object once another thread has published it.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CommonSync instance;

    /**
     * Set by the caller before parseData; SyncSuccess and SyncFailed are called on the worker
     * thread for replies but on the main thread for network errors, and each use checks it for
     * null.
     */
    public OnDataSyncCompleteListener onDataSyncCompleteListener;

    private Context context;

    private MyDatabaseManager myDB;
    private ProcessData myPD;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private String URL;
    private String TAG = "common_sync";

    /**
     * Time value from the last successful reply, also saved to preferences under common_sync_time.
     */
    private String time;
    /**
     * Plain Boolean read and written without locking; checked at the top of parseData and cleared
     * only through syncDone.
     */
    private Boolean is_sync_running = false;

    // Private constructor to prevent instantiation
    private CommonSync() {
        // Prevent instantiation through reflection
        if (instance != null) {
            // Reached only if the constructor runs while an instance already exists, such as
            // through reflection.
            throw new RuntimeException("Use getInstance() showMfsListMethod to get the single instance of this class.");
        }
    }

    // Public method to provide access to the single instance
    public static CommonSync getInstance() {
        // The outer check skips locking once the instance exists; the inner one, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (CommonSync.class) {
                if (instance == null) {
                    instance = new CommonSync();
                }
            }
        }
        return instance;
    }


    @SuppressLint("CommitPrefEdits")
    public void parseData(Context ctx) {

        // The context, database helpers and preferences are rebound on every call, even one that
        // then returns early because a sync is running.
        this.context = ctx;
        URL = "https://api.merchant-portal.example/api/v1/merchants/commonSync";

        myDB = MyDatabaseManager.getInstance(this.context);
        myPD = ProcessData.getInstance(this.context);

        sharedPreferences = this.context.getSharedPreferences(
                "brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Skip if a sync is already in progress
        if (is_sync_running) return;

        // Initialize a new StringRequest.
        StringRequest mRequest = new StringRequest(Request.Method.POST, URL,
                response -> {

                    // Log the response string and process it in the background.
                    AppGlobal.getInstance().showLogJSON(response);

                    // Parsing and database writes run on AsyncTask's shared thread pool, off the
                    // main thread where Volley delivers this response.
                    new ProcessJSON(response).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);

                    showLog("response" + response);

                }, error -> {
            // Log error message
            AppGlobal.getInstance().showLogError("Error: " + error.getMessage());

            // The running flag is cleared before reporting, so a listener that starts a new sync
            // from SyncFailed is not turned away.
            syncDone();

            if (onDataSyncCompleteListener != null) {

                onDataSyncCompleteListener.SyncFailed(error.getMessage());
            }
        }) {
            // Pass the parameters
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("authentication", "YOUR_AUTHENTICATION_KEY");

                // The time is sent only when a stored value exists and is not the literal text
                // "null"; the first sync therefore asks with no time field.
                if (sharedPreferences.getString("common_sync_time", null) != null &&
                        !sharedPreferences.getString("common_sync_time", null).equals("null")) {
                    showLog(sharedPreferences.getString("common_sync_time", null));
                    params.put("time", sharedPreferences.getString("common_sync_time", null));
                }
                return params;
            }
        };

        // Marked running only once the request is built, just before it is queued.
        is_sync_running = true;
        // 30 second timeout with Volley's default retry count and backoff multiplier.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the StringRequest object to the volley request queue
        // for processing
        AppGlobal.getInstance().addToRequestQueue(mRequest, TAG);

    }


    private void syncDone() {
        is_sync_running = false;
    }

    @SuppressLint("StaticFieldLeak")
    private class ProcessJSON extends AsyncTask<String, String, Boolean> {
        String responseString;

        ProcessJSON(String responseString) {
            this.responseString = responseString;
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            // The database is closed on the normal path and on a JSONException alike.
            myDB.open();
            try {
                JSONObject mainJSONObject = new JSONObject(responseString);
                if (mainJSONObject.getInt("error") == 0) {
                    JSONObject dataObj = mainJSONObject.getJSONObject("data");
                    JSONArray jsonArray;
                    ArrayList<String> columnNames;
                    // JSONObject.get throws JSONException for a missing key rather than returning
                    // null, so an absent array ends in the catch block and fails the whole sync;
                    // an empty array or a missing local table just skips that table.
                    if (dataObj.get("mfstypes") != null) {
                        jsonArray = dataObj.getJSONArray("mfstypes");
                        if (jsonArray.length() > 0) {
                            if (myDB.isTableExists("mfstypes")) {
                                // The table's current column names are passed along with the rows;
                                // if no cursor comes back, null is passed instead.
                                Cursor c = myDB.getColumnNames("mfstypes");
                                if (c != null) {
                                    String[] cnames = c.getColumnNames();
                                    columnNames = new ArrayList<>(Arrays.asList(cnames));
                                    c.close();
                                } else columnNames = null;
                                myPD.processDataArray("mfstypes", columnNames, jsonArray);
                            }
                        }
                    }

                    if (dataObj.get("faqs") != null) {
                        jsonArray = dataObj.getJSONArray("faqs");
                        if (jsonArray.length() > 0) {
                            if (myDB.isTableExists("faqs")) {
                                Cursor c = myDB.getColumnNames("faqs");
                                if (c != null) {
                                    String[] cnames = c.getColumnNames();
                                    columnNames = new ArrayList<>(Arrays.asList(cnames));
                                    c.close();
                                } else columnNames = null;

                                myPD.processDataArray("faqs", columnNames, jsonArray);
                            }
                        }
                    }
                    if (dataObj.get("countertypes") != null) {
                        jsonArray = dataObj.getJSONArray("countertypes");
                        if (jsonArray.length() > 0) {
                            if (myDB.isTableExists("countertypes")) {
                                Cursor c = myDB.getColumnNames("countertypes");
                                if (c != null) {
                                    String[] cnames = c.getColumnNames();
                                    columnNames = new ArrayList<>(Arrays.asList(cnames));
                                    c.close();
                                } else
                                    columnNames = null;

                                myPD.processDataArray("countertypes", columnNames, jsonArray);
                            }
                        }
                    }
                    // Kept in a static AppGlobal field; a missing key here throws and fails the
                    // sync after the tables were already written.
                    AppGlobal.mfsTypeImagePath = mainJSONObject.getString("MFS_TYPE_IMAGE_PATH");
                    // Required field; a missing value fails the sync
                    mainJSONObject.getString("CUSTOMER_CARE_NO");
                    // Saved only after all three tables and both required fields succeed, so an
                    // earlier failure leaves the old time and the next sync asks again from it.
                    time = mainJSONObject.getString("time");
                    editor.putString("common_sync_time", time);
                    editor.apply();

                    // Runs on the worker thread before onPostExecute clears the flag, so a
                    // parseData call made inside this callback returns early.
                    if (onDataSyncCompleteListener != null) onDataSyncCompleteListener.SyncSuccess();

                } else {
                    String errorMsg = mainJSONObject.getString("errorMsg");
                    if (onDataSyncCompleteListener != null) onDataSyncCompleteListener.SyncFailed(errorMsg);
                }
                myDB.close();
            } catch (JSONException e) {
                e.printStackTrace();
                myDB.close();
                if (onDataSyncCompleteListener != null) onDataSyncCompleteListener.SyncFailed(e.getMessage());
            }
            // The result is unused; onPostExecute only clears the running flag.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread once doInBackground returns, whether it reported success or
            // failure.
            syncDone();
        }
    }

    /**
     * Logs at error level under the CommonSync tag.
     */
    public void showLog(String data) {
        Log.e("CommonSync", data);
    }
}
