/*
 * Maps a message to a handler by its runtime type and builds a new handler instance on every call.
 * A message that is neither a ClientPerfStatMessage nor a ReplicatePerfStatMessage gets a
 * NullMessageHandler, and so does null, because instanceof is false for null. This method never
 * returns null.
 */
package com.lorririo.management;

import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.ClientPerfStatMessage;
import com.lorririo.messaging.model.ReplicatePerfStatMessage;

/**
 * MessageHandlerFactory
 */
public final class MessageHandlerFactory
{

    /**
	 * createMessageHandler(AbstractMessage)
	 * 
	 * @param msg_ 	 
	 * @return MessageHandlerInterface 	 
	 */
    public static MessageHandlerInterface createMessageHandler( AbstractMessage msg_ )
    {
        MessageHandlerInterface messageHandler = null;
        if (msg_ instanceof ClientPerfStatMessage)
            messageHandler = new ClientPerfStatMessageHandler();
        else if (msg_ instanceof ReplicatePerfStatMessage)
            messageHandler = new ReplicatePerfStatMessageHandler();
        else
            messageHandler = new NullMessageHandler();
        return messageHandler;
    }

}
