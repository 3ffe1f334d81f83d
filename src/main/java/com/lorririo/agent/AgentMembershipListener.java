/*
 * Watches cluster membership on the agent's behalf and ignores members that join. When a member
 * disappears, it decodes that member's payload into topic names and takes the first one starting
 * with "AGENT-". The rest of that name is parsed as an agent id, its AgentConfig is looked up in
 * the agent's deployment config, and the result is passed to Agent.handleAgentFailure.
 */
package com.lorririo.agent;

import com.lorririo.core.config.AgentConfig;
import com.lorririo.messaging.tribes.TribesEncodingHelper;

import java.util.List;

import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.MembershipListener;
import org.apache.log4j.Logger;

public class AgentMembershipListener implements MembershipListener {
	protected static final Logger logger = Logger.getLogger(AgentMembershipListener.class);

	protected final TribesEncodingHelper encodingHelper = new TribesEncodingHelper();

	private Agent agent;

	public AgentMembershipListener(Agent agent) {
		this.agent = agent;
	}

	@Override
	public void memberAdded(Member member) {
		// Ignore it for now.
	}

	@Override
	public void memberDisappeared(Member member) {
		// The member's payload carries its subscribed topics, decoded here by
		// TribesEncodingHelper.
		List<String> topics = encodingHelper.getTopicList(member.getPayload());

		for (String topic : topics) {
			String stub = "AGENT-";
			if (!topic.startsWith(stub)) {
				continue;
			}

			// For example "AGENT-7" yields "7"; a non-numeric suffix makes the parseInt below
			// throw NumberFormatException.
			String strAgentID = topic.substring(stub.length());
			logger.warn("Agent died: " + member + " (Agent #" + strAgentID + ")");

			// map agent id to AgentConfig

			int agentId = Integer.parseInt(strAgentID);

			AgentConfig agentConfig = agent.getDeploymentConfig().getAgentConfig(agentId);
			agent.handleAgentFailure(agentConfig);

			// Stops after the first agent topic, so a member holding several reports only one
			// failure.
			return;
		}
	}
}
