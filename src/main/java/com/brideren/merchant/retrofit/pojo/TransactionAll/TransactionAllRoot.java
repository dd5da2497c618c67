/*
 * Holds one page of the transaction list as Gson reads it; nothing here checks or combines the
 * values.
 */
package com.brideren.merchant.retrofit.pojo.TransactionAll;

import com.google.gson.annotations.SerializedName;

/**
 * Response of merchants/transactions/getAll: error 0 is success, 1 carries errorMsg.
 */
public class TransactionAllRoot{

	@SerializedName("data")
	private Data data;

	@SerializedName("error")
	private int error;

	@SerializedName("errorMsg")
	private String errorMsg;

	/**
	 * The paging fields sit at the top level beside data, not inside it; for example, current_page
	 * 2 with last_page 5 leaves three more pages, and all four fields stay 0 if their keys are
	 * absent.
	 */
	@SerializedName("current_page")
	private int currentPage;

	@SerializedName("last_page")
	private int lastPage;

	@SerializedName("total")
	private int total;

	@SerializedName("per_page")
	private int perPage;

	public Data getData(){
		return data;
	}

	public int getError(){
		return error;
	}

	public String getErrorMsg(){
		return errorMsg;
	}

	public int getCurrentPage(){
		return currentPage;
	}

	public int getLastPage(){
		return lastPage;
	}

	public int getTotal(){
		return total;
	}

	public int getPerPage(){
		return perPage;
	}
}
