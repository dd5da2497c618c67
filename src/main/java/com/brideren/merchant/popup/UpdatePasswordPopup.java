/*
 * Dialog form for changing the account password: it checks the old, new and retyped passwords
 * locally, posts them through UpdatePasswordViewModel, and on success clears the stored session
 * and opens the login screen. The update button's listener validates and builds the request map;
 * callUpdatePasswordApi checks connectivity and observes the reply; logOut runs only after a reply
 * with error 0. The preferences file and its editor, opened in onCreateView, supply the api token
 * for the request and hold the keys written or removed afterwards. Failures are shown in an alert
 * built by buildAlertInvalid.
 */
package com.brideren.merchant.popup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brideren.merchant.LoginActivity;
import com.brideren.merchant.R;
import com.brideren.merchant.retrofit.pojo.UpdatePassword.UpdatePasswordRoot;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.viewModel.UpdatePasswordViewModel;

import java.util.HashMap;

public class UpdatePasswordPopup extends DialogFragment {

    private SharedPreferences sharedPreferences;
    /**
     * One editor is created in onCreateView and reused by the success path and logOut; each apply
     * commits whatever was queued since the previous one.
     */
    private SharedPreferences.Editor editor;
    private Button buttonUpdate;
    private Button buttonCancel;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etRetypePassword;
    private RelativeLayout mFormView;

    private UpdatePasswordViewModel updatePasswordViewModel;
    private ProgressDialog progressDialog;

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }



    @SuppressLint({"CommitPrefEdits", "ClickableViewAccessibility"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.popup_password, container, false);
        buttonUpdate = rootView.findViewById(R.id.button_update);
        buttonCancel = rootView.findViewById(R.id.button_cancel);
        etOldPassword = rootView.findViewById(R.id.et_previous_password);
        etNewPassword = rootView.findViewById(R.id.et_new_password);
        etRetypePassword = rootView.findViewById(R.id.et_confirm_password);
        mFormView = rootView.findViewById(R.id.scrolling_form);
        progressDialog = new ProgressDialog(getContext());


        sharedPreferences = getContext().getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        updatePasswordViewModel = ViewModelProviders.of(UpdatePasswordPopup.this).get(UpdatePasswordViewModel.class);

        etOldPassword.setOnTouchListener((v, event) -> {

            // On finger lift the form is scrolled after 400 ms; the second scrollTo replaces the
            // first, so the form ends at a vertical offset equal to its first child's bottom
            // padding. Returning false leaves the event to the EditText so it still takes focus
            // and places the cursor.
            if(MotionEvent.ACTION_UP==event.getAction()){
                new Handler().postDelayed(() -> {
                    mFormView.scrollTo(0,mFormView.getChildAt(0).getTop());
                    mFormView.scrollTo(0,mFormView.getChildAt(0).getPaddingBottom());
                },400);
            }
            return false;
        });

        etNewPassword.setOnTouchListener((v, event) -> {
            // Same delayed scroll as for the old-password field.
            if(MotionEvent.ACTION_UP==event.getAction()){
                new Handler().postDelayed(() -> {
                    mFormView.scrollTo(0,mFormView.getChildAt(0).getTop());
                    mFormView.scrollTo(0,mFormView.getChildAt(0).getPaddingBottom());
                },400);
            }
            return false;
        });

        etRetypePassword.setOnTouchListener((v, event) -> {
            // Same delayed scroll as for the old-password field.
            if(MotionEvent.ACTION_UP==event.getAction()){
                new Handler().postDelayed(() -> {
                    mFormView.scrollTo(0,mFormView.getChildAt(0).getTop());
                    mFormView.scrollTo(0,mFormView.getChildAt(0).getPaddingBottom());
                },400);
            }
            return false;
        });

        buttonUpdate.setOnClickListener(view -> {

            if (view.getId() == R.id.button_update) {

                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Cancelable, so Back can hide the spinner while the request is pending; the reply
                // is still observed and handled.
                progressDialog.setCancelable(true);
                progressDialog.show();

                boolean mcancel = false;

                String tempOldPassword = etOldPassword.getText().toString();
                String tempNewPassword = etNewPassword.getText().toString();
                String tempRetypePassword = etRetypePassword.getText().toString();

                // Every check runs, so several fields can carry errors at once.
                if (tempOldPassword.length() == 0) {
                    etOldPassword.setError(getResources().getString(R.string.enter_old_password));
                    mcancel = true;
                }

                if (tempNewPassword.length() == 0) {
                    etNewPassword.setError(getResources().getString(R.string.enter_new_password));
                    mcancel = true;

                }

                // The length rule runs only if no earlier check failed: old "" with new "abc"
                // flags just the old field, while old "x" with new "abc" puts the too-short error
                // on the new field.
                if(!mcancel && tempNewPassword.length()<6){
                    etNewPassword.setError(getResources().getString(R.string.enter_valid_password));
                    mcancel = true;
                }

                // The mismatch check runs regardless of earlier errors; two empty fields count as
                // equal, so they get only the empty-field error.
                if (!tempNewPassword.equals(tempRetypePassword)) {
                    etRetypePassword.setError(getResources().getString(R.string.password_mismatch));
                    mcancel = true;

                }

                if(mcancel){
                    if ( progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }else{

                    String apitokenSaved = sharedPreferences.getString("api_token",null);
                    HashMap<String, String> objectHashMap = new HashMap<>();
                    objectHashMap.put("authentication","SBDHA.merchant.online.app.live.v2");
                    objectHashMap.put("api_token",apitokenSaved);
                    objectHashMap.put("password_old",tempOldPassword);
                    // The retyped value is sent; reaching this branch means it equals the new
                    // password.
                    objectHashMap.put("password_new",tempRetypePassword);

                    callUpdatePasswordApi(objectHashMap);
                }
            }
        });


        buttonCancel.setOnClickListener(view -> dismiss());

        return rootView;
    }

    /**
     * Shows the message in a cancelable alert whose Ok button just closes it; the password popup
     * itself stays open.
     */
    private void buildAlertInvalid(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Alert!!");
        builder.setMessage(message).setCancelable(true).setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());
        builder.create().show();
    }

    /**
     * Removes the email, merchant id and api token keys so later screens find no session, then
     * opens the login activity and toasts success; the popup is not dismissed here.
     */
    public void logOut(){
        editor.remove("email");
        editor.remove("merchant_id");
        editor.remove("api_token");
        editor.apply();

        Intent intent=new Intent(getContext(),LoginActivity.class);
        // CLEAR_TASK acts only together with NEW_TASK; the two clear the back stack so Back cannot
        // return to the signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        AppGlobal.getInstance().showToastSuccess("Successfully Updated Password");
    }
    private void callUpdatePasswordApi(HashMap<String, String> objectHashMap){
        // With no connection nothing is sent; the progress dialog is dismissed and the network
        // error shown.
        if(AppGlobal.isInternetConnectionAvailable(getActivity())==1){

            // Bound to this fragment's lifecycle; the spinner is dismissed first on every reply.
            updatePasswordViewModel.callUpdatePassword(objectHashMap).observe(UpdatePasswordPopup.this, new Observer<UpdatePasswordRoot>() {
                @Override
                public void onChanged(@Nullable UpdatePasswordRoot updatePasswordRoot) {

                    if ( progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // A null reply is reported with the same internet-error text used when no
                    // connection is found.
                    if(updatePasswordRoot == null){
                        String errorResponseMissing = getResources().getString(R.string.internet_error);
                        buildAlertInvalid(errorResponseMissing);
                    }else{
                        if(updatePasswordRoot.getError()==1){
                            String errorMsg = updatePasswordRoot.getErrorMsg();
                            // The server's message is shown as it is.
                            buildAlertInvalid(errorMsg);
                        }else if(updatePasswordRoot.getError()==0){
                            // Written before logOut, which removes only the three session keys, so
                            // this value is still stored afterwards. Error values other than 0 and
                            // 1 only dismiss the spinner.
                            editor.putString("ForwardAction","UpdatePasswordActivity");
                            editor.apply();
                            logOut();
                        }
                    }
                }
            });

        } else {
            if ( progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            buildAlertInvalid(getResources().getString(R.string.internet_error));
        }
    }
}
