/*
 * Models one agent as a code, a name, a logo URL and a list of AgentChannel entries. fromJson
 * reads the strings directly and hands the channels array to JsonParser with AgentChannel.class.
 * The Parcel constructor and writeToParcel keep the four fields in one shared order.
 */
package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import java.util.ArrayList;

public final class Agent implements Parcelable, JsonSerializable
{
	private String mCode;
	private String mName;
	private String mLogoUrl;
	private ArrayList<AgentChannel> mAgentChannels;

	public Agent()
	{
	}

	protected Agent(Parcel in)
	{
		mCode = in.readString();
		mName = in.readString();
		mLogoUrl = in.readString();
		// Uses AgentChannel.CREATOR to rebuild each element written by writeTypedList; a null list
		// reads back as null.
		mAgentChannels = in.createTypedArrayList(AgentChannel.CREATOR);
	}

	public static final Creator<Agent> CREATOR = new Creator<Agent>()
	{
		@Override
		public Agent createFromParcel(Parcel in)
		{
			return new Agent(in);
		}

		@Override
		public Agent[] newArray(int size)
		{
			return new Agent[size];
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
		// A fresh Agent is filled and returned. When the JSON string fails to parse, the caller
		// gets an Agent with every field null instead of an exception.
		Agent agent = new Agent();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);

			agent.mCode = jsonObject.optString("code", "");
			agent.mName = jsonObject.optString("name", "");
			agent.mLogoUrl = jsonObject.optString("logoUrl", "");
			agent.mAgentChannels = parser.parseJSONArray(jsonObject.optJSONArray("channels"), mAgentChannels,
					AgentChannel.class);
		}
		catch (Exception e)
		{
			// return empty object
		}
		return agent;
	}

	public ArrayList<AgentChannel> getAgentChannels()
	{
		return mAgentChannels;
	}

	public String getCode()
	{
		return mCode;
	}

	public String getLogoUrl()
	{
		return mLogoUrl;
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
		dest.writeString(mLogoUrl);
		dest.writeTypedList(mAgentChannels);
	}
}
