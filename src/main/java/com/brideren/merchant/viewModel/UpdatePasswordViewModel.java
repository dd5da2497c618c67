/*
 * Submits a password update with the caller's parameters and reports the server's reply through
 * LiveData. Unlike the view models that cache results, it writes nothing to Room or preferences,
 * so every outcome is set directly on the callback.
 */
package com.brideren.merchant.viewModel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.brideren.merchant.retrofit.pojo.UpdatePassword.UpdatePasswordRoot;
import com.brideren.merchant.retrofit.utils.ApiClient;
import com.brideren.merchant.retrofit.utils.ApiService;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordViewModel extends AndroidViewModel {

    private Context context;
    private MyRoomDatabaseManager myDB;
    private ApiService apiService;

    public UpdatePasswordViewModel(@NonNull final Application application) {
        super(application);
        context = application.getApplicationContext();
        myDB = MyRoomDatabaseManager.getAppDatabase(application.getApplicationContext());

        apiService = ApiClient.getApiClient().create(ApiService.class);
    }

    /**
     * A new LiveData is made per call, so each submission has its own result.
     */
    public LiveData<UpdatePasswordRoot> callUpdatePassword(HashMap<String, String> hashMap){

        final MutableLiveData<UpdatePasswordRoot> passwordUpdateReset= new MutableLiveData<UpdatePasswordRoot>();

        apiService.callUpdatePassword(hashMap,"SBDHA.merchant.online.app.live.v2").enqueue(new Callback<UpdatePasswordRoot>() {
            @Override
            public void onResponse(Call<UpdatePasswordRoot> call, Response<UpdatePasswordRoot> response) {
                showLog(response.toString());
                UpdatePasswordRoot password = response.body();

                if (password != null) {
                    if (password.getError() == 0) {

                        if (password.getData() != null) {

                            // Success is delivered only when the response carries a data object.
                            passwordUpdateReset.setValue(password);
                        }
                    } else {


                        // A nonzero error code returns the root so the caller can show the
                        // server's error.
                        passwordUpdateReset.setValue(password);
                    }
                }


            }

            @Override
            public void onFailure(Call<UpdatePasswordRoot> call, Throwable t) {

                // Null marks a transport failure such as no network.
                passwordUpdateReset.setValue(null);
            }
        });

        return passwordUpdateReset;
    }

    private void showLog(String msg) {
        // Logs at error level under the tag "UpdatePWVM".
        Log.e("UpdatePWVM", msg);
    }

}
