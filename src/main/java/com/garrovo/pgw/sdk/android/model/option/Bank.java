/*
 * Describes one bank: its name and short name, promotion terms, bins, logo and promo URLs, and its
 * list of Plan entries. fromJson reads the strings with an empty-string default and sends the bins
 * array to JsonParser's string-array parser. It sends the plans array to the object-array parser
 * with Plan.class. The Parcel constructor and writeToParcel share one seven-field order that mixes
 * plain strings, a string list and a typed Plan list.
 */
package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import java.util.ArrayList;

public final class Bank implements Parcelable, JsonSerializable
{
	private String mName;
	private String mShortName;
	private String mTerm;
	private ArrayList<String> mBins;
	private String mLogoUrl;
	private String mPromoUrl;
	private ArrayList<Plan> mPlans;

	public Bank()
	{
	}

	protected Bank(Parcel in)
	{
		mName = in.readString();
		mShortName = in.readString();
		mTerm = in.readString();
		// createStringArrayList pairs with writeStringList and must sit between the terms and logo
		// URL reads to match the write order. The plan list at the end likewise needs
		// Plan.CREATOR.
		mBins = in.createStringArrayList();
		mLogoUrl = in.readString();
		mPromoUrl = in.readString();
		mPlans = in.createTypedArrayList(Plan.CREATOR);
	}

	public static final Creator<Bank> CREATOR = new Creator<Bank>()
	{
		@Override
		public Bank createFromParcel(Parcel in)
		{
			return new Bank(in);
		}

		@Override
		public Bank[] newArray(int size)
		{
			return new Bank[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toJson()
	{
		return null;
	}

	@Override
	public Object fromJson(String json)
	{
		JsonParser parser = new JsonParser();
		// A new Bank is returned. Unparseable JSON leaves all fields null, while a missing string
		// key gives an empty string.
		Bank bank = new Bank();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);

			bank.mName = jsonObject.optString("name", "");
			bank.mShortName = jsonObject.optString("shortName", "");
			bank.mTerm = jsonObject.optString("terms", "");

			// Bins are parsed as plain strings rather than objects, so parseJSONStringArray is
			// used instead of parseJSONArray with an element class.
			bank.mBins = parser.parseJSONStringArray(jsonObject.optJSONArray("bins"), mBins);
			bank.mLogoUrl = jsonObject.optString("logoUrl", "");
			bank.mPromoUrl = jsonObject.optString("promoUrl", "");
			bank.mPlans = parser.parseJSONArray(jsonObject.optJSONArray("plans"), mPlans, Plan.class);
		}
		catch (Exception e)
		{
			// return empty object
		}
		return bank;
	}

	/**
	 * Get bins list supported by this bank plan
	 * @return array of bins
	 */
	public ArrayList<String> getBins()
	{
		return mBins;
	}

	public String getLogoUrl()
	{
		return mLogoUrl;
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * Get payment plans supported by the bank
	 * @return
	 */
	public ArrayList<Plan> getPlans()
	{
		return mPlans;
	}

	/**
	 * Get promo url link for more info about bank promotion
	 * @return promo url
	 */
	public String getPromoUrl()
	{
		return mPromoUrl;
	}

	public String getShortName()
	{
		return mShortName;
	}

	/**
	 * Gets the terms and condition of promotion plan
	 * @return terms and condition
	 */
	public String getTerm()
	{
		return mTerm;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mName);
		dest.writeString(mShortName);
		dest.writeString(mTerm);
		dest.writeStringList(mBins);
		dest.writeString(mLogoUrl);
		dest.writeString(mPromoUrl);
		dest.writeTypedList(mPlans);
	}
}
