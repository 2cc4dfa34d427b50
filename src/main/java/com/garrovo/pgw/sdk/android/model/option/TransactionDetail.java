package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

/**
 * Unlike the other option classes, this one is not final. A subclass adding fields would also need
 * its own parcel handling and CREATOR, because this CREATOR only builds TransactionDetail.
 */
public class TransactionDetail implements Parcelable, JsonSerializable
{
	/**
	 * currency code of the transaction amount
	 */
	private String mCurrencyCode;

	/**
	 * amount of the transaction
	 */
	private String mAmount;

	/**
	 * invoice number of the transaction
	 */
	private String mInvoiceNo;

	/**
	 * description of the transaction
	 */
	private String mDescription;

	public TransactionDetail()
	{
	}

	/**
	 * Amount is read before currency code, which differs from the field declaration order. It
	 * matches writeToParcel, and both must change together.
	 */
	protected TransactionDetail(Parcel in)
	{
		mAmount = in.readString();
		mCurrencyCode = in.readString();
		mInvoiceNo = in.readString();
		mDescription = in.readString();
	}

	public static final Creator<TransactionDetail> CREATOR = new Creator<TransactionDetail>()
	{
		@Override
		public TransactionDetail createFromParcel(Parcel in)
		{
			return new TransactionDetail(in);
		}

		@Override
		public TransactionDetail[] newArray(int size)
		{
			return new TransactionDetail[size];
		}
	};

	/**
	 * Describe the kinds of special objects contained in this Parcelable
	 * instance's marshaled representation. For example, if the object will
	 * include a file descriptor in the output of writeToParcel(android.os.Parcel,
	 * int), the return value of this method must include the
	 * #CONTENTS_FILE_DESCRIPTOR bit.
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
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest
	 *            The Parcel in which the object should be written.
	 * @param flags
	 *            Additional flags about how the object should be written. May
	 *            be 0 or #PARCELABLE_WRITE_RETURN_VALUE.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mAmount);
		dest.writeString(mCurrencyCode);
		dest.writeString(mInvoiceNo);
		dest.writeString(mDescription);
	}

	/**
	 * convert the object represented by the JSON string to {@link Object}
	 *
	 * @return object represented by the JSON string
	 */
	@Override
	public Object fromJson(String json)
	{
		TransactionDetail instance = new TransactionDetail();
		try
		{
			JsonWrapper wrapper = new JsonWrapper(json);
			// Amount stays the string received, so no number parsing or rounding happens here.
			instance.mAmount = wrapper.optString("amount", "");
			instance.mCurrencyCode = wrapper.optString("currencyCode", "");
			instance.mInvoiceNo = wrapper.optString("invoiceNo", "");
			// The description comes from the JSON key "desc", not "description".
			instance.mDescription = wrapper.optString("desc", "");
		}
		catch (Exception e)
		{
		}
		// A parse exception is swallowed. Unassigned fields stay null in the returned instance.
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

	public String getAmount()
	{
		return mAmount;
	}

	/**
	 * @return currency code of the transaction amount
	 */
	public String getCurrencyCode()
	{
		return mCurrencyCode;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public String getInvoiceNo()
	{
		return mInvoiceNo;
	}
}
