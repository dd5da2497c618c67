/*
 * Sends the caller's parameters to the counter phone update endpoint and, on a zero error code,
 * passes the returned counters object to ProcessData under the name counters. Parsing runs on a
 * thread-pool AsyncTask whose onPostExecute calls the listener with true and an empty message, or
 * with false and the stored errorMsg. A network failure calls the same listener method with false
 * and then shows the internet error toast.
 */
package com.brideren.merchant.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.brideren.merchant.R;
import com.brideren.merchant.listener.UpdateCounterPhoneListener;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.utils.ProcessData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCounterPhone {
    private String URL, errorMsg;
    private String TAG = UpdateCounterPhone.class.getSimpleName();
    private HashMap<String, String> params;
    private Context context;
    public UpdateCounterPhoneListener updateCounterPhoneListener;
    private ProcessData myPD;

    /**
     * Constructor
     * @param context Current activity context
     * @param params HashMap of params
     */
    public UpdateCounterPhone(Context context, HashMap<String, String> params) {
        this.context = context;
        this.params = params;
        URL = "https://api.merchant-service.example/api/v1/merchants/updateCounterPhoneNumber";
        myPD = ProcessData.getInstance(context);
    }

    /**
     * To parse UpdateCounterPhone
     */
    public void parseData() {
        // Logs the raw JSON, then parses it off the main thread; every outcome comes through
        // UpdateCounterPhoneSuccess, whose boolean tells success from failure.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, URL, response -> {
            AppGlobal.getInstance().showLogJSON(response);
            new ProcessJSON(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }, error -> {
            AppGlobal.getInstance().showLogError("Error: " + error.getMessage());
            // errorMsg here still holds whatever an earlier parse left, or null on the first call;
            // the toast carries the user-facing text.
            if (updateCounterPhoneListener != null) {
                updateCounterPhoneListener.UpdateCounterPhoneSuccess(false, errorMsg);
            }
            AppGlobal.getInstance().showToastError(context.getResources().getString(R.string.internet_error));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The map is sent as given, so the caller decides every field of the body.
                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppGlobal.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    private void showLog(String msg){
        Log.e(TAG,msg);
    }

    @SuppressLint("StaticFieldLeak")
    private class ProcessJSON extends AsyncTask<String, String, Boolean> {
        String responseString;

        ProcessJSON(String responseString) {
            this.responseString = responseString;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Stays false unless the error code is zero and the counters object is read without
            // throwing.
            boolean response = false;
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                showLog(String.valueOf(jsonObject));
                if (jsonObject.getInt("error") == 0) {
                    JSONObject json_data = jsonObject.getJSONObject("data");

                    // getJSONObject throws when counters is missing or not an object, which sends
                    // control to the catch and reports the server error string.
                    if (json_data.getJSONObject("counters") != null) {
                        JSONObject counters = json_data.getJSONObject("counters");
                        myPD.processDataObject("counters", counters);
                    }

                    response = true;
                } else {
                    // A nonzero error code stores the server's message for onPostExecute.
                    errorMsg = jsonObject.getString("errorMsg");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // The resource lookup uses the stored context from the background thread.
                errorMsg = context.getResources().getString(R.string.server_error);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            if (s) {
                if (updateCounterPhoneListener != null) {
                    updateCounterPhoneListener.UpdateCounterPhoneSuccess(true, "");
                }
            } else {
                if (updateCounterPhoneListener != null) {
                    updateCounterPhoneListener.UpdateCounterPhoneSuccess(false, errorMsg);
                }
            }
        }
    }

}
