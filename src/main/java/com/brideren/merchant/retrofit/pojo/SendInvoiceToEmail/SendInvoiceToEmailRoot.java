/*
 * data is a plain Object, so Gson gives it its default mapping: a LinkedTreeMap for an object, an
 * ArrayList for an array, or null.
 */
package com.brideren.merchant.retrofit.pojo.SendInvoiceToEmail;

import com.google.gson.annotations.SerializedName;

/**
 * Response of merchants/transactions/sendInvoiceToEmail: error 0 is success, 1 carries errorMsg.
 */
public class SendInvoiceToEmailRoot{

	@SerializedName("data")
	private Object data;

	@SerializedName("error")
	private int error;

	@SerializedName("errorMsg")
	private String errorMsg;

	public Object getData(){
		return data;
	}

	public int getError(){
		return error;
	}

	public String getErrorMsg(){
		return errorMsg;
	}
}
