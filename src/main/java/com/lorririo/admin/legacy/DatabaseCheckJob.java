/*
 * Runs a database check on each of the agent's shards, one at a time, in the same way as
 * DatabaseBackupJob but without the backup step. processShard configures the reflectively loaded
 * DatabaseAdmin for the current Pending shard, starts databaseCheck and waits on this object's
 * monitor for up to an hour. update() receives the check verification and marks the shard Complete
 * for result 0 or ERROR for -1, then notifies the waiter. setNextShard selects the next Pending
 * shard.
 */
package com.lorririo.admin.legacy;

import com.lorririo.messaging.model.MapMessage;

import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class DatabaseCheckJob extends AbstractDatabaseJob implements Job, Observer
{	
	ShardInfo shardInfo = null;
	/**
	 * Loaded through reflection, so it needs a public no-argument constructor and must implement
	 * DatabaseAdmin.
	 */
	String databaseAdminImplName = "com.lorririo.admin.legacy.MySQLDatabaseAdmin";	
	Logger logger = null;
	
	DatabaseAdmin databaseAdmin = null;
	
	MapMessage notifyMessage = null;

	/**
	 * Longest wait per shard: 3,600,000 ms, which is one hour.
	 */
	static final long timeout = 60 * 60 * 1000; // one hour
	static final long pollDuration = 10 * 1000; // 10 seconds
	static final long nextJobDelay = 10 * 1000; // 10 seconds
	static final int nextJobRepeatCount = 5;
	static final int nextJobRepeatInterval = 10 * 1000; // 10 seconds

	public DatabaseCheckJob()
	{ 
		logger = Logger.getLogger(this.getClass());
		logger.info("Initializing " + this.getClass().getName());
	}
	
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException
	{
		// Configurations and messageHandler must exist before any shard is processed.
		super.execute(context);
		processAllShards();
	}
	
	protected void processAllShards() throws JobExecutionException
	{
		// Uses the inherited lazy buildShardInfoList.
		buildShardInfoList();
		setNextShard();
		while( shardInfo != null )
		{
			logger.debug("processAllShards: " +
					" user: " + shardInfo.getUser()  +
					" password: ********" +
					" port: "  + shardInfo.getPort() +
					" connectURL: " + shardInfo.getUrl() +
					" status: " + shardInfo.getStatus());
			
			processShard();
	
			
			setNextShard();
		}
		logger.info("Database check for all shards is complete.");		
	}
	
	// Starts the check of the current shard and waits until update() reports its outcome or the timeout passes.
	protected synchronized void processShard() throws JobExecutionException
	{
		try
		{
			// The admin and its observer registration are created once and reused for every shard.
			if( databaseAdmin == null )
			{
				Class adminClass = Class.forName(databaseAdminImplName);
				databaseAdmin = (DatabaseAdmin) adminClass.newInstance();
				databaseAdmin.addObserver(this);
			}
		
			databaseAdmin.setUser(shardInfo.getUser());
			databaseAdmin.setPassword(shardInfo.getPassword());
			databaseAdmin.setPort(shardInfo.getPort());
			databaseAdmin.setConnectURL(shardInfo.getUrl());
			databaseAdmin.setDatabaseName(shardInfo.getDatabaseName());
			databaseAdmin.setBaseDirName(agentConfig.getStringProperty("backup.dump.dir", "./backups"));
			databaseAdmin.setProperties(agentConfig.getProperties());
			databaseAdmin.setDbmsHomeDirName(agentConfig.getStringProperty("dbms.install.dir", "/usr/local/mysql"));
		
			performDatabaseCheck();
			// The monitor is released while waiting, so update() can enter and call notify through
			// chainToNextShard.
			// A check that failed to start has marked the shard already and is not waited for.
			if( shardInfo.getStatus().equals("Pending") )
			{
				this.wait(timeout);
			}
		}
		catch (Exception e)
		{
			logger.error("error", e);
		}
		// With no outcome, after a failure above or no callback within the timeout, the shard is
		// marked ERROR, so the loop goes on to the next one.
		if( shardInfo.getStatus().equals("Pending") )
		{
			shardInfo.setStatus("ERROR");
		}
	}

	protected void performDatabaseCheck()
	{
		try
		{
			int result = databaseAdmin.databaseCheck();
			// Only -1 marks the shard ERROR here. Other codes leave the outcome to the callback.
			if( result == -1  )
			{
				logger.error("databaseCheck failed to start. databaseName: " + shardInfo.getDatabaseName());
				chainToNextShard(result);
			}
			
		}
		catch (Exception e)
		{
			logger.error("error", e);
			chainToNextShard(-1);
		}
	}
	
	public void update(Observable o)
	{
		
	}
	
	/**
	 * The handler returns only 0 or -1, so both branches hand the result straight to
	 * chainToNextShard: 0 becomes Complete and -1 becomes ERROR. Messages of other types change
	 * nothing.
	 */
	public synchronized void update(Observable o, Object arg)
	{
		notifyMessage = (MapMessage) arg;
		
		String msgType = null;
		int result = messageHandler.handleNotifyMessage(notifyMessage);
		msgType = messageHandler.getMsgType();
		
		logger.info("update: result:" + result +  " msgType: " + messageHandler.getMsgType() + 
				" message:  " + messageHandler.getStringValue("Message") + " status: " + 
				messageHandler.getStringValue("Status"));
		
		
		if( msgType.equals("DatabaseAdmin.VerifyDatabaseCheck") )
		{
				if( result == -1 )
				{
					chainToNextShard(result);
				}
				else
				{
					// Here, we assume success
					chainToNextShard(result);
				}
				
		}
		
	}
	
	/**
	 * notify needs the monitor, which callers hold through the synchronized processShard or
	 * update.
	 */
	protected void chainToNextShard(int status)
	{
		if( status == 0 )
		{
			shardInfo.setStatus("Complete");
		}
		else
		{
			shardInfo.setStatus("ERROR");
		}
		this.notify();
	}
	
	/**
	 * Rescans from index 0 and picks the first "Pending" entry. If none is found, shardInfo stays
	 * null and processAllShards stops.
	 */
	protected void setNextShard()
	{
		ShardInfo lShardInfo = null;
		shardInfo = null;
		String status = null;
		for( int i = 0; i < shardInfoList.size(); i++ )
		{
			lShardInfo = shardInfoList.get(i);
			status = lShardInfo.getStatus();
			if( status.equals("Pending"))
			{
				shardInfo = lShardInfo;
				logger.debug("setNextShard: i: " + i + " status: " + status +
						" databaseName: " + shardInfo.getDatabaseName());
				break;
			}
			
		}
		
	}
	
}
