/*
 * Shows a framework dialog with no title bar that confirms a counter phone number update. It
 * reuses the password-update layout with its own message text and closes when the OK button is
 * pressed.
 */
package com.brideren.merchant.popup;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brideren.merchant.R;

import java.util.Objects;

public class CounterPhoneUpdatePopup extends DialogFragment implements View.OnClickListener {
    private Button btnOk;
    private TextView tvText;

    @Override
    @SuppressLint("SetTextI18n")
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {

        // Window features must be requested before the dialog's content is attached, so this runs
        // first; requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // Reuses the password-update popup layout; only the message set below differs.
        View view = inflater.inflate(R.layout.popup_password_update, viewGroup, false);
        btnOk = view.findViewById(R.id.btn_ok);
        tvText = view.findViewById(R.id.tv_text);

        tvText.setText("You have successfully updated your counter phone number.");

        btnOk.setOnClickListener(this);
        return view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        // Only the OK button is wired to this listener, and the id check keeps any other view from
        // closing the dialog.
        if (v.getId() == R.id.btn_ok) {
            getDialog().dismiss();
        }
    }

    public void show(FragmentManager fragmentManager, String tag) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


}
