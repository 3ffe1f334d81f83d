/*
 * Backs up every shard of the agent, one at a time. For each shard still "Pending", it configures
 * a DatabaseAdmin implementation loaded by class name, starts a check and waits on this object's
 * monitor for up to an hour. The admin's Observer callbacks drive update(): a good check starts
 * the backup, and a backup verification or any failure marks the shard Complete or ERROR and
 * notifies the waiting thread. setNextShard then picks the next Pending shard, and
 * processAllShards ends when none is left.
 */
package com.lorririo.admin.legacy;

import com.lorririo.core.config.ShardConfig;
import com.lorririo.messaging.model.MapMessage;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class DatabaseBackupJob extends AbstractDatabaseJob implements Job, Observer
{	
	ShardInfo shardInfo = null;
	/**
	 * Loaded through reflection in processShard, so the class must have a public no-argument
	 * constructor and implement DatabaseAdmin.
	 */
	String databaseAdminImplName = "com.lorririo.admin.legacy.MySQLDatabaseAdmin";
	Logger logger = null;
	
	DatabaseAdmin databaseAdmin = null;
	
	MapMessage notifyMessage = null;
	
	/**
	 * Longest wait per shard: 60 * 60 * 1000 = 3,600,000 ms.
	 */
	static final long timeout = 60 * 60 * 1000; // one hour
	static final long pollDuration = 10 * 1000; // 10 seconds
	static final long nextJobDelay = 10 * 1000; // 10 seconds
	static final int nextJobRepeatCount = 5;
	static final int nextJobRepeatInterval = 10 * 1000; // 10 seconds
	

	public DatabaseBackupJob()
	{ 
		logger = Logger.getLogger(this.getClass());
		logger.info("Initializing " + this.getClass().getName());
	}
	
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException
	{
		// Loads the configurations and creates messageHandler, which update() relies on.
		super.execute(context);
		processAllShards();
	}
	
	/**
	 * The loop advances only when the current shard leaves "Pending", because setNextShard rescans
	 * from the first entry each time.
	 */
	protected void processAllShards() throws JobExecutionException
	{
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
		logger.info("Database backup for all shards is complete.");
		
		
	}
		
	// Starts the check of the current shard and waits until update() reports its outcome or the timeout passes.
	protected synchronized void processShard() throws JobExecutionException
	{
		try
		{
			// One admin instance and one observer registration are reused for all shards. Only the
			// per-shard fields below are reset each time.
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
			// Properties missing from the agent configuration fall back to the defaults given, for
			// example "./backups".
			databaseAdmin.setBaseDirName(agentConfig.getStringProperty("backup.dump.dir", "./backups"));
			databaseAdmin.setProperties(agentConfig.getProperties());
			databaseAdmin.setDbmsHomeDirName(agentConfig.getStringProperty("dbms.install.dir", "/usr/local/mysql"));
		
			performDatabaseCheck();
			// wait releases the monitor, so the synchronized update() can run on the notifying
			// thread and call chainToNextShard, whose notify wakes this thread.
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
			// Only -1 counts as a failure to start. Any other code falls through, and the job
			// waits for a callback.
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
	
	protected void performBackup()
	{
		try
		{
			int result = databaseAdmin.databaseBackup();
			if( result == -1  )
			{
				logger.error("databaseBackup failed to start. databaseName: " + shardInfo.getDatabaseName());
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
	 * Example trace: a VerifyDatabaseCheck message with result 0 starts performBackup. A later
	 * VerifyDatabaseBackup message with result 0 marks the shard Complete and wakes processShard.
	 * Other message types, such as RequestOKForBackup, are passed to the handler and produce no
	 * transition here.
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
					// Here, we assume the check succeeded and go on with the backup
					performBackup();
				}
				
		}
		else if( msgType.equals("DatabaseAdmin.VerifyDatabaseBackup") )
		{
				if( result == -1 )
				{
					chainToNextShard(result);
				}
				else
				{		
					// Here, we assume success
					chainToNextShard(0);
				}
		}
		
	}
	/**
	 * Status 0 gives "Complete"; any other value gives "ERROR". notify needs this object's
	 * monitor, which the callers hold through the synchronized processShard or update.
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
	 * Builds the list only once, so statuses set during the run are kept.
	 */
	@Override
	protected void buildShardInfoList() throws JobExecutionException
	{		
		if( shardInfoList == null )
		{		
			shardInfoList = new ArrayList<ShardInfo>();
			
			for(ShardConfig sc : agentConfig.getShards())
			{
				shardInfoList.add( new ShardInfo(sc.getJdbcUrl(), sc.getJdbcUid(), sc.getJdbcPass(), sc.getDatabaseName(), null) );
			}
		}
	}
	
	/**
	 * shardInfo is cleared first, so a scan that finds no "Pending" entry leaves it null and ends
	 * the loop. With statuses [Complete, ERROR, Pending], index 2 is chosen.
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
