/*
 * Shows a framework dialog with no title bar telling the user the password was updated and that
 * they must log in again, and closes when OK is pressed.
 */
package com.brideren.merchant.popup;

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

public class PasswordUpdatePopup extends DialogFragment implements View.OnClickListener {
    private Button btnOk;
    private TextView tvText;

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {

        // Requested before the content view is attached, since window features cannot be added
        // afterwards.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Same layout as the counter phone confirmation; only the text set below tells the two
        // apart.
        View view = inflater.inflate(R.layout.popup_password_update, viewGroup, false);
        btnOk = view.findViewById(R.id.btn_ok);
        tvText = view.findViewById(R.id.tv_text);

        tvText.setText("You have successfully update your password. \n Please login with your new password.");

        btnOk.setOnClickListener(this);
        return view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        // Dismisses only for the OK button's id, so any other view routed here is ignored.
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
