/*
 * Takes messages from the messaging layer and routes each one to the handler that
 * MessageHandlerFactory picks by runtime type, returning that handler's reply. Asynchronous
 * delivery runs the same path on the caller's thread and drops the reply.
 */
package com.lorririo.management;

import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;

import org.apache.log4j.Logger;

/** Message Consumer implementation of the ManagementService.
 */
public class ManagementMessageConsumer implements MessageConsumer {

    /** Class Logger. */
    protected static final Logger _Log = Logger.getLogger(ManagementMessageConsumer.class);

    /**
     * Asynchronous message processing delegates to synchronous processing.
     * 
     * @param inboundMsg_ The inbound message.
     */
    public void processAsync(AbstractMessage inboundMsg_) {
        processSync(inboundMsg_);
    }

    /**
     * Synchronous processing of a received dbShard message.
     * 
     * @param inboundMsg_ The inbound client message.
     * @return Response message.  May be null for no response.
     */
    public AbstractMessage processSync(AbstractMessage inboundMsg_) {
        _Log.debug("Received Message: " + inboundMsg_.toString());

        AbstractMessage responseMessage = null;

        // Any exception from creating or running the handler, such as a database error while a
        // perf stat handler stores its message, is logged and becomes a null response instead of
        // reaching the messaging layer.
        try {
            MessageHandlerInterface handler = MessageHandlerFactory.createMessageHandler(inboundMsg_);
            responseMessage = handler.handleMessage(inboundMsg_);
        }
        catch (Exception error) {
            _Log.error("Failed to process message: " + error);
        }

        return responseMessage;
    }
}
