/*
 * The handler MessageHandlerFactory selects for ReplicatePerfStatMessage; it ignores its input and
 * returns null, so the consumer sends no response.
 */
package com.lorririo.management;

import com.lorririo.messaging.model.AbstractMessage;

/**
 * ReplicatePerfStatMessageHandler
 */
public class ReplicatePerfStatMessageHandler implements MessageHandlerInterface
{

    /** 
	 * handleMessage(AbstractMessage)
	 * 
	 * @param inputMessage_ 	 
	 * @return AbstractMessage 	 
	 */
    public AbstractMessage handleMessage( AbstractMessage inputMessage_ )
    {
        return null;
    }

}
