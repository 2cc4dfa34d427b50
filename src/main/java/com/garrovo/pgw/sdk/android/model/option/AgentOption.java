/*
 * Groups a list of agents under a type string, which AlternativeOptionDetail.getAgents compares
 * against the requested type. fromJson reads the type and passes the agents array and Agent.class
 * to JsonParser. The Parcel form stores the type first and then the typed agent list, read back in
 * that order.
 */
package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import java.util.ArrayList;

public final class AgentOption implements Parcelable, JsonSerializable
{
	private String mType;
	private ArrayList<Agent> mAgents;

	public AgentOption()
	{
	}

	protected AgentOption(Parcel in)
	{
		mType = in.readString();
		mAgents = in.createTypedArrayList(Agent.CREATOR);
	}

	public static final Creator<AgentOption> CREATOR = new Creator<AgentOption>()
	{
		@Override
		public AgentOption createFromParcel(Parcel in)
		{
			return new AgentOption(in);
		}

		@Override
		public AgentOption[] newArray(int size)
		{
			return new AgentOption[size];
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
		// Returns a new instance. Unparseable JSON leaves both the type and the agent list null,
		// whereas a missing type key gives an empty string.
		AgentOption agentOption = new AgentOption();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);

			agentOption.mType = jsonObject.optString("type", "");
			agentOption.mAgents = parser.parseJSONArray(jsonObject.optJSONArray("agents"), mAgents, Agent.class);
		}
		catch (Exception e)
		{
			// return empty object
		}
		return agentOption;
	}

	public ArrayList<Agent> getAgents()
	{
		return mAgents;
	}

	public String getType()
	{
		return mType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mType);
		dest.writeTypedList(mAgents);
	}
}
