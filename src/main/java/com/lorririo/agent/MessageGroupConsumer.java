package com.lorririo.agent;

import com.lorririo.messaging.model.MessageGroup;

/**
 * Callback that receives one assembled message group at a time and may throw any exception.
 */
public interface MessageGroupConsumer {
	void process(MessageGroup group) throws Exception;
}
