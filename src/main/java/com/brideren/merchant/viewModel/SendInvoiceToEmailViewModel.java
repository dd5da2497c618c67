/*
 * Asks the server to email an invoice using the caller's parameters and reports the server's reply
 * through LiveData, without caching anything. It also lists the counters cached in Room for the
 * merchant id saved under merchant_id in shared preferences.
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

import com.brideren.merchant.retrofit.pojo.SendInvoiceToEmail.SendInvoiceToEmailRoot;
import com.brideren.merchant.retrofit.utils.ApiClient;
import com.brideren.merchant.retrofit.utils.ApiService;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.CountersObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendInvoiceToEmailViewModel extends AndroidViewModel {

    private Context context;
    private MyRoomDatabaseManager myDB;
    private ApiService apiService;
    private SharedPreferences sharedPreferences;


    public SendInvoiceToEmailViewModel(@NonNull final Application application) {
        super(application);

        context = application.getApplicationContext();
        myDB = MyRoomDatabaseManager.getAppDatabase(application.getApplicationContext());
        apiService = ApiClient.getApiClient().create(ApiService.class);
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
    }

    /**
     * No database write precedes the result, so every outcome is set directly on Retrofit's
     * main-thread callback.
     */
    public LiveData<SendInvoiceToEmailRoot> callSendInvoiceToEmail(HashMap<String, String> hashMap) {
        final MutableLiveData<SendInvoiceToEmailRoot> sendInvoice = new MutableLiveData<SendInvoiceToEmailRoot>();

        apiService.callSendInvoice(hashMap, "SBDHA.merchant.online.app.live.v2").enqueue(new Callback<SendInvoiceToEmailRoot>() {
            @Override
            public void onResponse(Call<SendInvoiceToEmailRoot> call, Response<SendInvoiceToEmailRoot> response) {
                showLog(response.toString());
                SendInvoiceToEmailRoot sendInvoiceToEmailRoot = response.body();

                if (sendInvoiceToEmailRoot != null) {
                    if (sendInvoiceToEmailRoot.getError() == 0) {
                        if (sendInvoiceToEmailRoot.getData() != null) {
                            // Success is delivered only when the response carries a data object.
                            sendInvoice.setValue(sendInvoiceToEmailRoot);
                        }
                    } else {
                        // A nonzero error code passes the whole root along so the caller can read
                        // the error.
                        sendInvoice.setValue(sendInvoiceToEmailRoot);
                    }
                }

            }

            @Override
            public void onFailure(Call<SendInvoiceToEmailRoot> call, Throwable t) {
                showLog("updateCounter" + t.toString());

                // Null marks a transport failure.
                sendInvoice.setValue(null);



            }
        });

        return sendInvoice;
    }

    public LiveData<List<CountersObject>> getAllCounter() {
        // The merchant id is read at each call; if the key is absent the default 0 is used, and
        // the query runs with merchant id 0.
        int merchant_id = sharedPreferences.getInt("merchant_id", 0);
        return myDB.counterDao().getAllCounterLiveData(merchant_id);
    }

    private void showLog(String msg) {
        // Uses the tag "UpdatePWVM", which is also used by the counter-phone and password view
        // models.
        Log.e("UpdatePWVM", msg);
    }

}
