/*
 * Quartz stateful job base that prepares the shared state its subclasses work from. execute reads
 * a deployment configuration path and an agent id from the job data map, loads the deployment
 * configuration and looks up that agent's configuration in it. It then wires a
 * DatabaseAdminMessageHandler to an AgentHelper built from both configurations. Subclasses call
 * super.execute first and then buildShardInfoList, which turns the agent's shard configurations
 * into ShardInfo entries.
 */
package com.lorririo.admin.legacy;

import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.ConfigException;
import com.lorririo.core.config.ConfigReader;
import com.lorririo.core.config.DeploymentConfig;
import com.lorririo.core.config.ShardConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;

public abstract class AbstractDatabaseJob implements StatefulJob
{
	protected DeploymentConfig deploymentConfig;
	protected AgentConfig agentConfig;
	protected JobExecutionContext context;
	/**
	 * Null until buildShardInfoList runs; after that it is kept for the life of this job instance.
	 */
	protected List<ShardInfo> shardInfoList = null;
	protected DatabaseAdminMessageHandler messageHandler = null;
		
	public AbstractDatabaseJob()
	{
	}
	
	public void execute(JobExecutionContext context) throws JobExecutionException
	{
		this.context = context;
		JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
		
		String KEY_DEPLOYMENT_CONFIG = "deployment-config";
		String deploymentConfigLocation = jobDataMap.getString(KEY_DEPLOYMENT_CONFIG);
		if( null == deploymentConfigLocation ) {
			throw new JobExecutionException("Missing required entry in job data map: " + KEY_DEPLOYMENT_CONFIG);
		}
		File file = new File(deploymentConfigLocation);
		
		// A path that does not exist or names a directory is rejected before any parsing is
		// attempted.
		if (file.exists() && !file.isDirectory())
		{
			try 
			{
				deploymentConfig = ConfigReader.INSTANCE.loadDeploymentConfig(file);
			}
			catch (ConfigException e)
			{
				throw new JobExecutionException("Failed to load deployment configuration from "+file.getAbsolutePath(), e);
			}
		}
		else
		{
			throw new JobExecutionException("Invalid deployment-config specified: "+file.getAbsolutePath());
		}

		
		String KEY_AGENT_ID = "agent";
		String strAgent = jobDataMap.getString(KEY_AGENT_ID);
		if (null == strAgent)
		{
			throw new JobExecutionException("Missing required entry in job data map: "+ KEY_AGENT_ID);
		}
		
		int agentId = -1;
		// A non-numeric agent string and any exception from getAgentConfig both end in the same
		// "Invalid agent" error, and the cause is not attached.
		try
		{
			agentId = Integer.parseInt(strAgent);
			agentConfig = deploymentConfig.getAgentConfig(agentId);
		}
		catch (Exception ex)
		{
			throw new JobExecutionException("Invalid agent: " + strAgent);
		}
		
		// Built last because AgentHelper needs both configurations loaded above.
		messageHandler = new DatabaseAdminMessageHandler(new AgentHelper(deploymentConfig, agentConfig));
	}

	/**
	 * Lazy: only the first call builds the list, so later calls keep any statuses already set on
	 * the entries. The last ShardInfo argument is always passed as null.
	 */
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
}
