package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

/**
 * Merchant details parsed from JSON and passed via Parcel. JSON output is not supported.
 */
public final class MerchantDetail implements Parcelable, JsonSerializable
{
	/**
	 * name of the merchant
	 */
	private String mName;

	/**
	 * address of the merchant
	 */
	private String mAddress;

	/**
	 * logo url of the merchant
	 */
	private String mIconUrl;

	/**
	 * email of the merchant
	 */
	private String mEmail;

	public MerchantDetail()
	{

	}

	/**
	 * Read order is name, address, iconUrl, email, matching writeToParcel. Both methods must
	 * change together.
	 */
	protected MerchantDetail(Parcel in)
	{
		mName = in.readString();
		mAddress = in.readString();
		mIconUrl = in.readString();
		mEmail = in.readString();
	}

	public static final Creator<MerchantDetail> CREATOR = new Creator<MerchantDetail>()
	{
		@Override
		public MerchantDetail createFromParcel(Parcel in)
		{
			return new MerchantDetail(in);
		}

		@Override
		public MerchantDetail[] newArray(int size)
		{
			return new MerchantDetail[size];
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
		dest.writeString(mName);
		dest.writeString(mAddress);
		dest.writeString(mIconUrl);
		dest.writeString(mEmail);
	}

	/**
	 * convert the object represented by the JSON string to object
	 * 
	 * @return object represented by the JSON string
	 */
	@Override
	public Object fromJson(String json)
	{
		MerchantDetail instance = new MerchantDetail();
		try
		{
			JsonWrapper wrapper = new JsonWrapper(json);
			// The JSON key is "merchantName", not "name" as in Channel and CardType, though the
			// field is still mName.
			instance.mName = wrapper.optString("merchantName", "");
			instance.mAddress = wrapper.optString("address", "");
			instance.mIconUrl = wrapper.optString("iconUrl", "");
			// Absent keys give empty strings rather than null.
			instance.mEmail = wrapper.optString("email", "");
		}
		catch (Exception e)
		{
		}
		// Any parse exception is swallowed. Fields not reached stay null in the returned instance.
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

	/**
	 * @return the address
	 */
	public String getAddress()
	{
		return mAddress;
	}

	/**
	 * @return the email
	 */
	public String getEmail()
	{
		return mEmail;
	}

	/**
	 * @return the iconUrl
	 */
	public String getIconUrl()
	{
		return mIconUrl;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return mName;
	}

}
