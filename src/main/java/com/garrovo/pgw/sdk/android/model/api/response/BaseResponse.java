/*
 * Holds the version, response code and response description header shared by the response models,
 * and carries it through Android Parcels. Subclasses fill it through includeHeader while parsing
 * their own JSON. They also call this class's Parcel constructor and writeToParcel before their
 * own fields, so the three header strings sit at the front of every subclass parcel.
 */
package com.garrovo.pgw.sdk.android.model.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;

class BaseResponse implements Parcelable
{

	private String mVersion;
	private String mResponseCode;
	private String mResponseDescription;

	public BaseResponse()
	{
	}

	/**
	 * Reads in the same order writeToParcel writes (version, code, description). Changing one
	 * order without the other shifts every later value, subclass fields included.
	 */
	protected BaseResponse(Parcel in)
	{
		mVersion = in.readString();
		mResponseCode = in.readString();
		mResponseDescription = in.readString();
	}


	public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>()
	{
		@Override
		public BaseResponse createFromParcel(Parcel in)
		{
			return new BaseResponse(in);
		}

		@Override
		public BaseResponse[] newArray(int size)
		{
			return new BaseResponse[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getResponseCode()
	{
		return mResponseCode;
	}

	public String getResponseDescription()
	{
		return mResponseDescription;
	}

	public String getVersion()
	{
		return mVersion;
	}

	/**
	 * Copies the version and response code/description from the json into the target response.
	 * @param jsonWrapper - json object
	 * @param targetObj
	 */
	protected void includeHeader(JsonWrapper jsonWrapper, Object targetObj)
	{
		try
		{
			// If targetObj is not a BaseResponse, this cast throws and the catch only prints the
			// trace, so no header is set and the caller carries on.
			BaseResponse baseResponse = (BaseResponse) targetObj;
			baseResponse.mVersion = jsonWrapper.optString("version", "");
			baseResponse.mResponseCode = jsonWrapper.optString("respCode", "");
			baseResponse.mResponseDescription = jsonWrapper.optString("respDesc", "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mVersion);
		dest.writeString(mResponseCode);
		dest.writeString(mResponseDescription);
	}
}
