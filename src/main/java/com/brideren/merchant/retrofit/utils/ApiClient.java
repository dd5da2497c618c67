/*
 * Builds one shared Retrofit instance the first time it is requested and reuses it on every later
 * call. The instance parses JSON with lenient Gson and uses an OkHttp client whose connect, write
 * and read timeouts are all 180 seconds.
 */
package com.brideren.merchant.retrofit.utils;

import com.brideren.merchant.utils.AppGlobal;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Passed through AppGlobal.serverUrl before use, so the base URL actually used is whatever
     * that call returns.
     */
    public static final String BASE_URL = "https://api.paygate.example/api/v1/";


    public static Retrofit retrofit = null;
    public final static int TIME_OUT_LIMIT = 180;

    /**
     * Synchronized so that two threads cannot both see null and build separate clients.
     */
    public static synchronized Retrofit getApiClient() {

        if (retrofit == null) {


            Gson gson = new GsonBuilder().setLenient().create();

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT_LIMIT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT_LIMIT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT_LIMIT, TimeUnit.SECONDS).build();

            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(AppGlobal.serverUrl(BASE_URL))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }


}
