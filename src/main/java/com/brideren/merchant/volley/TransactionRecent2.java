/*
 * Posts the caller's parameter map to the recent-transactions endpoint with Volley, then parses
 * the reply on a thread-pool AsyncTask. On a zero error code the recenttransactions array goes to
 * ProcessData along with the local table's column names, and the server time is saved in shared
 * preferences. The result reaches the public listener field as a boolean plus a message: from
 * onPostExecute after a parse, or from the Volley error callback after a network failure. The
 * listener must be assigned before parseData is called, or no result is delivered.
 */
package com.brideren.merchant.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.brideren.merchant.listener.TransactionRecentSyncListener2;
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

public class TransactionRecent2 {
    private  String URL;
    public TransactionRecentSyncListener2 transactionRecentSyncListener2;
    private String TAG = TransactionRecent2.class.getSimpleName();
    private HashMap<String, String> params;
    private Context context;
    private String time, errorMsg;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private MyDatabaseManager myDB;
    private ProcessData myPD;


    /**
     * Keeps the context and params for later requests and prepares the database, processor and
     * preferences editor; the editor stays open and is applied only after a successful parse.
     */
    @SuppressLint("CommitPrefEdits")
    public TransactionRecent2(Context context, HashMap<String, String> params) {
        this.context = context;
        this.params = params;
        URL = "https://api.merchant-service.example/api/v1/merchants/transactions/getRecent";
        myDB = MyDatabaseManager.getInstance(context);
        myPD = ProcessData.getInstance(context);
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Builds a POST request whose body is the params map and queues it under this class's tag; the
     * response handler logs the raw JSON and hands parsing to ProcessJSON, so the database writes
     * run off the main thread.
     */
    public void parseData() {
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, URL, response -> {
            AppGlobal.getInstance().showLogJSON(response);
            new ProcessJSON(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }, error -> {
            AppGlobal.getInstance().showLogError("Error: " + error.getMessage());
            // A network failure reports false with an empty message and then shows a toast;
            // errorMsg is not used on this path.
            if (transactionRecentSyncListener2 != null) {
                transactionRecentSyncListener2.TransactionRecentSyncListener2(false, "");
            }
            Toast.makeText(context, "Check Internet connection", Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Only the parameter names are logged, values may hold credentials
                AppGlobal.getInstance().showLogDebug("Params: " + params.keySet().toString());
                return params;
            }

        };

        // Each attempt gets a 30 second timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppGlobal.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    private void showLog(String msg){
        Log.e(TAG,msg);
    }

    /**
     * Parses and writes in doInBackground and reports on the main thread in onPostExecute;
     * errorMsg is a field of the outer class, so it carries the failure text between the two
     * steps.
     */
    @SuppressLint("StaticFieldLeak")
    private class ProcessJSON extends AsyncTask<String, String, Boolean> {
        String responseString;

        ProcessJSON(String responseString) {
            this.responseString = responseString;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean response = false;
            // The database is opened before parsing and closed on both the normal path and the
            // JSON failure path.
            myDB.open();
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.getInt("error") == 0) {
                    JSONObject json_data = jsonObject.getJSONObject("data");

                    if (json_data.get("recenttransactions") != null) {
                        JSONArray recent_transactions = json_data.getJSONArray("recenttransactions");
                        // An empty array skips the write but still updates the stored time and
                        // counts as success.
                        if (recent_transactions.length() > 0) {
                            if (myDB.isTableExists("recenttransactions")) {
                                ArrayList<String> colNames = null;
                                // Column names come from the local table's cursor so ProcessData
                                // can match JSON fields to columns; if the cursor is null,
                                // colNames stays null and is passed on as is.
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
                    // A missing time key throws and turns the whole parse into a failure, even
                    // after rows were already written.
                    time = jsonObject.getString("time");
                    editor.putString("transaction_recent_time", time);
                    editor.apply();
                    response = true;
                } else {
                    // A nonzero error code records the server's message and leaves response false.
                    errorMsg = jsonObject.getString("errorMsg");
                }

                myDB.close();

            } catch (JSONException e) {
                e.printStackTrace();
                myDB.close();
                // Malformed JSON or a missing required key lands here with a fixed message.
                errorMsg = "JSON Error";
            }

            return response;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // On success errorMsg is passed unchanged; it is null unless an earlier parse on this
            // object set it.
            if (s) {
                if (transactionRecentSyncListener2 != null) {
                    transactionRecentSyncListener2.TransactionRecentSyncListener2(true, errorMsg);
                }
            } else {
                if (transactionRecentSyncListener2 != null) {
                    transactionRecentSyncListener2.TransactionRecentSyncListener2(false, errorMsg);
                }
            }
        }
    }

}
