/*
 * Parses the transaction result reply into flat strings (payment channel, agent code, channel
 * code, transaction ID, redirect URL and slip URL) on top of the header from BaseResponse. It also
 * travels between Android components as a Parcel. writeToParcel puts the header first through
 * super and then the six strings in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.garrovo.pgw.sdk.android.model.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

public final class TransactionResultResponse extends BaseResponse implements Parcelable, JsonSerializable
{
	private String mPaymentChannel;
	private String mAgentCode;
	private String mChannelCode;
	private String mTransactionID;
	private String mRedirectUrl;
	private String mSlipUrl;

	public TransactionResultResponse()
	{
	}

	protected TransactionResultResponse(Parcel in)
	{
		super(in);

		// Field order here must match writeToParcel exactly, since Parcel strings carry no names.
		// Swapping agent code and channel code on one side only would silently swap their values.
		mPaymentChannel = in.readString();
		mAgentCode = in.readString();
		mChannelCode = in.readString();
		mTransactionID = in.readString();
		mRedirectUrl = in.readString();
		mSlipUrl = in.readString();
	}

	public static final Creator<TransactionResultResponse> CREATOR = new Creator<TransactionResultResponse>()
	{
		@Override
		public TransactionResultResponse createFromParcel(Parcel in)
		{
			return new TransactionResultResponse(in);
		}

		@Override
		public TransactionResultResponse[] newArray(int size)
		{
			return new TransactionResultResponse[size];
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
		// Returns a new instance. If the JSON cannot be parsed, none of its strings are set and
		// the getters return null; a merely missing key gives an empty string instead.
		TransactionResultResponse transactionResultResponse = new TransactionResultResponse();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);
			includeHeader(jsonObject, transactionResultResponse);

			transactionResultResponse.mPaymentChannel = jsonObject.optString("paymentChannel", "");
			transactionResultResponse.mAgentCode = jsonObject.optString("agentCode", "");
			transactionResultResponse.mChannelCode = jsonObject.optString("channelCode", "");
			transactionResultResponse.mTransactionID = jsonObject.optString("transactionID", "");
			transactionResultResponse.mRedirectUrl = jsonObject.optString("redirectUrl", "");
			transactionResultResponse.mSlipUrl = jsonObject.optString("slipUrl", "");
		}
		catch (Exception e)
		{
			// return empty object
		}
		return transactionResultResponse;
	}

	public String getAgentCode()
	{
		return mAgentCode;
	}

	public String getChannelCode()
	{
		return mChannelCode;
	}

	public String getPaymentChannel()
	{
		return mPaymentChannel;
	}

	public String getRedirectUrl()
	{
		return mRedirectUrl;
	}

	public String getSlipUrl()
	{
		return mSlipUrl;
	}

	public String getTransactionID()
	{
		return mTransactionID;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(mPaymentChannel);
		dest.writeString(mAgentCode);
		dest.writeString(mChannelCode);
		dest.writeString(mTransactionID);
		dest.writeString(mRedirectUrl);
		dest.writeString(mSlipUrl);
	}
}
