/*
 * Carries the login response payload: a list of counters and one merchant record, both typed as
 * Room entities so the parsed objects can be saved locally as they are.
 */
package com.brideren.merchant.retrofit.pojo.Login;

import com.google.gson.annotations.SerializedName;
import com.brideren.merchant.roomDatabase.entity.CountersObject;
import com.brideren.merchant.roomDatabase.entity.MerchantsObject;

import java.util.List;

public class Data{

	@SerializedName("counters")
	private List<CountersObject> counters;

	/**
	 * Unlike counters, this key maps to one object rather than an array, so a JSON array here
	 * makes Gson fail with a parse error.
	 */
	@SerializedName("merchants")
	private MerchantsObject merchants;

	public void setCounters(List<CountersObject> counters){
		this.counters = counters;
	}

	public List<CountersObject> getCounters(){
		return counters;
	}

	public void setMerchants(MerchantsObject merchants){
		this.merchants = merchants;
	}

	public MerchantsObject getMerchants(){
		return merchants;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"counters = '" + counters + '\'' + 
			",merchants = '" + merchants + '\'' + 
			"}";
		}
}
