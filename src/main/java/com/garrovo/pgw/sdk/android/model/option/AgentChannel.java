/*
 * Models one agent channel as a code and a name, parsed from a JSON object and carried as a
 * Parcel. fromJson builds a fresh instance and reads both keys with an empty-string default. The
 * Parcel constructor reads the two strings in the same order writeToParcel writes them.
 */
package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

public final class AgentChannel implements Parcelable, JsonSerializable
{
	private String mCode;
	private String mName;

	public AgentChannel()
	{
	}

	protected AgentChannel(Parcel in)
	{
		mCode = in.readString();
		mName = in.readString();
	}

	public static final Creator<AgentChannel> CREATOR = new Creator<AgentChannel>()
	{
		@Override
		public AgentChannel createFromParcel(Parcel in)
		{
			return new AgentChannel(in);
		}

		@Override
		public AgentChannel[] newArray(int size)
		{
			return new AgentChannel[size];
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
		// If the JSON cannot be parsed, the exception is swallowed and both fields stay null,
		// unlike a missing key, which yields an empty string.
		AgentChannel agentChannel = new AgentChannel();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);

			agentChannel.mCode = jsonObject.optString("code", "");
			agentChannel.mName = jsonObject.optString("name", "");
		}
		catch (Exception e)
		{
			// return empty object
		}
		return agentChannel;
	}

	public String getCode()
	{
		return mCode;
	}

	public String getName()
	{
		return mName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mCode);
		dest.writeString(mName);
	}
}
