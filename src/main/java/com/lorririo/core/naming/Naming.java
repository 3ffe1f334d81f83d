/*
 * Builds the topic name strings for the global channel, one shard (shard 3 gives "SHARD-3") and
 * one agent.
 */
package com.lorririo.core.naming;

public class Naming
{   
	public static String getGlobalTopicName()
	{
		return "GLOBAL";
	}
	
	public static String getShardTopicName(short shardId)
	{
		return "SHARD-" + shardId;
	}
	
	public static String getAgentTopicName(int agentId)
	{
		return "AGENT-" + agentId;
	}
}
