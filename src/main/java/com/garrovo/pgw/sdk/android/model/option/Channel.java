package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

/**
 * Payment channel with name, code and icon, read from JSON and passed between components as a
 * Parcelable.
 */
public final class Channel implements Parcelable, JsonSerializable
{
	/**
	 * name of the payment method
	 */
	private String mName;

	/**
	 * code/id of the payment method
	 */
	private String mCode;

	/**
	 * icon/logo url of the payment method
	 */
	private String mIconUrl;

	public Channel()
	{
	}

	/**
	 * Read order must stay name, code, iconUrl, matching writeToParcel. Reordering either side
	 * alone swaps the values.
	 */
	protected Channel(Parcel in)
	{
		mName = in.readString();
		mCode = in.readString();
		mIconUrl = in.readString();
	}

	public static final Creator<Channel> CREATOR = new Creator<Channel>()
	{
		@Override
		public Channel createFromParcel(Parcel in)
		{
			return new Channel(in);
		}

		@Override
		public Channel[] newArray(int size)
		{
			return new Channel[size];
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
		dest.writeString(mCode);
		dest.writeString(mIconUrl);
	}

	/**
	 * convert the object represented by the JSON string to object
	 *
	 * @return object represented by the JSON string
	 */
	@Override
	public Object fromJson(String json)
	{
		Channel instance = new Channel();
		try
		{
			JsonWrapper wrapper = new JsonWrapper(json);
			instance.mName = wrapper.optString("name", "");
			instance.mCode = wrapper.optString("code", "");
			// Missing keys become empty strings, so after a full parse none of these fields is
			// null.
			instance.mIconUrl = wrapper.optString("iconUrl", "");
		}
		catch (Exception e)
		{
		}
		// If parsing throws, the exception is dropped and the fields not yet assigned stay null.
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

	public String getIconUrl()
	{
		return mIconUrl;
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * @return the paymentChannel
	 */
	public String getPaymentChannel()
	{
		// Returns the channel code; this class has no separate getCode.
		return mCode;
	}
}
