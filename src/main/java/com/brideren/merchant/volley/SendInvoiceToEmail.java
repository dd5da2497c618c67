/*
 * Asks the server to email an invoice and reports only whether it accepted. parseData posts the
 * caller's form fields, and the response goes to ProcessJSON, which reads the error code off the
 * main thread and sets errorMsg on failure. onPostExecute then tells the listener on the main
 * thread. No database or preferences are touched.
 */
package com.brideren.merchant.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.brideren.merchant.R;
import com.brideren.merchant.listener.SendInvoiceToEmailListener;
import com.brideren.merchant.utils.AppGlobal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendInvoiceToEmail {

    private Context context;

    private HashMap<String, String> params;

    private String URL;
    private String TAG = "SendInvoiceToEmail";

    /**
     * Failure text shared between the background parse and both callbacks; null until a reply or
     * parse failure sets it.
     */
    private String errorMsg;

    public SendInvoiceToEmailListener sendInvoiceToEmailListener;

    public SendInvoiceToEmail(Context ctx, HashMap<String, String> params) {

        this.context = ctx;
        this.params = params;

        URL = "https://api.merchant-portal.example/api/v1/merchants/transactions/sendInvoiceToEmail";

    }

    public void parseData() {
        // Initialize a new StringRequest.
        StringRequest mRequest = new StringRequest(Request.Method.POST, URL,
                response -> {
                    // Log the response string and process it in the background.
                    AppGlobal.getInstance().showLogJSON(response);
                    new ProcessJSON(response).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                }, error -> {

            AppGlobal.getInstance().showLogError("Error: " + error.getMessage());

            // The network error path passes errorMsg as it stands, null unless an earlier reply on
            // this instance set it, then shows the app's internet error text.
            if (sendInvoiceToEmailListener != null)
                sendInvoiceToEmailListener.SendInvoiceToEmailSuccess(false, errorMsg);

            AppGlobal.getInstance().showToastError(context.getResources().getString(R.string.internet_error));
        }) {
            // Pass the parameters
            @Override
            protected Map<String, String> getParams() {
                // Logs the whole parameter map, keys and values, at debug level before it is sent.
                AppGlobal.getInstance().showLogDebug(String.valueOf(params));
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
            boolean result = false;

            JSONObject mainJSONObject;
            try {
                mainJSONObject = new JSONObject(responseString);
                showLog(String.valueOf(mainJSONObject));
                // Error code 0 is the only success; any other value reads errorMsg, and a missing
                // errorMsg throws into the catch.
                if (mainJSONObject.getInt("error") == 0) {
                    result = true;

                } else {
                    errorMsg = mainJSONObject.getString("errorMsg");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed or incomplete reply is reported with the app's server error string.
                errorMsg = context.getResources().getString(R.string.server_error);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            super.onPostExecute(response);
            // Success always sends an empty message, whatever errorMsg holds.
            if (response) {
                if (sendInvoiceToEmailListener != null)
                    sendInvoiceToEmailListener.SendInvoiceToEmailSuccess(true, "");
            } else if (sendInvoiceToEmailListener != null)
                sendInvoiceToEmailListener.SendInvoiceToEmailSuccess(false, errorMsg);
        }
    }

    private void showLog(String data) {
        Log.e("SendInvoiceToEmail", data);
    }
}
