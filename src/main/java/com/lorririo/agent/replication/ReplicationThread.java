/*
 * Runs forever, pulling batches of logged message groups from the persistent store into a reused
 * 1024-slot buffer. Each group is replayed through the ReplicationConsumer, and its pointer is
 * recorded as last replicated straight after it, so progress advances one group at a time. An
 * IOException from the store ends the loop and the thread.
 */
package com.lorririo.agent.replication;

import com.lorririo.agent.store.LoggedMessageGroup;
import com.lorririo.agent.store.PersistentStore;

import java.io.IOException;

import org.apache.log4j.Logger;

public class ReplicationThread implements Runnable
{
	protected static final Logger logger = Logger.getLogger( ReplicationThread.class );
	
	private PersistentStore store;
	private ReplicationConsumer replicator;
	final LoggedMessageGroup buffer[] = new LoggedMessageGroup[1024];
	
	public ReplicationThread(PersistentStore store, ReplicationConsumer replicator)
	{
		this.store = store;
		this.replicator = replicator;
	}
	
	public void run()
	{
		try {
			while( true )
			{
				// The count is the number of leading buffer slots filled by this call; slots
				// beyond it may still hold groups from an earlier batch.
				int count = store.get(buffer);
				for(int i=0; i<count; i++)
				{
					replicator.processSync(buffer[i].getGroup());
					store.setLastTxReplicated(buffer[i].getPointer());
				}
			}
		} catch (IOException e) {
			logger.error("error", e);
		}
		
		
	}
	
}
