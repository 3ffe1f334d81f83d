/*
 * Fixed topic names: prefixes for per-agent and per-shard topics, plus one global name and
 * separate master and agent go-fish names.
 */
package com.lorririo.messaging;

public class MessagingConst {
	public static final String TOPIC_NAME_AGENT_PREFIX = "AGENT-";
	public static final String TOPIC_NAME_SHARD_PREFIX = "SHARD-";
	public static final String TOPIC_NAME_GLOBAL = "GLOBAL";
	public static final String TOPIC_NAME_MASTER_GO_FISH = "DBS_MASTER_GOFISH";
	public static final String TOPIC_NAME_AGENT_GO_FISH = "DBS_AGENT_GOFISH";
}
