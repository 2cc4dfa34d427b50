package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import java.util.ArrayList;

/**
 * Credit card option holding BIN strings and the card types accepted for it.
 */
public final class CreditCardOptionDetail implements Parcelable, JsonSerializable
{
	private ArrayList<String> mBins;

	private ArrayList<CardType> mCardTypes;

	public CreditCardOptionDetail()
	{

	}

	/**
	 * Reads bins first, then the card types built by CardType.CREATOR, matching writeToParcel.
	 * CardType's own parcel layout is nested inside this one.
	 */
	protected CreditCardOptionDetail(Parcel in)
	{
		mBins = in.createStringArrayList();
		mCardTypes = in.createTypedArrayList(CardType.CREATOR);
	}

	public static final Creator<CreditCardOptionDetail> CREATOR = new Creator<CreditCardOptionDetail>()
	{
		@Override
		public CreditCardOptionDetail createFromParcel(Parcel in)
		{
			return new CreditCardOptionDetail(in);
		}

		@Override
		public CreditCardOptionDetail[] newArray(int size)
		{
			return new CreditCardOptionDetail[size];
		}
	};

	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation
	 * 
	 * @return a bitmask indicating the set of special object types marshaled by
	 *         this Parcelable object instance.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel
	 * 
	 * @param dest
	 *            The Parcel in which the object should be written.
	 * @param flags
	 *            Additional flags about how the object should be written. May
	 *            be 0 or PARCELABLE_WRITE_RETURN_VALUE.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeStringList(mBins);
		dest.writeTypedList(mCardTypes);
	}

	/**
	 * convert the object represented by the JSON string to object
	 * 
	 * @return object represented by the JSON string
	 */
	@Override
	public Object fromJson(String json)
	{
		JsonParser jsonParser = new JsonParser();
		CreditCardOptionDetail instance = new CreditCardOptionDetail();
		try
		{
			JsonWrapper wrapper = new JsonWrapper(json);
			instance.mBins = jsonParser.parseJSONStringArray(wrapper.optJSONArray("bins"), mBins);
			// Bins are parsed before card types, so an exception on bins leaves card types null.
			instance.mCardTypes = jsonParser.parseJSONArray(wrapper.optJSONArray("cardTypes"), mCardTypes, CardType.class);
		}
		catch (Exception e)
		{
		}
		// Exceptions are swallowed, so either list in the returned instance may be null.
		return instance;
	}

	/**
	 * JSON serialization is not supported
	 * 
	 * @return always null
	 */
	@Override
	public String toJson()
	{
		return null;
	}

	public ArrayList<String> getBins()
	{
		return mBins;
	}

	public ArrayList<CardType> getCardTypes()
	{
		// Returns the held list itself, so changes made by the caller change this object.
		return mCardTypes;
	}
}
