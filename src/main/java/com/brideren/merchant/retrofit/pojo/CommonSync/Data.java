/*
 * Holds the lists returned by the common sync call: FAQs, MFS types and counter types. Gson
 * deserializes each one straight into the entity classes that the Room database stores, so the
 * results can be inserted without conversion.
 */
package com.brideren.merchant.retrofit.pojo.CommonSync;

import com.google.gson.annotations.SerializedName;
import com.brideren.merchant.roomDatabase.entity.CounterTypesObject;
import com.brideren.merchant.roomDatabase.entity.FaqObject;
import com.brideren.merchant.roomDatabase.entity.MfsTypesObject;

import java.util.List;

public class Data{

	/**
	 * If a key is absent from the JSON, Gson leaves that list null rather than empty, so any of
	 * these getters can return null.
	 */
	@SerializedName("faqs")
	private List<FaqObject> faqs;

	@SerializedName("mfstypes")
	private List<MfsTypesObject> mfstypes;

	@SerializedName("countertypes")
	private List<CounterTypesObject> countertypes;

	public void setFaqs(List<FaqObject> faqs){
		this.faqs = faqs;
	}

	public List<FaqObject> getFaqs(){
		return faqs;
	}

	public void setMfstypes(List<MfsTypesObject> mfstypes){
		this.mfstypes = mfstypes;
	}

	public List<MfsTypesObject> getMfstypes(){
		return mfstypes;
	}

	public void setCountertypes(List<CounterTypesObject> countertypes){
		this.countertypes = countertypes;
	}

	public List<CounterTypesObject> getCountertypes(){
		return countertypes;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"faqs = '" + faqs + '\'' + 
			",mfstypes = '" + mfstypes + '\'' +
			",countertypes = '" + countertypes + '\'' +
			"}";
		}
}
