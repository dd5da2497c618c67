/*
 * Gson fills these fields; error reads 0 when its key is absent.
 */
package com.brideren.merchant.retrofit.pojo.TransactionRecent;

import com.google.gson.annotations.SerializedName;

/**
 * Response of merchants/transactions/getRecent: error 0 is success, 1 carries errorMsg.
 */
public class TransactionRecentRoot{

	@SerializedName("data")
	private Data data;

	@SerializedName("error")
	private int error;

	@SerializedName("errorMsg")
	private String errorMsg;

	/**
	 * Kept as the raw string the server sent; nothing here parses it, and it is null when absent.
	 */
	@SerializedName("time")
	private String time;

	public Data getData(){
		return data;
	}

	public int getError(){
		return error;
	}

	public String getErrorMsg(){
		return errorMsg;
	}

	public String getTime(){
		return time;
	}
}
