/*
 * Fetches one page of merchant transactions, writes them to the local transactions table and
 * records paging state for the next request. parseData posts the caller's fields, and the reply
 * goes to ProcessJSON. On a background thread it stores the rows, reads current_page, last_page,
 * total and per_page into fields, and saves current, next and last page to shared preferences.
 * onPostExecute reports the boolean outcome and errorMsg to the listener, while network errors
 * report false with an empty message and a toast.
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
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brideren.merchant.listener.TransactionAllSyncListener;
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

public class TransactionAll {

    private Context context;

    private HashMap<String, String> params;

    private MyDatabaseManager myDB;
    private ProcessData myPD;

    /**
     * Same brideren_partner preferences file that CommonSync uses for its sync time, so the page
     * keys sit beside that key.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private String URL;
    private String TAG = "TransactionAll";

    private String errorMsg;
    /**
     * Paging values from the last good reply, zero until one arrives; total and per_page stay in
     * these fields and are not saved to preferences.
     */
    private int current_page = 0, last_page = 0, total = 0, per_page = 0;

    /**
     * The editor is created once here and reused for every reply this instance handles.
     */
    @SuppressLint("CommitPrefEdits")
    public TransactionAll(Context ctx, HashMap<String, String> params) {

        this.context = ctx;
        this.params = params;

        URL = "https://api.merchant-portal.example/api/v1/merchants/transactions/getAll";
        myDB = MyDatabaseManager.getInstance(context);
        myPD = ProcessData.getInstance(context);

        sharedPreferences = context.getSharedPreferences(
                "brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    public void parseData() {
        // Initialize a new StringRequest.
        StringRequest mRequest = new StringRequest(Request.Method.POST, URL,
                response -> {
                    // Log the response string and process it in the background.
                    AppGlobal.getInstance().showLogJSON(response);
                    new ProcessJSON(response).executeOnExecutor
                            (AsyncTask.THREAD_POOL_EXECUTOR);
                }, error -> {

            AppGlobal.getInstance().showLogError("Error: " + error.getMessage());

            if (transactionAllSyncListener != null)
                transactionAllSyncListener.TransactionAllSyncSuccess(false, "");

            Toast.makeText(context, "Check Internet connection",
                    Toast.LENGTH_LONG).show();
        }) {
            // Pass the parameters
            @Override
            protected Map<String, String> getParams() {
                // Logs the whole parameter map, keys and values, before it is sent.
                AppGlobal.getInstance().showLogDebug("Params: " + params.toString());
                return params;
            }
        };
        mRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the StringRequest object to the volley request queue
        // for processing
        AppGlobal.getInstance().addToRequestQueue(mRequest, TAG);
    }

    /**
     * Set by the caller before parseData; every use checks it for null.
     */
    public TransactionAllSyncListener transactionAllSyncListener;

    @SuppressLint("StaticFieldLeak")
    private class ProcessJSON extends AsyncTask<String, String, Boolean> {
        String responseString;

        ProcessJSON(String responseString) {
            this.responseString = responseString;
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            boolean result = false;
            myDB.open();
            JSONObject mainJSONObject;
            try {
                mainJSONObject = new JSONObject(responseString);
                if (mainJSONObject.getInt("error") == 0) {
                    JSONObject dataObj = mainJSONObject.getJSONObject("data");
                    JSONArray jsonArray;
                    ArrayList<String> columnNames;
                    // JSONObject.get throws for a missing key, so an absent transactions entry
                    // fails the call; an empty array or a missing local table just stores nothing.
                    if (dataObj.get("transactions") != null) {
                        jsonArray = dataObj.getJSONArray("transactions");
                        if (jsonArray.length() > 0) {
                            if (myDB.isTableExists("transactions")) {
                                Cursor c = myDB.getColumnNames("transactions");
                                columnNames = null;
                                if (c != null) {
                                    String[] cNames = c.getColumnNames();
                                    columnNames = new ArrayList<>(Arrays.asList(cNames));
                                    c.close();
                                }
                                myPD.processDataArray("transactions", columnNames, jsonArray);
                            }
                        }
                    }
                    // These four keys are required; if one is missing it throws after the rows
                    // above were written, so the table can change while the call still reports
                    // failure.
                    current_page = mainJSONObject.getInt("current_page");
                    last_page = mainJSONObject.getInt("last_page");
                    total = mainJSONObject.getInt("total");
                    per_page = mainJSONObject.getInt("per_page");

                    // Computed locally and not checked against last_page: with current_page 5 and
                    // last_page 5, next_page 6 is still saved.
                    int next_page = current_page + 1;

                    showLog("cPage "+current_page);
                    showLog("nPage "+next_page);
                    showLog("lPage "+last_page);

                    // apply returns before the values reach disk, but later reads through
                    // SharedPreferences in this process see them at once.
                    editor.putInt("current_page", current_page);
                    editor.putInt("next_page", next_page);
                    editor.putInt("last_page", last_page);

                    editor.apply();
                    result = true;

                } else {
                    errorMsg = mainJSONObject.getString("errorMsg");
                }
                // Closed on both the normal path and the JSONException path.
                myDB.close();
            } catch (JSONException e) {
                e.printStackTrace();
                myDB.close();
                errorMsg = "JSON Error";
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            super.onPostExecute(response);
            // errorMsg is passed on both branches; on success it is whatever an earlier failure on
            // this instance left, or null.
            if (response) {
                if (transactionAllSyncListener != null)
                    transactionAllSyncListener.TransactionAllSyncSuccess(true, errorMsg);
            } else {
                if (transactionAllSyncListener != null)
                    transactionAllSyncListener.TransactionAllSyncSuccess(false, errorMsg);
            }
        }
    }

    private void showLog(String data) {
        Log.e("TransactionAll", data);
    }
}
