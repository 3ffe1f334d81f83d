package com.lorririo.messaging;

import com.lorririo.messaging.model.AbstractMessage;

public interface MessageConsumer {
	/**
	 * Process a message asynchronously.
	 * @param msg - the request message.
	 */
	public void processAsync(AbstractMessage msg);

	/**
	 * Process a message synchronously
	 * @param msg the request message
	 * @return the response message
	 */
	public AbstractMessage processSync(AbstractMessage msg);
}
