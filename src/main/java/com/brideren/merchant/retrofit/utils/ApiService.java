/*
 * Declares the merchant API endpoints, for which Retrofit generates the implementation. Each
 * method sends a form-encoded POST whose body carries the caller's map entries plus an
 * "authentication" field. It returns a Call that sends nothing until it is executed or enqueued,
 * and Gson parses the JSON reply into the matching root type.
 */
package com.brideren.merchant.retrofit.utils;

import com.brideren.merchant.retrofit.pojo.CommonSync.CommonSyncRoot;
import com.brideren.merchant.retrofit.pojo.Login.LoginRootObject;
import com.brideren.merchant.retrofit.pojo.SendInvoiceToEmail.SendInvoiceToEmailRoot;
import com.brideren.merchant.retrofit.pojo.TransactionAll.TransactionAllRoot;
import com.brideren.merchant.retrofit.pojo.TransactionRecent.TransactionRecentRoot;
import com.brideren.merchant.retrofit.pojo.UpdateCounterPhone.UpdateCounterPhoneRoot;
import com.brideren.merchant.retrofit.pojo.UpdatePassword.UpdatePasswordRoot;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * These paths have no leading slash, so they are appended to the base URL's path rather than
     * replacing it. A map key named authentication would be sent alongside the separate field,
     * giving the server two values.
     */
    @FormUrlEncoded
    @POST("merchants/login")
    Call<LoginRootObject> callUserLogin(@FieldMap HashMap<String, String> map,
                                         @Field("authentication") String authentication);

    /**
     * The only call without a field map; its body holds just the authentication field.
     */
    @FormUrlEncoded
    @POST("merchants/commonSync")
    Call<CommonSyncRoot> callCommonSync(@Field("authentication") String authentication);

    @FormUrlEncoded
    @POST("merchants/updateCounterPhoneNumber")
    Call<UpdateCounterPhoneRoot> callUpdateCounterPhoneNumber(
            @FieldMap HashMap<String, String> map,
            @Field("authentication") String authentication);

    @FormUrlEncoded
    @POST("merchants/password/change")
    Call<UpdatePasswordRoot> callUpdatePassword(
            @FieldMap HashMap<String, String> map,
            @Field("authentication") String authentication);


    @FormUrlEncoded
    @POST("merchants/transactions/getAll")
    Call<TransactionAllRoot> callGetAllTransaction(
            @FieldMap HashMap<String, String> map,
            @Field("authentication") String authentication);

    @FormUrlEncoded
    @POST("merchants/transactions/getRecent")
    Call<TransactionRecentRoot> callGetRecentTransaction(
            @FieldMap HashMap<String, String> map,
            @Field("authentication") String authentication);


    @FormUrlEncoded
    @POST("merchants/transactions/sendInvoiceToEmail")
    Call<SendInvoiceToEmailRoot> callSendInvoice(
            @FieldMap HashMap<String, String> map,
            @Field("authentication") String authentication);




}
