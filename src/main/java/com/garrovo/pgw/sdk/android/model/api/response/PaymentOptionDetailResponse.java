/*
 * Parses the payment option detail reply into a payment channel plus credit card, installment and
 * alternative option details, and moves the result between Android components as a Parcel.
 * fromJson fills the shared header through includeHeader, then hands each nested JSON object to a
 * fresh instance of the matching detail type. The Parcel constructor and writeToParcel both handle
 * the base header first and then the four fields in one fixed order, which must stay in step.
 */
package com.garrovo.pgw.sdk.android.model.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.model.option.AlternativeOptionDetail;
import com.garrovo.pgw.sdk.android.model.option.CreditCardOptionDetail;
import com.garrovo.pgw.sdk.android.model.option.InstallmentOptionDetail;

public final class PaymentOptionDetailResponse extends BaseResponse implements Parcelable, JsonSerializable
{
	private String mPaymentChannel;
	private CreditCardOptionDetail mCreditCardOptionDetail;
	private InstallmentOptionDetail mInstallmentOptionDetail;
	private AlternativeOptionDetail mAlternativeOptionDetail;

	public PaymentOptionDetailResponse()
	{
	}

	protected PaymentOptionDetailResponse(Parcel in)
	{
		super(in);

		mPaymentChannel = in.readString();
		// Each nested detail is read with its own class loader so the Parcel can locate its
		// CREATOR; a null written by writeParcelable reads back as null.
		mCreditCardOptionDetail = in.readParcelable(CreditCardOptionDetail.class.getClassLoader());
		mInstallmentOptionDetail = in.readParcelable(InstallmentOptionDetail.class.getClassLoader());
		mAlternativeOptionDetail = in.readParcelable(AlternativeOptionDetail.class.getClassLoader());
	}

	public static final Creator<PaymentOptionDetailResponse> CREATOR = new Creator<PaymentOptionDetailResponse>()
	{
		@Override
		public PaymentOptionDetailResponse createFromParcel(Parcel in)
		{
			return new PaymentOptionDetailResponse(in);
		}

		@Override
		public PaymentOptionDetailResponse[] newArray(int size)
		{
			return new PaymentOptionDetailResponse[size];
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
		// Builds a new object instead of filling this one, so the receiver only acts as a factory
		// and the caller must use the returned value.
		PaymentOptionDetailResponse paymentOptionDetailResponse = new PaymentOptionDetailResponse();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);
			includeHeader(jsonObject, paymentOptionDetailResponse);

			paymentOptionDetailResponse.mPaymentChannel = jsonObject.optString("paymentChannel", "");
			// A missing key falls back to "{}", so the nested parser is handed an empty object
			// string rather than nothing, and the field holds whatever that nested fromJson
			// returns.
			paymentOptionDetailResponse.mCreditCardOptionDetail = (CreditCardOptionDetail) new CreditCardOptionDetail()
					.fromJson(jsonObject.optString("creditCard", "{}"));
			paymentOptionDetailResponse.mInstallmentOptionDetail = (InstallmentOptionDetail) new
					InstallmentOptionDetail().fromJson(jsonObject.optString("installment", "{}"));
			paymentOptionDetailResponse.mAlternativeOptionDetail = (AlternativeOptionDetail) new
					AlternativeOptionDetail().fromJson(jsonObject.optString("alternativePayment", "{}"));

		}
		catch (Exception e)
		{
			// return empty object
		}
		// If the JSON cannot be parsed at all, every field stays null. If a later step throws, the
		// fields set before it are kept, so the result can be partly filled.
		return paymentOptionDetailResponse;
	}

	public AlternativeOptionDetail getAlternativeOptionDetail()
	{
		return mAlternativeOptionDetail;
	}

	public CreditCardOptionDetail getCreditCardOptionDetail()
	{
		return mCreditCardOptionDetail;
	}

	public InstallmentOptionDetail getInstallmentOptionDetail()
	{
		return mInstallmentOptionDetail;
	}

	public String getPaymentChannel()
	{
		return mPaymentChannel;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);

		dest.writeString(mPaymentChannel);
		dest.writeParcelable(mCreditCardOptionDetail, flags);
		dest.writeParcelable(mInstallmentOptionDetail, flags);
		dest.writeParcelable(mAlternativeOptionDetail, flags);
	}
}
