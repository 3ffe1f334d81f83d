/*
 * The handler MessageHandlerFactory picks for ClientPerfStatMessage; every call throws
 * UnsupportedOperationException, which ManagementMessageConsumer catches and logs, so no response
 * is sent.
 */
package com.lorririo.management;

import com.lorririo.messaging.model.AbstractMessage;

public class ClientPerfStatMessageHandler implements MessageHandlerInterface {

    /**
     * MessageHandler method implementation.
     */
    public AbstractMessage handleMessage(AbstractMessage inputMessage_) {
       throw new UnsupportedOperationException();
    }
}
