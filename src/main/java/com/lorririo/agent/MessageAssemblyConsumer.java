/*
 * Reassembles transactional messages into groups keyed by transaction id, then hands each complete
 * group to a downstream consumer. Commands and queries bypass grouping and return the downstream
 * result directly. Other messages join a group in a shared cache. The thread that delivers the
 * commit message processes the group, waiting on the group's monitor up to a timeout if pieces are
 * missing; a later non-commit message that completes the group processes it and wakes the commit
 * message, if it still waits. Processing marks the group processed, removes it from the cache and
 * passes it on asynchronously.
 */
package com.lorririo.agent;

import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.util.Counter;
import com.lorririo.core.util.Instrumentor;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.model.CommitMessage;
import com.lorririo.messaging.model.MessageGroup;
import com.lorririo.messaging.model.QueryMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Main class for assembling and processing incoming messages from the messaging framework.
 */
public class MessageAssemblyConsumer implements MessageConsumer {
	private static final Logger logger = Logger.getLogger(MessageAssemblyConsumer.class);
	private final Instrumentor instr = Instrumentor.getInstrumentor(MessageAssemblyConsumer.class);
	private final Counter commitWaitCounter = instr.getCounter("commitWait");

	private AgentConfig agentConfig;
	private MessageConsumer consumer;
	private String logMessagePrefix;
	/**
	 * In milliseconds; defaults to 3000.
	 */
	private int commitWaitTimeout;
	
	/**
	 * Guarded by its own monitor; entries live until processGroup removes them.
	 */
	private final Map<String, MessageGroup> cache = new HashMap<String,MessageGroup>();
	
	/**
	 * Leaves the config, consumer and timeout unset; with a timeout of 0, the wait below blocks
	 * until notified, since Object.wait(0) has no limit.
	 */
	public MessageAssemblyConsumer() {
	}

	public MessageAssemblyConsumer(AgentConfig agentConfig, MessageConsumer consumer) {
		this.agentConfig = agentConfig;
		this.consumer = consumer;
		this.logMessagePrefix = "Agent #"+agentConfig.getId()+" ";
		this.commitWaitTimeout = agentConfig.getIntProperty("commit.wait.timeout", 3000);
	}

	@Override
	public void processAsync(AbstractMessage obj) {
		processSync(obj);
	}
	
	@Override
	public AbstractMessage processSync(AbstractMessage obj) {
		// Counted before the type check, so pass-through messages are included.
		AgentStats.INSTANCE.incrementMessageCount();
		if (AgentConst.DEBUG) { 
			logger.debug(logMessagePrefix+"Received message "+obj);
		}
		if (obj instanceof CommandMessage || obj instanceof QueryMessage) {
			// pass straight through
			AbstractMessage ret = consumer.processSync(obj);
			if (AgentConst.DEBUG) {
				logger.debug(logMessagePrefix+"RETURNING "+ret);
			}
			return ret;
		}
		
		String connId = obj.getConnectionId();
		if (connId==null) {
			throw new IllegalStateException(logMessagePrefix+"Received message with no connection ID, Message: "+obj);
		}
		String txId = obj.getTransactionId();
		if (txId==null) {
			throw new IllegalStateException(logMessagePrefix+"Received message with no transaction ID");
		}

		MessageGroup group = null;
		// The cache lock is held only for lookup and creation, so different transactions do not
		// block each other; the group's own lock covers its contents.
		synchronized (cache) {
			group = cache.get(txId);
			if (group == null) {
				group = new MessageGroup(txId);
				cache.put(txId, group);
				AgentStats.INSTANCE.setMessageAssemblyConsumerCacheSize(cache.size());
			}
		}

		boolean isCommitMessage = obj instanceof CommitMessage;

		synchronized(group) {
			// The group takes the receive timestamp of whichever message arrives first.
			if (group.getMessages().size()==0) {
				// first message in group
				group.setReceiveTimestamp(obj.getReceiveTimestamp());				
			}
			group.addMessage(obj);
			
			if (group.isComplete()) {
				if (!isCommitMessage) {
					// process the group, also when its commit message has stopped waiting, and
					// wake a commit message waiting for the rest of the group
					processGroup(txId, group);
					group.notify();
				} else {
					processGroup(txId, group);
				}
			} else {
				if (isCommitMessage) {
					try {
						commitWaitCounter.next();
						long t1 = System.currentTimeMillis();
						// wait for the remaining messages of the group to arrive
						group.wait(commitWaitTimeout);
						long t2 = System.currentTimeMillis();
						long waitTime = t2-t1;
						if (group.getProcessed() > 0) {
							// the message that completed the group has processed it
						} else if (!group.isComplete()) {
							logger.warn("Timed out after waiting "+waitTime+"ms for missing messages: "+group);
							// The group stays in the cache, for the message that completes it.
							throw new IllegalStateException(logMessagePrefix+"Received commit message for incomplete group");
						} else {
							// Waits longer than 100 ms that still end in a complete group are
							// logged as warnings.
							if (waitTime > 100) {
								logger.warn("This thread had to wait "+waitTime+"ms for missing messages to arrive");
							}
							processGroup(txId, group);
						}
					} catch (InterruptedException e) {
						throw new IllegalStateException(logMessagePrefix+"Received commit message for incomplete group but wait was interrupted");
					}
				}
			}
		} // synch
		
		// group messages produce no direct response
		return null;
	}
	
	private void processGroup(String txId, MessageGroup group) {		
		logger.debug(logMessagePrefix+"processGroup("+txId+", firstMessage="+group.getMessages().get(0)+")");
		group.setProcessed(System.currentTimeMillis());
		synchronized (cache) {
			cache.remove(txId);
		}
		AgentStats.INSTANCE.setMessageAssemblyConsumerCacheSize(cache.size());
		if (group.getMessages().size()==0) {
			logger.warn(logMessagePrefix+"Empty message group assembled");
		} else {
			// The group itself is sent downstream as a message, through processAsync.
			consumer.processAsync(group);
		}			
	}

	public int getCommitWaitTimeout() {
		return commitWaitTimeout;
	}

	/**
	 * Applies to waits that start after the call.
	 */
	public void setCommitWaitTimeout(int commitWaitTimeout) {
		this.commitWaitTimeout = commitWaitTimeout;
	}

	public MessageConsumer getConsumer() {
		return consumer;
	}

	public void setConsumer(MessageConsumer consumer) {
		this.consumer = consumer;
	}

	public AgentConfig getAgentConfig() {
		return agentConfig;
	}

	public void setAgentConfig(AgentConfig agentConfig) {
		this.agentConfig = agentConfig;
	}
	
}
