/*
 * Wraps the list from the recent transactions call, held as its own entity type kept apart from
 * the full transaction history.
 */
package com.brideren.merchant.retrofit.pojo.TransactionRecent;

import com.google.gson.annotations.SerializedName;
import com.brideren.merchant.roomDatabase.entity.RecentTransactionsObject;

import java.util.List;

public class Data{

	/**
	 * Null when the response lacks this key, since Gson does not substitute an empty list.
	 */
	@SerializedName("recenttransactions")
	private List<RecentTransactionsObject> recenttransactions;

	public void setRecenttransactions(List<RecentTransactionsObject> recenttransactions){
		this.recenttransactions = recenttransactions;
	}

	public List<RecentTransactionsObject> getRecenttransactions(){
		return recenttransactions;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"recenttransactions = '" + recenttransactions + '\'' + 
			"}";
		}
}
