/*
 * Fallback handler that MessageHandlerFactory uses for unrecognised message types; returning null
 * means ManagementMessageConsumer sends no response.
 */
package com.lorririo.management;

import com.lorririo.messaging.model.AbstractMessage;

/** 
 * This is a NOP handler, for messages with no provided handler.
 */
public class NullMessageHandler implements MessageHandlerInterface {

    /**
     * MessageHandler method implementation.
     */
    public AbstractMessage handleMessage(AbstractMessage inputMessage_) {
        return null;
    }
}
