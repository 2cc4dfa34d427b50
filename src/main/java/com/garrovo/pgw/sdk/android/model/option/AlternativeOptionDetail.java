/*
 * Holds the alternative payment options as a list of AgentOption groups and looks up the agents of
 * one group by its type. fromJson passes the options array to JsonParser with AgentOption.class,
 * and the whole object parcels as that single typed list.
 */
package com.garrovo.pgw.sdk.android.model.option;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import java.util.ArrayList;

public final class AlternativeOptionDetail implements Parcelable, JsonSerializable
{
	private ArrayList<AgentOption> mAgentOptions;

	public AlternativeOptionDetail()
	{
	}

	protected AlternativeOptionDetail(Parcel in)
	{
		mAgentOptions = in.createTypedArrayList(AgentOption.CREATOR);
	}

	public static final Creator<AlternativeOptionDetail> CREATOR = new Creator<AlternativeOptionDetail>()
	{
		@Override
		public AlternativeOptionDetail createFromParcel(Parcel in)
		{
			return new AlternativeOptionDetail(in);
		}

		@Override
		public AlternativeOptionDetail[] newArray(int size)
		{
			return new AlternativeOptionDetail[size];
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
		AlternativeOptionDetail alternativeOptionDetail = new AlternativeOptionDetail();
		try
		{
			JsonWrapper jsonObject = new JsonWrapper(json);
			alternativeOptionDetail.mAgentOptions = parser.parseJSONArray(jsonObject.optJSONArray("options"),
					mAgentOptions, AgentOption.class);
		}
		catch (Exception e)
		{
			// return empty object
		}
		return alternativeOptionDetail;
	}

	/**
	 *
	 * @param type
	 * @return array of Agent
	 */
	public ArrayList<Agent> getAgents(String type)
	{
		// Starts as a new empty list, so a null type, or a type with no match, returns an empty
		// list rather than null.
		ArrayList<Agent> agents = new ArrayList<>();

		for(AgentOption agentOption : mAgentOptions)
		{
			// Matching ignores case and stops at the first hit; for example, type "counter"
			// selects an option typed "COUNTER". The returned list is that option's own list, not
			// a copy, so changes to it show up in the option.
			if(type != null && agentOption.getType().equalsIgnoreCase(type))
			{
				agents = agentOption.getAgents();
				break;
			}
		}

		return agents;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeTypedList(mAgentOptions);
	}
}
