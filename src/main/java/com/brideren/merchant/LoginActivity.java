/*
 * Runs the merchant sign-in screen. It checks the typed email and password, sends them with an
 * authentication entry through LoginViewModel, and on a successful response reads the merchant's
 * record from the local Room database by email. When that record exists, its id, API token and
 * name are written with the email to the "brideren_partner" preferences, and MainActivity replaces
 * this screen. attemptLogin and callLoginApi share the progress dialog, which is shown at the
 * start of each attempt and dismissed on a validation error, on a response, when offline, and in
 * onPause. On startup a one-time "ForwardAction" preference can open the password-update popup
 * first.
 */
package com.brideren.merchant;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brideren.merchant.popup.PasswordUpdatePopup;
import com.brideren.merchant.retrofit.pojo.Login.LoginRootObject;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.MerchantsObject;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.viewModel.LoginViewModel;

import java.util.HashMap;

/**
 * A login screen that offers login via email/password.
 */

public class LoginActivity extends AppCompatActivity {

    private NestedScrollView mLoginFormView;

    private EditText etEmail;
    private EditText etPassword;

    /**
     * Trimmed inputs captured at each attempt; mEmail is read again in the response callback to
     * look up the merchant, so it holds the most recent attempt's value.
     */
    private String mEmail;
    private String mPassword;

    private TextView tvForgotPassword;

    private LinearLayout layoutHelp;

    private Button buttonLogin;

    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private LoginViewModel loginViewModel;

    private MyRoomDatabaseManager myDB;

    private MerchantsObject merchantObject;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myDB = MyRoomDatabaseManager.getAppDatabase(getApplicationContext());
        // The "brideren_partner" preferences file holds the signed-in merchant's details and the
        // one-time "ForwardAction" flag.
        sharedPreferences = getApplicationContext().getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        editor = sharedPreferences.edit();
        progressDialog = new ProgressDialog(this);

        // Set up the login form.
        mLoginFormView = findViewById(R.id.scrolling_form);
        buttonLogin = findViewById(R.id.btn_log_in);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);

        layoutHelp = findViewById(R.id.layout_help);

        // The "" default means a missing key simply fails the comparison. The flag is removed and
        // applied before the popup is shown, so it triggers only once.
        if(sharedPreferences.getString("ForwardAction", "").equals("UpdatePasswordActivity")){
            showLog("switchTo:UpdatePasswordActivity");

            editor.remove("ForwardAction");
            editor.apply();

            PasswordUpdatePopup passwordUpdatePopup = new PasswordUpdatePopup();
            passwordUpdatePopup.show(getFragmentManager(), "updatePasswordPopup");
        }

        // Each tap shows the help layout and posts its own hide 3000 ms later. A second tap does
        // not cancel the first timer, so the layout can disappear sooner than 3 s after the latest
        // tap.
        tvForgotPassword.setOnClickListener(view -> {
            layoutHelp.setVisibility(View.VISIBLE);
            layoutHelp.postDelayed(() -> layoutHelp.setVisibility(View.GONE), 3000);
        });

        // Email reacts on ACTION_UP and password on ACTION_DOWN; in either case the form scrolls
        // 400 ms later to the bottom of its first child. Returning false leaves the touch to the
        // field's own handling, so focus and the keyboard still work.
        etEmail.setOnTouchListener((view, event) -> {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                final Handler handler = new Handler();
                handler.postDelayed(() -> mLoginFormView.smoothScrollTo(0, mLoginFormView.getChildAt(0).getBottom()), 400);
            }
            return false;
        });

        etPassword.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final Handler handler = new Handler();
                handler.postDelayed(() -> mLoginFormView.smoothScrollTo(0, mLoginFormView.getChildAt(0).getBottom()), 400);
            }
            return false;
        });

        etPassword.setOnEditorActionListener((textView, id, keyEvent) -> {
            // IME_ACTION_DONE comes from the soft keyboard's action key and IME_NULL from the
            // enter key; both submit, and returning true consumes the event.
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });

        buttonLogin.setOnClickListener(view -> attemptLogin());
    }

    private void attemptLogin() {
        // The dialog is shown before validation, so every exit path below has to dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Reset errors.
        etEmail.setError(null);
        etPassword.setError(null);

        // Store values at the time of the login attempt.
        mEmail = etEmail.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Email errors: an empty field gives the required message, and otherwise a failed
        // Patterns.EMAIL_ADDRESS match gives the valid-email message; only one of the two can
        // fire.
        if (mEmail.length() == 0) {
            etEmail.setError(getResources().getString(R.string.error_email_required));
            focusView = etEmail;
            cancel = true;
        }

        if (mEmail.length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()) {
            etEmail.setError(getResources().getString(R.string.error_enter_valid_email));
            focusView = etEmail;
            cancel = true;
        }

        if (!cancel && TextUtils.isEmpty(mPassword)) {
            etPassword.setError(getString(R.string.error_password_required));
            focusView = etPassword;
            cancel = true;
        }

        if (!cancel && !TextUtils.isEmpty(mPassword) && !isPasswordValid(mPassword)) {
            etPassword.setError(getString(R.string.error_invalid_password));
            focusView = etPassword;
            cancel = true;
        }

        if (cancel) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            focusView.requestFocus();
        } else {
            if (cancel) {
                focusView.requestFocus();
            } else {
                HashMap<String, String> map = new HashMap<>();
                // The request map carries three entries: a constant authentication value plus the
                // trimmed email and password.
                map.put("authentication", "YOUR_AUTHENTICATION_KEY");
                map.put("email", mEmail);
                map.put("password", mPassword);
                callLoginApi(map);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here keeps the dialog from staying up after the user leaves mid-request; a
        // later response still runs its own dismiss check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private boolean isPasswordValid(String password) {
        // Length is counted after trimming, so a password needs at least five characters: "abcde"
        // passes, while "abcd" and "  abcd  " fail.
        return password.length() > 4;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_contact:
                AppGlobal.getInstance().showToastInfo("Work in progress!");
                return true;
            case R.id.action_help:
                Intent helpIntent = new Intent(this, HelpActivity.class);
                startActivity(helpIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shared error dialog for server messages and connectivity failures; its single Ok button just
     * cancels it.
     */
    private void buildAlertInvalid(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!!");
        builder
                .setMessage(error)
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    private void showLog(String msg) {
        Log.e(LoginActivity.class.getSimpleName(), msg);
    }

    private void callLoginApi(HashMap<String, String> params) {
        // The request is sent only when the connectivity check returns 1; otherwise the dialog is
        // dismissed and the network error shown.
        if (AppGlobal.isInternetConnectionAvailable(getApplicationContext()) == 1) {
            loginViewModel.callUserLogin(params).observe(this, new Observer<LoginRootObject>() {
                @Override
                public void onChanged(@Nullable LoginRootObject loginRootObject) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if(loginRootObject == null){
                        String error = getResources().getString(R.string.internet_error);
                        buildAlertInvalid(error);
                    } else if(loginRootObject.getError() == 1){
                        String error = loginRootObject.getErrorMsg();
                        buildAlertInvalid(error);
                    }  else if(loginRootObject.getError() == 0){
                        // The merchant's details come from the local database by the entered
                        // email, not from the response object; when no row matches, nothing is
                        // stored and the screen stays open.
                        merchantObject = myDB.marchantDao().getMerchantInfo(mEmail);
                        if(merchantObject != null) {
                            editor.putString("email", mEmail);
                            editor.putInt("merchant_id", merchantObject.getId());
                            editor.putString("api_token", merchantObject.getApiToken());
                            editor.putString("merchant_name", merchantObject.getName());
                            editor.apply();

                            // finish() removes this activity, so going back from MainActivity does
                            // not return to the login form.
                            Intent loginIntent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                    }
                }
            });
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            buildAlertInvalid(getResources().getString(R.string.internet_error));
        }
    }
}
