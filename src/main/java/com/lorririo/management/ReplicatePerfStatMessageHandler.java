/*
 * The handler MessageHandlerFactory selects for ReplicatePerfStatMessage; it stores the agent's
 * replication statistics through PerfDb and returns null, so the consumer sends no response.
 */
package com.lorririo.management;

import java.sql.SQLException;

import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.ReplicatePerfStatMessage;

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
        try {
            PerfDb.getInstance().storeReplicateStats(((ReplicatePerfStatMessage) inputMessage_).getReplicateStats());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

}
