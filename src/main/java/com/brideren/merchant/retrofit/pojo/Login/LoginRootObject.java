/*
 * Read-only once Gson fills it. If the data key is absent, Gson leaves data null, so check it as
 * well as error.
 */
package com.brideren.merchant.retrofit.pojo.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Response of merchants/login: error 0 is success, 1 carries errorMsg.
 */
public class LoginRootObject{

	@SerializedName("data")
	private Data data;

	@SerializedName("error")
	private int error;

	@SerializedName("errorMsg")
	private String errorMsg;

	public Data getData(){
		return data;
	}

	public int getError(){
		return error;
	}

	public String getErrorMsg(){
		return errorMsg;
	}
}
