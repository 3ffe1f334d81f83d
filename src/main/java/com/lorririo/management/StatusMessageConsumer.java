/*
 * Message consumer that returns null for every message, whether or not it is a CommandMessage, so
 * it never sends a response.
 */
package com.lorririo.management;

import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;

/** Message Consumer implementation of the ManagementService.
 */
public class StatusMessageConsumer implements MessageConsumer {

    /**
     * Asynchronous message processing delegates to synchronous processing.
     * 
     * @param obj The inbound message.
     */
    public void processAsync(AbstractMessage obj) {
        // Runs on the caller's thread and discards the null result.
        processSync(obj);
    }

    /**
     * Synchronous processing of a received dbShard message.
     * 
     * @param obj The inbound client message.
     * @return Response message.  May be null for no response.
     */
    public AbstractMessage processSync(AbstractMessage obj) {
        
    	if (obj instanceof CommandMessage)  {
    		
    	}
    	    
    	return null;
    }
}
