/*
 * Reacts to admin notification messages by their "MsgType" entry. It pauses the agent before a
 * backup, resumes it after a backup status message or a failed backup verification, and returns 0
 * or -1. The last message handled is kept, so getMsgType and getStringValue read from it and need
 * handleNotifyMessage to have run first.
 */
package com.lorririo.admin.legacy;

import com.lorririo.messaging.model.MapMessage;
import com.lorririo.messaging.tribes.TribesProducerHelper;

import org.apache.log4j.Logger;

public class DatabaseAdminMessageHandler
{
	private static final Logger logger = Logger.getLogger(DatabaseAdminMessageHandler.class);
	/**
	 * Most recent message handled. Null until the first handleNotifyMessage call.
	 */
	MapMessage notifyMessage = null;
	
	protected AgentHelper agentHelper;
	
	
	public DatabaseAdminMessageHandler(AgentHelper agentHelper)
	{
		this.agentHelper = agentHelper;		
	}
	
	
	public String getMsgType()
	{
		return (String) notifyMessage.get("MsgType");
	}

	public int handleNotifyMessage(MapMessage notifyMessage)
	{
		logger.info("handleNotifyMessage(" + notifyMessage + ")");
		TribesProducerHelper tribesHelper = TribesProducerHelper.getInstance("224.0.0.6");
		this.notifyMessage = notifyMessage;
		
		String msgType = null;
		String status = null;
		msgType = getStringValue("MsgType");
		
		// On success, "Response" is set to "OK" on the caller's own message object, so the
		// sender's map sees it.
		if( msgType.equals("RequestOKForBackup"))
		{
			try
			{
				agentHelper.pauseAgent();
				notifyMessage.put("Response", "OK");
			}
			catch (Exception e)
			{
				logger.error("failed to pause agent", e);
				return -1;
			}
			
		}
		else if( msgType.equals("BackupStatus") )
		{
			try
			{
				agentHelper.resumeAgent();
				notifyMessage.put("Response", "OK");
			}
			catch (Exception e)
			{
				logger.error("failed to resume agent", e);
				return -1;
			}
		}
		else if (msgType.equals("DatabaseAdmin.VerifyDatabaseBackup") )
		{
			// An ERROR status resumes the agent and returns -1, whether or not the resume
			// succeeds.
			status = getStringValue("Status");
			if( status.equals("ERROR") )
			{			
				try
				{
					agentHelper.resumeAgent();
					return -1;
				}
				catch (Exception e)
				{
					logger.error("error", e);
					return -1;
				}
			}
			else if( status.equals("OK") )
			{
			}
			
		}
		else if (msgType.equals("DatabaseAdmin.VerifyDatabaseCheck") )
		{
			status = getStringValue("Status");
			if( status.equals("ERROR") )
			{
				return -1;
			}
			else if( status.equals("OK") )
			{
				
			}
		}
		
		// Unrecognized types and "OK" statuses end here. For example, VerifyDatabaseCheck with
		// Status "OK" returns 0.
		return 0;
	}

	public String getStringValue(String key)
	{
		return (String) notifyMessage.get(key);
	}

}
