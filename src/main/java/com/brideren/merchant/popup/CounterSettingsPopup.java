/*
 * Lets the user edit the notification phone number of one counter, with counter_id and phone taken
 * from the fragment arguments. Pressing update shows a progress dialog and checks that the number
 * is non-empty and exactly 11 characters. It then builds a parameter map with the stored api_token
 * and sends it through UpdateCounterPhoneViewModel, but only when the connectivity check passes.
 * The observed response either raises an alert or, on success, shows CounterPhoneUpdatePopup,
 * refreshes any counter list or details fragment found by tag, and closes this dialog.
 */
package com.brideren.merchant.popup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brideren.merchant.R;
import com.brideren.merchant.fragment.CounterDetailsFragment;
import com.brideren.merchant.fragment.CounterListFragment;
import com.brideren.merchant.utils.AppGlobal;
import com.brideren.merchant.viewModel.UpdateCounterPhoneViewModel;

import java.util.HashMap;
import java.util.Objects;

public class CounterSettingsPopup extends DialogFragment {

    /**
     * The click handler shows this, and every exit path (validation error, no network, response
     * received) dismisses it again.
     */
    private ProgressDialog progressDialog;
    private Button buttonUpdate, buttonCancel;
    private EditText etNotificationNumber;
    private String phone;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private UpdateCounterPhoneViewModel updateCounterPhoneViewModel;
    /**
     * Defaults to 0 when there are no arguments or no counter_id key, and that 0 is still sent to
     * the API.
     */
    private int counter_id;

    @Override
    public void onStart() {
        super.onStart();
        // Clears the default window background so only the inflated layout is drawn; the null
        // check covers a dialog that has no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    @SuppressLint("CommitPrefEdits")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are optional: without them counter_id stays 0 and phone stays null, which
        // leaves the field empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            counter_id = bundle.getInt("counter_id", 0);
            phone = bundle.getString("phone", null);
        }

        showLog("counter_id:" + counter_id);
        showLog("phone:" + phone);

        View view = inflater.inflate(R.layout.popup_counter_settings, container, false);

        progressDialog = new ProgressDialog(getContext());
        // The api_token is read from this same preferences file later; requireNonNull fails fast
        // when the fragment has no context.
        sharedPreferences = Objects.requireNonNull(getContext())
                .getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Scoped to this dialog fragment, so the view model lives exactly as long as the
        // fragment's lifecycle.
        updateCounterPhoneViewModel = ViewModelProviders.of(this).get(UpdateCounterPhoneViewModel.class);
        buttonUpdate = view.findViewById(R.id.button_update);
        buttonCancel = view.findViewById(R.id.button_cancel);
        etNotificationNumber = view.findViewById(R.id.et_number);
        etNotificationNumber.setText(phone);
        etNotificationNumber.setSelection(etNotificationNumber.getText().length()); // place the cursor at the last

        buttonUpdate.setOnClickListener(v -> {
            if (v.getId() == R.id.button_update) {
                // The progress dialog appears before validation, so every failed check below has
                // to dismiss it again.
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                progressDialog.setCancelable(true);
                progressDialog.show();

                boolean error = false;
                String number = etNotificationNumber.getText().toString();

                // Checks run in order and only the first failure sets an error: an empty field
                // gets the empty-number message, and otherwise any length other than 11 (for
                // example a 10-digit number) gets the invalid-number message.
                if (number.length() == 0) {
                    etNotificationNumber.setError(getResources().getString(R.string.enter_phone_number));
                    error = true;
                }
                if (!error) {
                    if (number.length() != 11) {
                        etNotificationNumber.setError(getResources().getString(R.string.enter_valid_phone_no));
                        error = true;
                    }
                }

                if (error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    // The token is null if none was saved, and it goes into the map as is.
                    String api_token = sharedPreferences.getString("api_token", null);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("authentication", "YOUR_AUTHENTICATION_KEY");
                    params.put("api_token", api_token);
                    params.put("phone", number);
                    params.put("counter_id", String.valueOf(counter_id));

                    callUpdateCounterPhoneApi(params);
                }
            }
        });

        buttonCancel.setOnClickListener(v -> dismiss());

        return view;
    }


    private void showLog(String message) {
        // Logs only when the debug flag is on, at error level.
        if (!AppGlobal.isDebug)
            return;

        Log.e("CounterSettingsPopup", message);
    }


    /**
     * The API is only called when the connectivity check returns 1; on any other value the
     * progress dialog is dismissed and the network error shown.
     */
    private void callUpdateCounterPhoneApi(HashMap<String, String> params) {
        if (AppGlobal.isInternetConnectionAvailable(getActivity()) == 1) {

            // Observed with this fragment as the lifecycle owner, so updates stop once the
            // fragment is destroyed.
            updateCounterPhoneViewModel.callUpdateCounterPhoneNumber(params)
                    .observe(this, updateCounterPhoneRoot -> {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        // A null response is treated as a network failure and shows the internet
                        // error text.
                        if (updateCounterPhoneRoot == null) {
                            String error_msg = getResources().getString(R.string.internet_error);
                            buildAlertInvalid(error_msg);
                        } else {
                            // An error of 1 carries a server message to show, and 0 means success;
                            // any other value only dismisses the progress dialog and leaves this
                            // dialog open.
                            if (updateCounterPhoneRoot.getError() == 1) {
                                String error_msg = updateCounterPhoneRoot.getErrorMsg();
                                buildAlertInvalid(error_msg);
                            } else if (updateCounterPhoneRoot.getError() == 0) {
                                // The confirmation is a framework DialogFragment, so it is shown
                                // through the activity's framework FragmentManager and not this
                                // fragment's androidx manager.
                                CounterPhoneUpdatePopup counterPhoneUpdatePopup = new CounterPhoneUpdatePopup();
                                counterPhoneUpdatePopup.show(Objects.requireNonNull(getActivity())
                                        .getFragmentManager(), "counterPhoneUpdatePopup");

                                // Each lookup is by tag, so a list is refreshed only if that
                                // fragment is currently added under that tag; missing ones are
                                // skipped.
                                FragmentManager fragmentManager = getFragmentManager();
                                if (null != fragmentManager) {
                                    CounterListFragment counterListFragment = (CounterListFragment) fragmentManager
                                            .findFragmentByTag("CounterListFragment");
                                    if (null != counterListFragment)
                                        counterListFragment.generateCounterRecyclerView();
                                }
                                if (null != fragmentManager) {
                                    CounterDetailsFragment counterDetailsFragment = (CounterDetailsFragment) fragmentManager
                                            .findFragmentByTag("CounterDetailsFragment");
                                    if (null != counterDetailsFragment)
                                        counterDetailsFragment.generateSingleCounterDetailsRecyclerView();
                                }

                                // Closes this settings dialog last, after the refresh calls.
                                getDialog().dismiss();
                            }
                        }
                    });
        } else {
            // Without connectivity no request is made, and the user sees the same internet error
            // as for a null response.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            buildAlertInvalid(getResources().getString(R.string.internet_error));
        }
    }


    /**
     * Shows a cancelable alert whose single Ok button closes it; it is used for server error
     * messages and for the internet error.
     */
    private void buildAlertInvalid(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Alert!!");
        builder.setMessage(msg).setCancelable(true).setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }


}
