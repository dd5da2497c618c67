/*
 * Sends the login parameters from the caller's map to the server. On success, it saves the
 * returned merchant and counters in Room before posting the response from a background thread. A
 * server-reported error is set at once without writing to the database, and a transport failure
 * sets null. getMerchentInfo then reads a saved merchant by id as LiveData.
 */
package com.brideren.merchant.viewModel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.brideren.merchant.retrofit.pojo.Login.LoginRootObject;
import com.brideren.merchant.retrofit.utils.ApiClient;
import com.brideren.merchant.retrofit.utils.ApiService;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.CountersObject;
import com.brideren.merchant.roomDatabase.entity.MerchantsObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginViewModel extends AndroidViewModel {

    private Context context;
    private MyRoomDatabaseManager myDB;
    private ApiService apiService;


    public LoginViewModel(@NonNull final Application application) {
        super(application);
        context = application.getApplicationContext();
        myDB = MyRoomDatabaseManager.getAppDatabase(application.getApplicationContext());

        apiService = ApiClient.getApiClient().create(ApiService.class);
    }


    /**
     * Returns a new LiveData per call; each login attempt therefore needs its own observer.
     */
    public LiveData<LoginRootObject> callUserLogin(HashMap<String, String> hashMap) {


        final MutableLiveData<LoginRootObject> login = new MutableLiveData<LoginRootObject>();

        apiService.callUserLogin(hashMap, "SBDHA.merchant.online.app.live.v2").enqueue(new Callback<LoginRootObject>() {
            @Override
            public void onResponse(Call<LoginRootObject> call, Response<LoginRootObject> response) {
                showLog(response.toString());
                LoginRootObject loginData = response.body();

                if (loginData != null) {
                    if (loginData.getError() == 0) {
                        if (loginData.getData() != null) {
                            showLog("if");
                            // The merchant and counter list are read on the main thread into final
                            // locals for the insert thread.
                            final MerchantsObject merchantsObject = loginData.getData().getMerchants();
                            final List<CountersObject> counterList = loginData.getData().getCounters();

                            // Room writes run off the main thread; the result is posted once the
                            // rows are saved, since LoginActivity looks the merchant up at once.
                            new Thread() {
                                @Override
                                public void run() {
                                    // A merchant or counter list missing from the response is
                                    // skipped.
                                    if (merchantsObject != null) {

                                        // Stores the single merchant from the response through the
                                        // merchant DAO.
                                        myDB.marchantDao().insertAll(merchantsObject);
                                    }
                                    if (counterList != null && counterList.size() > 0) {

                                        // The whole counter list is inserted in one DAO call.
                                        myDB.counterDao().insertCounterList(counterList);

                                    }
                                    login.postValue(loginData);
                                }
                            }.start();


                        }
                    } else {
                        showLog("else");
                        // setValue is used here because this branch runs on Retrofit's main-thread
                        // callback and needs no database work first.
                        login.setValue(loginData);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginRootObject> call, Throwable t) {
                showLog(t.toString());
                // Null marks a transport failure; an HTTP error status instead reaches onResponse
                // with a null body.
                login.setValue(null);
            }
        });

        return login;
    }


    /**
     * Takes the merchant id as a String, unlike the int ids used by the transaction readers, and
     * passes it straight to the DAO.
     */
    public LiveData<MerchantsObject> getMerchentInfo(String merchant_id) {
        return myDB.marchantDao().getMerchantInfoWithLiveData(merchant_id);

    }


    private void showLog(String msg) {
        Log.e("LoginViewModel", msg);
    }


}
