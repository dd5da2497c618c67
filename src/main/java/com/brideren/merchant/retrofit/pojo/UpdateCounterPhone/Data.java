/*
 * Holds the single counter record returned after a counter's phone number is updated, as one
 * object rather than the list that login returns under the same key.
 */
package com.brideren.merchant.retrofit.pojo.UpdateCounterPhone;

import com.google.gson.annotations.SerializedName;
import com.brideren.merchant.roomDatabase.entity.CountersObject;

public class Data{

	@SerializedName("counters")
	private CountersObject counters;

	public void setCounters(CountersObject counters){
		this.counters = counters;
	}

	public CountersObject getCounters(){
		return counters;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"counters = '" + counters + '\'' + 
			"}";
		}
}
