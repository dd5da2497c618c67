/*
 * Requests one page of transactions with the caller's parameters, caches the returned rows in Room
 * and saves the page numbers in shared preferences. In the callback, the insert runs on a new
 * thread that posts the response after the rows are written, while the current, next and last page
 * numbers are written on the main thread without waiting. A nonzero error code is delivered at
 * once without touching the cache or the page keys, and a transport failure delivers null.
 * getAllTransaction reads the cached rows for one merchant in their joined form.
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

import com.brideren.merchant.retrofit.pojo.TransactionAll.TransactionAllRoot;
import com.brideren.merchant.retrofit.utils.ApiClient;
import com.brideren.merchant.retrofit.utils.ApiService;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.TransactionsObject;
import com.brideren.merchant.roomDatabase.joinPojo.TransactionsJoinObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through all transactions from the server, caches them in Room and records paging state in
 * the "brideren_partner" preferences.
 */
public class GetAllTransactionViewModel extends AndroidViewModel {

    private Context context;
    private MyRoomDatabaseManager myDB;
    private ApiService apiService;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is created here and reused by every response, so each apply commits whatever has
     * been put through it so far.
     */
    private SharedPreferences.Editor editor;

    public GetAllTransactionViewModel(@NonNull final Application application) {
        super(application);

        context = application.getApplicationContext();
        myDB = MyRoomDatabaseManager.getAppDatabase(application.getApplicationContext());
        apiService = ApiClient.getApiClient().create(ApiService.class);
        sharedPreferences = context.getSharedPreferences("brideren_partner", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    /**
     * The map is handed to the service call as is, and a new LiveData is returned per call, so
     * each page request has its own result holder.
     */
    public LiveData<TransactionAllRoot> callGetAllTransaction(HashMap<String, String> hashMap){

        final MutableLiveData<TransactionAllRoot> getAllTransaction = new MutableLiveData<TransactionAllRoot>();

        apiService.callGetAllTransaction(hashMap,"SBDHA.merchant.online.app.live.v2").enqueue(new Callback<TransactionAllRoot>() {
            @Override
            public void onResponse(Call<TransactionAllRoot> call, Response<TransactionAllRoot> response) {
                showLog(response.toString());
                TransactionAllRoot getAll = response.body();

                if (getAll != null) {
                    if (getAll.getError() == 0) {
                        if (getAll.getData() != null) {
                            showLog("callGetRecentTransaction");
                            // An absent list counts as a page with no rows.
                            final List<TransactionsObject> transactionObject = getAll.getData().getTransactions() != null ? getAll.getData().getTransactions() : new ArrayList<>();

                            // Inserts run off the main thread; the root is posted once the rows
                            // are in the database, where TransactionFragment reads them at once.
                            new Thread() {
                                @Override
                                public void run() {
                                    showLog("callGetRecentTransaction" + transactionObject.size());
                                    if (transactionObject.size() > 0) {
                                        myDB.transactionDao().insertTransactionList(transactionObject);


                                    }
                                    getAllTransaction.postValue(getAll);
                                }
                            }.start();

                            // Example: a response with current page 3 and last page 5 stores
                            // current_page 3, next_page 4 and last_page 5.
                            int cPage = getAll.getCurrentPage();
                            // next_page is always current plus one with no cap, so on page 5 of 5
                            // it is saved as 6, one past last_page.
                            int nPage = cPage + 1;
                            int lPage = getAll.getLastPage();
                            // total and per_page are only logged; neither is saved to preferences.
                            int total = getAll.getTotal();
                            int per_page = getAll.getPerPage();

                            showLog("cPage " + cPage);
                            showLog("nPage " + nPage);
                            showLog("lPage " + lPage);
                            showLog("total " + total);
                            showLog("per_page " + per_page);


                            // These keys are shared with any code reading "brideren_partner";
                            // apply writes asynchronously, so a read right after may see old
                            // values.
                            editor.putInt("current_page", cPage);
                            editor.putInt("next_page", nPage);
                            editor.putInt("last_page", lPage);

                            // One apply commits all three page keys together.
                            editor.apply();


                        }
                    } else {
                        // When the server reports an error, the root is set directly so the caller
                        // can read its error code; no rows are inserted and the page keys keep
                        // their old values.
                        getAllTransaction.setValue(getAll);
                    }
                }

            }

            @Override
            public void onFailure(Call<TransactionAllRoot> call, Throwable t) {
                showLog("error " + t.toString());
                // Null marks a transport failure, so observers must check for null before reading
                // the root.
                getAllTransaction.setValue(null);

            }
        });


        return getAllTransaction;
    }

    /**
     * Reads the cached transactions for the given merchant id through the DAO's join query.
     */
    public LiveData<List<TransactionsJoinObject>> getAllTransaction(int merchant_id) {
        return myDB.transactionDao().getAllTransactionsJoinLiveData(merchant_id);
    }

    private void showLog(String msg) {
        // The same tag is used by GetRecentTransactionViewModel, so log lines from both classes
        // appear under one name.
        Log.e("GetRecentPayment", msg);
    }
}
