package com.lorririo.agent;

public interface AgentMBean {
	/**
	 * @return the agentId
	 */
	public int getAgentId();

	/**
	 * @return the mcast
	 */
	public String getMulticastAddress();

	/**
	 * @return the current throughput in transactions per second (tps)
	 */
	public int getCurrentThroughput();

}
