/*
 * Sends PAUSE or RESUME command messages to a single agent's topic, whose name is derived from the
 * agent id. It uses a Tribes producer obtained for the deployment's mcast setting.
 */
package com.lorririo.admin.legacy;

import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.DeploymentConfig;
import com.lorririo.core.naming.Naming;
import com.lorririo.messaging.MessagingException;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.tribes.TribesProducerHelper;

public class AgentHelper
{
	protected DeploymentConfig deploymentConfig;
	protected AgentConfig agentConfig;
	protected TribesProducerHelper msgHelper;
	
	public AgentHelper(DeploymentConfig deploymentConfig, AgentConfig agentConfig)
	{
		this.deploymentConfig = deploymentConfig;
		this.agentConfig = agentConfig;		
		// The producer is fetched once per helper and reused by both commands.
		msgHelper = TribesProducerHelper.getInstance(deploymentConfig.getMcast());		
	}
	
	/**
	 * Failures from send are not caught here; they reach the caller as MessagingException.
	 */
	public void pauseAgent() throws MessagingException
	{
		String agentTopicName = Naming.getAgentTopicName(agentConfig.getId() );
		msgHelper.send(agentTopicName, new CommandMessage("PAUSE") );
	}
	
	public void resumeAgent() throws MessagingException
	{
		String agentTopicName = Naming.getAgentTopicName(agentConfig.getId());
		msgHelper.send(agentTopicName, new CommandMessage("RESUME") );
	}

}
