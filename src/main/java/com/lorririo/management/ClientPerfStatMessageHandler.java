/*
 * The handler MessageHandlerFactory picks for ClientPerfStatMessage; it stores the client's
 * statistics through PerfDb and returns null, so no response is sent. A database error reaches
 * ManagementMessageConsumer, which logs it.
 */
package com.lorririo.management;

import java.sql.SQLException;

import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.ClientPerfStatMessage;

public class ClientPerfStatMessageHandler implements MessageHandlerInterface {

    /**
     * MessageHandler method implementation.
     */
    public AbstractMessage handleMessage(AbstractMessage inputMessage_) {
        try {
            PerfDb.getInstance().storeClientStats(((ClientPerfStatMessage) inputMessage_).getClientStats());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return null;
    }
}
