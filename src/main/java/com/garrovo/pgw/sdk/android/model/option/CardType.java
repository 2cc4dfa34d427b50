package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import java.util.ArrayList;

/**
 * Card brand entry read from JSON and passed around as a Parcelable. toJson returns null, so it
 * can only be read in, never written back out as JSON.
 */
public final class CardType implements Parcelable, JsonSerializable
{
	private String mCode;

	private String mName;

	private String mIconUrl;

	private ArrayList<String> mPrefixes;

	private int mMinLength;

	private int mMaxLength;

	public CardType()
	{
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Changing either side alone
	 * shifts every value after it.
	 */
	protected CardType(Parcel in)
	{
		mCode = in.readString();
		mName = in.readString();
		mIconUrl = in.readString();
		// A null list written to the parcel comes back as null, not as an empty list.
		mPrefixes = in.createStringArrayList();
		mMinLength = in.readInt();
		mMaxLength = in.readInt();
	}

	public static final Creator<CardType> CREATOR = new Creator<CardType>()
	{
		@Override
		public CardType createFromParcel(Parcel in)
		{
			return new CardType(in);
		}

		@Override
		public CardType[] newArray(int size)
		{
			return new CardType[size];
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
		dest.writeString(mCode);
		dest.writeString(mName);
		dest.writeString(mIconUrl);
		dest.writeStringList(mPrefixes);
		dest.writeInt(mMinLength);
		dest.writeInt(mMaxLength);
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
		// Fills a fresh instance and returns that; this object is left unchanged.
		CardType instance = new CardType();
		try
		{
			JsonWrapper wrapper = new JsonWrapper(json);
			instance.mCode = wrapper.optString("code", "");
			instance.mName = wrapper.optString("name", "");
			instance.mIconUrl = wrapper.optString("iconUrl", "");
			instance.mPrefixes = jsonParser.parseJSONStringArray(wrapper.optJSONArray("prefixes"), mPrefixes);
			// Missing length keys give 0, so a 0 limit cannot be told apart from an absent key.
			instance.mMinLength = wrapper.optInt("minLength", 0);
			instance.mMaxLength = wrapper.optInt("maxLength", 0);
		}
		catch (Exception e)
		{
		}
		// Any parse exception is swallowed. Fields not assigned before the failure stay null or 0.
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

	public String getCode()
	{
		return mCode;
	}

	public String getIconUrl()
	{
		return mIconUrl;
	}

	public int getMaxLength()
	{
		return mMaxLength;
	}

	public int getMinLength()
	{
		return mMinLength;
	}

	public String getName()
	{
		return mName;
	}

	public ArrayList<String> getPrefixes()
	{
		return mPrefixes;
	}

}
