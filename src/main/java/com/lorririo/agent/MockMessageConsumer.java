/*
 * Message consumer that discards every message: asynchronous delivery does nothing and synchronous
 * delivery returns null.
 */
package com.lorririo.agent;

import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;

public class MockMessageConsumer implements MessageConsumer {

	@Override
	public void processAsync(AbstractMessage obj) {
	}

	@Override
	public AbstractMessage processSync(AbstractMessage obj) {
		return null;
	}

}
