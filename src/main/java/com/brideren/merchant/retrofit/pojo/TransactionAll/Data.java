/*
 * Wraps the transaction list from the get-all transactions call; Gson fills it from the
 * "transactions" key and leaves it null when that key is missing.
 */
package com.brideren.merchant.retrofit.pojo.TransactionAll;

import com.google.gson.annotations.SerializedName;
import com.brideren.merchant.roomDatabase.entity.TransactionsObject;

import java.util.List;

public class Data{

	@SerializedName("transactions")
	private List<TransactionsObject> transactions;

	public void setTransactions(List<TransactionsObject> transactions){
		this.transactions = transactions;
	}

	public List<TransactionsObject> getTransactions(){
		return transactions;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"transactions = '" + transactions + '\'' + 
			"}";
		}
}
