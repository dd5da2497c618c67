/*
 * Sends a counter phone update with the caller's parameters and, on success, saves the returned
 * counter in Room before posting the response. A server error is set at once, and a transport
 * failure sets null. getAllCounter reads the cached counters for the merchant id saved under
 * merchant_id in shared preferences.
 */
package com.brideren.merchant.viewModel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.util.Log;

import com.brideren.merchant.retrofit.pojo.UpdateCounterPhone.UpdateCounterPhoneRoot;
import com.brideren.merchant.retrofit.utils.ApiClient;
import com.brideren.merchant.retrofit.utils.ApiService;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.CountersObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCounterPhoneViewModel extends AndroidViewModel {

    private Context context;
    private MyRoomDatabaseManager myDB;
    private ApiService apiService;
    private SharedPreferences sharedPreferences;


    public UpdateCounterPhoneViewModel(@NonNull final Application application) {
        super(application);

        context = application.getApplicationContext();
        myDB = MyRoomDatabaseManager.getAppDatabase(application.getApplicationContext());
        apiService = ApiClient.getApiClient().create(ApiService.class);
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds its own LiveData; the map goes to the service unchanged.
     */
    public LiveData<UpdateCounterPhoneRoot> callUpdateCounterPhoneNumber(HashMap<String, String> hashMap) {
        final MutableLiveData<UpdateCounterPhoneRoot> updateCounterPhoneRoot = new MutableLiveData<UpdateCounterPhoneRoot>();

        apiService.callUpdateCounterPhoneNumber(hashMap, "SBDHA.merchant.online.app.live.v2").enqueue(new Callback<UpdateCounterPhoneRoot>() {
            @Override
            public void onResponse(Call<UpdateCounterPhoneRoot> call, Response<UpdateCounterPhoneRoot> response) {
                showLog(response.toString());
                UpdateCounterPhoneRoot update = response.body();

                if (update != null) {
                    if (update.getError() == 0) {
                        if (update.getData() != null) {
                            // The returned counter is captured in a final local for the write
                            // thread and may be null, which skips the write.
                            final CountersObject countersObject = update.getData().getCounters();

                            // The updated counter is written off the main thread; the result is
                            // posted after it, so the counter list reads the new phone.
                            new Thread() {
                                @Override
                                public void run() {

                                    if (countersObject != null) {
                                        // insertAll receives just the one counter from this
                                        // response.
                                        myDB.counterDao().insertAll(countersObject);

                                    }
                                    updateCounterPhoneRoot.postValue(update);
                                }
                            }.start();
                        }
                    } else {
                        // A server error is reported without changing the cached counter.
                        updateCounterPhoneRoot.setValue(update);
                    }
                }

            }

            @Override
            public void onFailure(Call<UpdateCounterPhoneRoot> call, Throwable t) {
                showLog("updateCounter" + t.toString());

                // Null marks a transport failure.
                updateCounterPhoneRoot.setValue(null);


            }
        });

        return updateCounterPhoneRoot;
    }

    public LiveData<List<CountersObject>> getAllCounter() {
        // The merchant id is read at each call and defaults to 0 when the key is missing.
        int merchant_id = sharedPreferences.getInt("merchant_id", 0);
        return myDB.counterDao().getAllCounterLiveData(merchant_id);
    }

    private void showLog(String msg) {
        Log.e("UpdatePWVM", msg);
    }


}
