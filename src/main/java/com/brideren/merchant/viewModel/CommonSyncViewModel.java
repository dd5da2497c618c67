/*
 * Fetches shared reference data from the server in one request and caches its three lists (MFS
 * types, FAQs and counter types) in the Room database. It also exposes the cached MFS types and
 * FAQs as LiveData. callCommonSync enqueues the request and returns its LiveData at once. When
 * Retrofit delivers the callback, it hands the inserts to a new background thread and then sets 0.
 * A transport failure sets 1. getAllMfsType and getAllFaq only read the tables that those inserts
 * fill.
 */
package com.brideren.merchant.viewModel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.brideren.merchant.retrofit.pojo.CommonSync.CommonSyncRoot;
import com.brideren.merchant.retrofit.utils.ApiClient;
import com.brideren.merchant.retrofit.utils.ApiService;
import com.brideren.merchant.roomDatabase.MyRoomDatabaseManager;
import com.brideren.merchant.roomDatabase.entity.CounterTypesObject;
import com.brideren.merchant.roomDatabase.entity.FaqObject;
import com.brideren.merchant.roomDatabase.entity.MfsTypesObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonSyncViewModel extends AndroidViewModel {

    private Context context;
    /**
     * Database handle obtained from the manager with the application context; the insert thread
     * uses it to reach each DAO.
     */
    private MyRoomDatabaseManager myDB;
    /**
     * Retrofit service built from the shared client; each call below passes the same fixed string
     * as its second argument.
     */
    private ApiService apiService;

    public CommonSyncViewModel(@NonNull Application application) {
        super(application);

        // The application context is used throughout, so the ViewModel keeps no reference to an
        // activity that could outlive it.
        context = application.getApplicationContext();
        myDB = MyRoomDatabaseManager.getAppDatabase(application.getApplicationContext());
        apiService = ApiClient.getApiClient().create(ApiService.class);

    }


    /**
     * Each call creates a new LiveData and a new request, so an observer must attach to the
     * instance this call returns; it stays empty until the callback sets a value.
     */
    public LiveData<Integer> callCommonSync() {
        final MutableLiveData<Integer> commonSync = new MutableLiveData<Integer>();

        apiService.callCommonSync("SBDHA.merchant.online.app.live.v2").enqueue(new Callback<CommonSyncRoot>() {
            @Override
            public void onResponse(Call<CommonSyncRoot> call, Response<CommonSyncRoot> response) {
                CommonSyncRoot common = response.body();
                if (common != null) {
                    if (common.getError() == 0) {

                        if (common.getData() != null) {
                            // The three lists are copied into final locals so the anonymous thread
                            // can read them after onResponse returns.
                            final List<MfsTypesObject> mfsTypeObjectList = common.getData().getMfstypes();
                            final List<FaqObject> faqObjectList = common.getData().getFaqs();
                            final List<CounterTypesObject> counterTypesObjectList = common.getData().getCountertypes();

                            new Thread() {
                                @Override
                                public void run() {
                                    // A list missing from the response is skipped; the others
                                    // are still cached.
                                    if (mfsTypeObjectList != null && mfsTypeObjectList.size() > 0) {
                                        myDB.mfsTypeDao().insertMfsTypeList(mfsTypeObjectList);
                                    }
                                    if (faqObjectList != null && faqObjectList.size() > 0) {
                                        myDB.faqDao().insertFaqList(faqObjectList);
                                    }
                                    if (counterTypesObjectList != null && counterTypesObjectList.size() > 0) {
                                        myDB.counterTypeDao().insertCounterTypeList(counterTypesObjectList);
                                    }
                                }
                            }.start();

                            // 0 marks success; setValue is used because Retrofit on Android runs
                            // callbacks on the main thread.
                            commonSync.setValue(0);
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<CommonSyncRoot> call, Throwable t) {
                // 1 marks a transport failure, such as no network; an HTTP error status arrives in
                // onResponse instead, with a null body.
                commonSync.setValue(1);
            }
        });
        return commonSync;
    }

    /**
     * Reads the MFS types cached by the insert thread in callCommonSync.
     */
    public LiveData<List<MfsTypesObject>> getAllMfsType() {
        return myDB.mfsTypeDao().getAllMfsTypeLiveData();
    }

    public LiveData<List<FaqObject>> getAllFaq() {
        return myDB.faqDao().getAllFaqLiveData();
    }

    /**
     * Writes at error level under the tag "CommonViewModel", so the messages show even when lower
     * log levels are filtered.
     */
    private void showLog(String msg) {
        Log.e("CommonViewModel", msg);
    }
}
