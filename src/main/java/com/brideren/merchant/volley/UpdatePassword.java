/*
 * Posts a password change with the caller's parameters and reports only whether the server's error
 * code was zero. The reply is parsed on a thread-pool AsyncTask; onPostExecute calls the listener
 * with true and an empty message on success, or with false and either the server's errorMsg or a
 * server error string when the JSON can't be read. A network failure calls the listener with false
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
import com.brideren.merchant.listener.UpdatePasswordListener;
import com.brideren.merchant.utils.AppGlobal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassword {
    private String URL, errorMsg;
    private String TAG = UpdatePassword.class.getSimpleName();
    private HashMap<String, String> params;
    private Context context;
    public UpdatePasswordListener updatePasswordListener;

    /**
     * Constructor
     * @param context Current activity context
     * @param params HashMap of params
     */
    public UpdatePassword(Context context, HashMap<String, String> params) {
        this.context = context;
        this.params = params;
        URL = "https://api.merchant-service.example/api/v1/merchants/password/change";
    }

    /**
     * To parse UpdatePassword
     */
    public void parseData() {
        // Logs the raw JSON, then parses it off the main thread; the listener hears back through
        // UpdatePasswordSuccess in every case.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, URL, response -> {
            AppGlobal.getInstance().showLogJSON(response);
            new ProcessJSON(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }, error -> {
            AppGlobal.getInstance().showLogError("Error: " + error.getMessage());
            if (updatePasswordListener != null) {
                // errorMsg here is null on the first call or left over from an earlier parse; the
                // toast gives the user the internet error text.
                updatePasswordListener.UpdatePasswordSuccess(false, errorMsg);
            }
            AppGlobal.getInstance().showToastError(context.getResources().getString(R.string.internet_error));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map is sent unchanged as the form body.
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
            boolean response = false;
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                showLog(String.valueOf(jsonObject));
                // Only the error code is read; any data in the reply is ignored.
                if (jsonObject.getInt("error") == 0) {
                    response = true;
                } else {
                    // A nonzero code keeps the server's message for onPostExecute.
                    errorMsg = jsonObject.getString("errorMsg");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Unreadable JSON or a missing error or errorMsg key gives the generic server
                // error string.
                errorMsg = context.getResources().getString(R.string.server_error);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // Success always sends an empty message; failure sends the errorMsg set during
            // parsing.
            if (s) {
                if (updatePasswordListener != null) {
                    updatePasswordListener.UpdatePasswordSuccess(true, "");
                }
            } else {
                if (updatePasswordListener != null) {
                    updatePasswordListener.UpdatePasswordSuccess(false, errorMsg);
                }
            }
        }
    }

}
