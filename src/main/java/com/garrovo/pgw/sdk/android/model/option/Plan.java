package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

/**
 * Interest plan with period, rate, monthly figures, currency and label.
 */
public final class Plan implements Parcelable, JsonSerializable
{

	/**
	 * interest period option
	 */
	private int mPeriod;

	/**
	 * interest type option
	 */
	private String mInterestType;

	/**
	 * interest rate
	 */
	private double mInterestRate;

	private double mMonthlyAmount;

	private double mMonthlyInterest;

	private String mCurrencyCode;

	private String mLabel;

	public Plan()
	{

	}

	/**
	 * Types are mixed: int, String, three doubles, then two Strings. Each read must use the same
	 * type in the same order as writeToParcel, or every later value is misread.
	 */
	protected Plan(Parcel in)
	{
		mPeriod = in.readInt();
		mInterestType = in.readString();
		mInterestRate = in.readDouble();
		mMonthlyAmount = in.readDouble();
		mMonthlyInterest = in.readDouble();
		mCurrencyCode = in.readString();
		mLabel = in.readString();
	}

	public static final Creator<Plan> CREATOR = new Creator<Plan>()
	{
		@Override
		public Plan createFromParcel(Parcel in)
		{
			return new Plan(in);
		}

		@Override
		public Plan[] newArray(int size)
		{
			return new Plan[size];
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
		dest.writeInt(mPeriod);
		dest.writeString(mInterestType);
		dest.writeDouble(mInterestRate);
		dest.writeDouble(mMonthlyAmount);
		dest.writeDouble(mMonthlyInterest);
		dest.writeString(mCurrencyCode);
		dest.writeString(mLabel);
	}

	/**
	 * convert the object represented by the JSON string to object
	 * 
	 * @return object represented by the JSON string
	 */
	@Override
	public Object fromJson(String json)
	{
		Plan instance = new Plan();
		try
		{
			JsonWrapper wrapper = new JsonWrapper(json);
			// Missing numeric keys default to 0, so a 0 period or rate cannot be told apart from
			// an absent key.
			instance.mPeriod = wrapper.optInt("period", 0);
			instance.mInterestType = wrapper.optString("interestType", "");
			instance.mInterestRate = wrapper.optDouble("interestRate", 0);
			instance.mMonthlyAmount = wrapper.optDouble("monthlyAmount", 0);
			// Amounts are kept as the doubles received; no rounding is applied here.
			instance.mMonthlyInterest = wrapper.optDouble("monthlyInterest", 0);
			instance.mCurrencyCode = wrapper.optString("currencyCode", "");
			instance.mLabel = wrapper.optString("label", "");
		}
		catch (Exception e)
		{
		}
		// Exceptions are swallowed. Fields after the failing one keep their defaults of 0 or null.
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

	public String getCurrencyCode()
	{
		return mCurrencyCode;
	}

	public double getInterestRate()
	{
		return mInterestRate;
	}

	public String getInterestType()
	{
		return mInterestType;
	}

	public String getLabel()
	{
		return mLabel;
	}

	public double getMonthlyAmount()
	{
		return mMonthlyAmount;
	}

	public double getMonthlyInterest()
	{
		return mMonthlyInterest;
	}

	public int getPeriod()
	{
		return mPeriod;
	}

}
