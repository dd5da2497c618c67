/*
 * Dialog that collects an email address and asks the server, through SendInvoiceToEmailViewModel,
 * to email the invoice for the transaction id passed in the fragment arguments. onCreateView wires
 * the views and listeners, and both the send button and the keyboard Done action lead to
 * attemptSend. attemptSend shows a blocking progress dialog and validates the address, then either
 * drops the spinner or builds the request map for callSendInvoiceApi. The observer there reacts to
 * the reply: it dismisses the spinner, toasts the outcome and closes the popup on success.
 */
package com.brideren.merchant.popup;

import android.app.ProgressDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.brideren.merchant.R;
import com.brideren.merchant.retrofit.pojo.SendInvoiceToEmail.SendInvoiceToEmailRoot;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.viewModel.SendInvoiceToEmailViewModel;

import java.util.HashMap;

public class SendInvoicePopup extends DialogFragment {

    private SharedPreferences sharedPreferences;
    /**
     * Set in onAttach, which runs before onCreateView, so the ProgressDialog built there already
     * has a context.
     */
    private Context context;
    private Button buttonSend;
    private Button buttonCancel;
    private EditText etEmail;
    /**
     * Read from the "transaction_id" argument; it stays 0 when that key or the whole arguments
     * bundle is absent, and is sent as its decimal string, e.g. 42 becomes "42".
     */
    private int transaction_id;
    private SendInvoiceToEmailViewModel sendInvoiceToEmailViewModel;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible instead of the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.popup_send_invoice, container, false);

        buttonSend = rootView.findViewById(R.id.button_send);
        buttonCancel = rootView.findViewById(R.id.button_cancel);
        etEmail=rootView.findViewById(R.id.et_email);

        progressDialog = new ProgressDialog(context);

        sharedPreferences = getContext().getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        // Scoped to this fragment, so repeated sends from the same popup reuse one ViewModel
        // instance.
        sendInvoiceToEmailViewModel = ViewModelProviders.of(SendInvoicePopup.this).get(SendInvoiceToEmailViewModel.class);

        if (getArguments() != null) {
            transaction_id = getArguments().getInt("transaction_id", 0);
        }

        etEmail.setOnEditorActionListener((v,actionId,event) -> {
            // IME_NULL is the action id reported for an Enter key press, so both the soft Done
            // action and Enter submit; returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                attemptSend();
                return true;
            }
            return false;
        });

        buttonSend.setOnClickListener(view -> attemptSend());

        buttonCancel.setOnClickListener(view -> dismiss());

        return rootView;
    }

    private void attemptSend() {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Not cancelable, so the spinner goes away only through the dismiss calls on the
        // validation-failure, no-connection and reply paths.
        progressDialog.setCancelable(false);
        progressDialog.show();

        boolean cancel=false;

        // The two checks exclude each other: an empty field gets only the required error, and a
        // non-empty one that fails EMAIL_ADDRESS gets the invalid error; both test the untrimmed
        // text.
        if(etEmail.getText().toString().equals("")){
            etEmail.setError(getResources().getString(R.string.error_email_required));
            cancel=true;
        }

        if (etEmail.getText().length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            etEmail.setError(getResources().getString(R.string.enter_valid_email));
            cancel = true;
        }


        if (cancel) {
            if (progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();

        }else{

            // Null when no token has been stored; it goes into the map as it is.
            String apitokenSaved = sharedPreferences.getString("api_token",null);
            HashMap<String, String> objectHashMap = new HashMap<>();
            objectHashMap.put("authentication","SBDHA.merchant.online.app.live.v2");
            objectHashMap.put("api_token",apitokenSaved);
            objectHashMap.put("email",etEmail.getText().toString().trim());
            objectHashMap.put("transaction_id",String.valueOf(transaction_id));

            AppGlobal.getInstance().showLogDebug("checking transaction_id : "+transaction_id);
            AppGlobal.getInstance().showLogDebug("checking email : "+etEmail.getText().toString().trim());

            callSendInvoiceApi(objectHashMap);
        }


    }

    /**
     * The request is only made when a connection is reported (result 1); otherwise nothing is sent,
     * the spinner is dismissed and the failure shown.
     */
    private void callSendInvoiceApi(HashMap<String, String> objectHashMap){
        if(AppGlobal.isInternetConnectionAvailable(getActivity())==1){

            // The observer is bound to this fragment's lifecycle, so replies are delivered only
            // while the popup is started.
            sendInvoiceToEmailViewModel.callSendInvoiceToEmail(objectHashMap).observe(SendInvoicePopup.this, new Observer<SendInvoiceToEmailRoot>() {
                @Override
                public void onChanged(@Nullable SendInvoiceToEmailRoot sendInvoiceToEmailRoot) {

                    if ( progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // A null root is treated as a failed call and gets the generic failure toast.
                    if(sendInvoiceToEmailRoot == null){
                        AppGlobal.getInstance().showToastError("Failed to Send Invoice!");
                    }else{
                        // Error 1 shows the server message, or the generic text when that message
                        // is null or empty; 0 is success; any other value only dismisses the
                        // spinner.
                        if(sendInvoiceToEmailRoot.getError()==1){
                            String errorMsg = sendInvoiceToEmailRoot.getErrorMsg();
                            if(errorMsg!=null && !errorMsg.equals("")){
                                AppGlobal.getInstance().showToastError(errorMsg);

                            }else{
                                AppGlobal.getInstance().showToastError("Failed to Send Invoice!");
                            }
                        }else if(sendInvoiceToEmailRoot.getError()==0){
                            AppGlobal.getInstance().showToastSuccess("Invoice Sent Successfully!");

                            // Only the success path closes the popup; after a failure it stays
                            // open so the address can be corrected and sent again.
                            getDialog().dismiss();
                        }
                    }
                }
            });

        } else {
            if ( progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppGlobal.getInstance().showToastError("Failed to Send Invoice!");
        }
    }
}
