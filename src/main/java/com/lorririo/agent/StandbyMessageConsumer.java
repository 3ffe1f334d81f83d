/*
 * Message consumer that ignores every message: asynchronous delivery does nothing and synchronous
 * delivery returns null, so callers never get a response.
 */
package com.lorririo.agent;

import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;

public class StandbyMessageConsumer implements MessageConsumer {

	public StandbyMessageConsumer() {
	}

	@Override
	public void processAsync(AbstractMessage obj) {
	}
	
	@Override
	public AbstractMessage processSync(AbstractMessage obj) {
		return null;
	}
}
