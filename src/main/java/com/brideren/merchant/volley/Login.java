/*
 * Sends one login request with caller-supplied form fields and, on a reply, stores the merchant
 * record and its counters in the local database on a background worker. parseData queues a Volley
 * POST, and its response handler starts ProcessJSON. doInBackground fills errorMsg and returns
 * whether the reply carried error 0, then onPostExecute passes that result to the listener on the
 * main thread. A network error instead reports failure with an empty message and shows a toast.
 */
package com.brideren.merchant.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brideren.merchant.listener.LoginListener;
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

public class Login {
    private MyDatabaseManager myDB;
    private ProcessData myPD;

    private Context context;

    /**
     * Sent as the POST form body by getParams; the caller's map is kept by reference.
     */
    private HashMap<String, String> params;

    private String URL;
    private String TAG = "login";

    /**
     * Written by the background parse and read in onPostExecute; set on an error reply or a JSON
     * failure.
     */
    private String errorMsg;

    public LoginListener loginListener;

    public Login(Context ctx, HashMap<String, String> params) {

        this.context = ctx;
        this.params = params;

        URL = "https://api.merchant-portal.example/api/v1/merchants/login";
        myDB = MyDatabaseManager.getInstance(context);
        myPD = ProcessData.getInstance(context);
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

            // Network failures report false with an empty message, unlike error replies, which
            // carry the server's errorMsg.
            if (loginListener != null) loginListener.LoginSuccess(false, "");

            // Volley delivers errors on the main thread, so a toast can be shown here directly.
            Toast.makeText(context, "Check Internet connection",
                    Toast.LENGTH_LONG).show();
        }) {
            // Pass the parameters
            @Override
            protected Map<String, String> getParams() {
                // Log only the parameter names; values may hold credentials
                AppGlobal.getInstance().showLogDebug("Params: " + params.keySet().toString());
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

    @SuppressLint("StaticFieldLeak")
    private class ProcessJSON extends AsyncTask<String, String, Boolean> {
        String responseString;

        ProcessJSON(String responseString) {
            this.responseString = responseString;
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            // Stays false unless the reply has error 0 and every required field parses; error
            // replies and JSON failures both return false.
            boolean result = false;
            myDB.open();
            JSONObject mainJSONObject;
            try {
                mainJSONObject = new JSONObject(responseString);
                if (mainJSONObject.getInt("error") == 0) {
                    JSONObject dataObj = mainJSONObject.getJSONObject("data");
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    ArrayList<String> columnNames;

                    // getJSONObject throws when merchants is missing or not an object, which lands
                    // in the catch with "JSON Error"; the merchant row is written before counters
                    // are read.
                    jsonObject = dataObj.getJSONObject("merchants");
                    if (jsonObject != null) {
                        myPD.processDataObject("merchants", jsonObject);
                    }

                    if (dataObj.get("counters") != null) {
                        jsonArray = dataObj.getJSONArray("counters");
                        if (jsonArray.length() > 0) {
                            // Counters are stored only when the array has rows and the table
                            // exists locally; columnNames stays null if no cursor comes back.
                            if (myDB.isTableExists("counters")) {
                                Cursor c = myDB.getColumnNames("counters");
                                columnNames = null;
                                if (c != null) {
                                    String[] cNames = c.getColumnNames();
                                    columnNames = new ArrayList<String>(Arrays.asList(cNames));

                                    c.close();
                                }
                                myPD.processDataArray("counters", columnNames, jsonArray);
                            }
                        }
                    }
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
            // On success errorMsg is passed unchanged; it holds whatever an earlier failed run of
            // this instance left, or null.
            if (response) {
                if (loginListener != null) loginListener.LoginSuccess(true, errorMsg);
            } else {
                if (loginListener != null) loginListener.LoginSuccess(false, errorMsg);
            }
        }
    }
}
