/*
 * Fetches recent transactions with the caller's parameters, caches them in Room and saves the
 * response time in shared preferences under transaction_recent_time. The response is posted from a
 * background thread after the insert, while the time is written on the main thread without waiting
 * for it. A server error is delivered at once without caching, and a transport failure delivers
 * null. Two readers return the cached rows filtered by merchant and date, one for a set of
 * counters and one for a single counter.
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

import com.brideren.merchant.retrofit.pojo.TransactionRecent.TransactionRecentRoot;
import com.brideren.merchant.retrofit.utils.ApiClient;
import com.brideren.merchant.retrofit.utils.ApiService;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.RecentTransactionsObject;
import com.brideren.merchant.roomDatabase.joinPojo.RecentTransactionsJoinObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetRecentTransactionViewModel extends AndroidViewModel {

    private Context context;
    private MyRoomDatabaseManager myDB;
    private ApiService apiService;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    public GetRecentTransactionViewModel(@NonNull final Application application) {
        super(application);
        context = application.getApplicationContext();
        myDB = MyRoomDatabaseManager.getAppDatabase(application.getApplicationContext());
        apiService = ApiClient.getApiClient().create(ApiService.class);
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }


    /**
     * The map goes to the service call unchanged; each call returns its own new LiveData.
     */
    public LiveData<TransactionRecentRoot> callGetRecentTransactionList(HashMap<String, String> hashMap) {

        final MutableLiveData<TransactionRecentRoot> getRecentTransaction = new MutableLiveData<TransactionRecentRoot>();

        apiService.callGetRecentTransaction(hashMap, "SBDHA.merchant.online.app.live.v2").enqueue(new Callback<TransactionRecentRoot>() {
            @Override
            public void onResponse(Call<TransactionRecentRoot> call, Response<TransactionRecentRoot> response) {
                showLog(response.toString());
                TransactionRecentRoot getRecent = response.body();

                if (getRecent != null) {
                    if (getRecent.getError() == 0) {


                        if (getRecent.getData() != null) {
                            showLog("callGetRecentTransaction");
                            // This list may be null when the server omits it; the null check is
                            // inside the thread.
                            final List<RecentTransactionsObject> transactionObject = getRecent.getData().getRecenttransactions();

                            // The insert runs off the main thread and the root is posted after
                            // it, so the counter total read on it is current; a list the server
                            // omits inserts nothing.
                            new Thread() {
                                @Override
                                public void run() {

                                    if (transactionObject != null && transactionObject.size() > 0)
                                        myDB.recentTransactionDao().insertTransactionList(transactionObject);
                                    getRecentTransaction.postValue(getRecent);
                                }
                            }.start();


                            // String.valueOf stores the server's time as text, so readers must use
                            // getString under this key.
                            String timestamp = String.valueOf(getRecent.getTime());
                            editor.putString("transaction_recent_time", timestamp);
                            editor.apply();


                        }
                    } else {
                        // A nonzero error code skips both the cache and the timestamp, and hands
                        // the root to the caller.
                        getRecentTransaction.setValue(getRecent);
                    }
                }

            }

            @Override
            public void onFailure(Call<TransactionRecentRoot> call, Throwable t) {

                showLog(t.toString());
                // Null marks a transport failure such as no network.
                getRecentTransaction.setValue(null);
            }
        });


        return getRecentTransaction;
    }

    /**
     * counter_id_array is a single String passed to the DAO as is, so callers must build it in the
     * form that query expects.
     */
    public LiveData<List<RecentTransactionsJoinObject>> getAllRecentTransaction(int merchant_id, String counter_id_array, String date) {
        return myDB.recentTransactionDao().getAllRecentTransactionsLiveData(merchant_id, counter_id_array, date);
    }

    /**
     * Same as the method above, but filtered by one counter id instead of a set of them.
     */
    public LiveData<List<RecentTransactionsJoinObject>> getAllRecentTransactionForCounter(int merchant_id, String counter_id, String date) {
        return myDB.recentTransactionDao().getAllRecentTransactionsForCounterLiveData(merchant_id, counter_id, date);
    }

    private void showLog(String msg) {
        Log.e("GetRecentPayment", msg);
    }
}
