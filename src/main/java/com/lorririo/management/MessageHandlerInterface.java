package com.lorririo.management;

import com.lorririo.messaging.model.AbstractMessage;

/**
 * MessageHandlerInterface
 */
public interface MessageHandlerInterface
{

    /**
	 * handleMessage(AbstractMessage)
	 * 
	 * @param inputMessage_ 	 
	 * @return AbstractMessage 	 
	 */
    AbstractMessage handleMessage( AbstractMessage inputMessage_ );

}
