/*
 * Parses the payment option reply into a payment token, merchant details, a list of payment
 * channels and transaction details, and carries it across Android components as a Parcel. fromJson
 * sets the shared header with includeHeader. It hands the merchant and transaction objects to
 * fresh MerchantDetail and TransactionDetail instances and passes the channel array to JsonParser.
 * Parcel reading and writing follow the same order, base header first.
 */
package com.garrovo.pgw.sdk.android.model.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.model.option.Channel;
import com.garrovo.pgw.sdk.android.model.option.MerchantDetail;
import com.garrovo.pgw.sdk.android.model.option.TransactionDetail;

import java.util.ArrayList;

public final class PaymentOptionResponse extends BaseResponse implements Parcelable, JsonSerializable
{
	private String mPaymentToken;
	private MerchantDetail mMerchantDetail;
	private ArrayList<Channel> mChannels;
	private TransactionDetail mTransactionDetail;

	public PaymentOptionResponse()
	{
	}

	protected PaymentOptionResponse(Parcel in)
	{
		super(in);

		mPaymentToken = in.readString();
		mMerchantDetail = in.readParcelable(MerchantDetail.class.getClassLoader());
		// Pairs with writeTypedList in writeToParcel, and both rely on Channel.CREATOR; a null
		// list written there reads back as null here.
		mChannels = in.createTypedArrayList(Channel.CREATOR);
		mTransactionDetail = in.readParcelable(TransactionDetail.class.getClassLoader());
	}

	public static final Creator<PaymentOptionResponse> CREATOR = new Creator<PaymentOptionResponse>()
	{
		@Override
		public PaymentOptionResponse createFromParcel(Parcel in)
		{
			return new PaymentOptionResponse(in);
		}

		@Override
		public PaymentOptionResponse[] newArray(int size)
		{
			return new PaymentOptionResponse[size];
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
		// A new instance is returned rather than this one being filled. A JSON string that fails
		// to parse yields an instance whose fields are all null.
		PaymentOptionResponse paymentOptionResponse = new PaymentOptionResponse();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);
            includeHeader(jsonObject, paymentOptionResponse);

			paymentOptionResponse.mPaymentToken = jsonObject.optString("paymentToken", "");
			// Missing objects fall back to "{}", so the nested fromJson always receives an object
			// string.
			paymentOptionResponse.mMerchantDetail = (MerchantDetail) new MerchantDetail().fromJson(jsonObject.optString
					("merchantDetails", "{}"));
			// The channels are read with optJSONArray rather than optString, so JsonParser gets
			// the array itself together with Channel.class.
			paymentOptionResponse.mChannels = parser.parseJSONArray(jsonObject.optJSONArray("paymentChannels"),
					mChannels, Channel.class);
			paymentOptionResponse.mTransactionDetail = (TransactionDetail) new TransactionDetail().fromJson
					(jsonObject.optString("transactionDetails", "{}"));
		}
		catch (Exception e)
		{
			// return empty object
		}
		return paymentOptionResponse;
	}

	public ArrayList<Channel> getChannels()
	{
		return mChannels;
	}

	public MerchantDetail getMerchantDetail()
	{
		return mMerchantDetail;
	}

	public String getPaymentToken()
	{
		return mPaymentToken;
	}

	public TransactionDetail getTransactionDetail()
	{
		return mTransactionDetail;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);

		dest.writeString(mPaymentToken);
		dest.writeParcelable(mMerchantDetail, flags);
		dest.writeTypedList(mChannels);
		dest.writeParcelable(mTransactionDetail, flags);
	}
}
