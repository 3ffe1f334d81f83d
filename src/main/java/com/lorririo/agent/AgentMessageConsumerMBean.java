/*
 * Management attributes that expose the consumer thread pool's activity, task counts and queue
 * length.
 */
package com.lorririo.agent;

public interface AgentMessageConsumerMBean {

	int getActiveCount();
	long getTaskCount();
	long getCompletedTaskCount();
	long getTaskQueueSize();
}
