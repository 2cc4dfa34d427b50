package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import java.util.ArrayList;

/**
 * Installment option detail holding the available banks
 */
public final class InstallmentOptionDetail implements Parcelable, JsonSerializable
{

	private ArrayList<Bank> mBanks;

	public InstallmentOptionDetail()
	{

	}

	/**
	 * The list is read with Bank.CREATOR and written with writeTypedList, so Bank's parcel layout
	 * is part of this class's layout.
	 */
	protected InstallmentOptionDetail(Parcel in)
	{
		mBanks = in.createTypedArrayList(Bank.CREATOR);
	}

	public static final Creator<InstallmentOptionDetail> CREATOR = new Creator<InstallmentOptionDetail>()
	{
		@Override
		public InstallmentOptionDetail createFromParcel(Parcel in)
		{
			return new InstallmentOptionDetail(in);
		}

		@Override
		public InstallmentOptionDetail[] newArray(int size)
		{
			return new InstallmentOptionDetail[size];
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
		dest.writeTypedList(mBanks);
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
		InstallmentOptionDetail instance = new InstallmentOptionDetail();
		try
		{
			JsonWrapper wrapper = new JsonWrapper(json);
			// Each element is parsed as a Bank; if anything throws, mBanks stays null.
			instance.mBanks = jsonParser.parseJSONArray(wrapper.optJSONArray("banks"), mBanks, Bank.class);
		}
		catch (Exception e)
		{
		}
		// Always returns a new instance; a parse failure is swallowed and never thrown to the
		// caller.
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

	public ArrayList<Bank> getBanks()
	{
		// Returns the held list, not a copy.
		return mBanks;
	}

}
