/*
 * Handles messages for one shard of an agent. Query messages run against the shard's database
 * through the agent's connection pool and come back as result sets. Message groups are appended to
 * a per-shard persistent store when the replication log is enabled. The constructor opens that
 * store in a configured directory; on a backup agent with replication enabled, it attaches a
 * replication consumer and starts a thread that feeds it from the store. Pausing is passed on to
 * the store.
 */
package com.lorririo.agent;

import com.lorririo.agent.replication.ReplicationConsumer;
import com.lorririo.agent.replication.ReplicationThread;
import com.lorririo.agent.store.PersistentStore;
import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.jdbc.SQLNullValue;
import com.lorririo.jdbc.ShardConnection;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.model.MessageGroup;
import com.lorririo.messaging.model.QueryMessage;
import com.lorririo.messaging.model.ResultSetMessage;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class ShardMessageConsumer implements MessageConsumer {
	protected static final Logger logger = Logger.getLogger(ShardMessageConsumer.class);

	protected Agent agent;
	protected AgentConfig agentConf;
	protected short shardId;
	protected ShardConfig shardConfig;
	protected boolean writeReplicationLog;
	protected boolean replicateTransactions;

	protected String logMessagePrefix;

	private PersistentStore store;
	private Thread replicationThread;
	
	public ShardMessageConsumer(Agent agent, AgentConfig agentConf, short shardId) {

		this.agent = agent;
		this.agentConf = agentConf;
		this.shardId = shardId;
		shardConfig = agentConf.getShard(shardId);
		writeReplicationLog = agentConf.getBoolProperty("replication.log.enabled", true);
		// Only agents in the BACKUP role can replicate; the property defaults to true for them.
		if (agentConf.getRole() == AgentConfig.Role.BACKUP) {
			replicateTransactions = agentConf.getBoolProperty("replication.enabled", true);
		} else {
			replicateTransactions = false;
		}

		// The relative default is resolved against the process working directory.
		String logLocation = agentConf.getStringProperty("replication.log.location", "./replication-logs");

		this.logMessagePrefix = "["+agentConf.getRole()
		+" Agent #"+agentConf.getId()
		+" Shard #"+shardId
		+" ("+shardConfig.getJdbcUrl().substring(shardConfig.getJdbcUrl().lastIndexOf("/")+1)+") ] ";

		ReplicationConsumer replicationConsumer = replicateTransactions?new ReplicationConsumer(agent, agentConf, shardId):null;

		try {
			File dir = new File(logLocation);
			if (!dir.exists()) {
				logger.warn("Creating directory "+dir.getAbsolutePath());
				// A mkdirs failure is only logged, and the store is still created on that path.
				if (!dir.mkdirs()) {
					logger.warn("Failed to creating directory "+dir.getAbsolutePath());
				}
			}

			store = new PersistentStore(dir,agentConf,shardId);
			// The subscriber is null when this shard does not replicate.
			store.setSubscriber(replicationConsumer);
			this.agent.registerMBean(store, "PersistentStore-"+shardId);

			if (replicationConsumer != null) {
				replicationThread = new Thread(new ReplicationThread(store, replicationConsumer));
				replicationThread.start();
			}
		} catch (Exception e) {
			logger.error("Init failure", e);
			// Any setup failure, including store creation, is wrapped and thrown to the creator.
			throw new RuntimeException("Could not create shard consumer", e);
		}
	}

	@Override
	public void processAsync(AbstractMessage obj) {
		processSync(obj);
	}

	@Override
	public AbstractMessage processSync(AbstractMessage message) {
		// Dispatches on message type. Any exception is logged and turned into a null response, so
		// callers never see shard errors from here.
		if (AgentConst.DEBUG) {
			logger.debug(logMessagePrefix+"Received message: "+message);
		}
		try {
			if (message instanceof MessageGroup) {
				processGroup((MessageGroup)message);
				return null;
			}

			if (message instanceof QueryMessage) {
				return processQuery((QueryMessage)message);
			}
			
			if (message instanceof CommandMessage) {
				return processCommandMessage((CommandMessage)message);
			}
			logger.warn(logMessagePrefix+"Unknown message type: "+message.getClass().getName());
		} catch (Exception e) {
			logger.error(logMessagePrefix+"Failed to process message",e);
		}
		return null;
	}
		
	private CommandMessage processCommandMessage(CommandMessage message) throws SQLException {
		// Every command gets a null response, so AgentMessageConsumer collects nothing from this
		// shard for commands.
		return null;
	}

	private ResultSetMessage processQuery(QueryMessage message) throws SQLException {		
		try {
			if (AgentConst.DEBUG) {
				logger.debug(logMessagePrefix+"Received Query: "+message);						
			}
			String sql = message.getSql();

			if (AgentConst.DEBUG) {
				logger.debug(logMessagePrefix+"Running "+sql+" against shard "+"#"+shardId);
			}
			// Takes a connection from the agent-wide pool for this shard's config.
			ShardConnection shardConn = agent.shardConnPool.getConnection(agentConf.getShard(shardId));
			try {
				PreparedStatement pstmt = shardConn.prepareStatement(sql);
				Object[] param = (message).getParameters();
				if (param!=null) {
					for (int i=0;i<param.length;i++) {
						Object p = param[i];
						// An SQLNullValue becomes a typed setNull; JDBC parameters are 1-based, hence
						// i+1.
						if (p!=null && p instanceof SQLNullValue) {
							pstmt.setNull(i+1, ((SQLNullValue) p).getSqlType());
						} else {
							pstmt.setObject(i+1, p);
						}
					}
				}

				ResultSet rs = pstmt.executeQuery();
				// Built before rs is closed, so the message must take the rows it needs during
				// construction.
				ResultSetMessage response = new ResultSetMessage(shardId, rs);												
				rs.close();
				return response;
			} finally {
				// The connection goes back to the pool whether the query succeeds or fails.
				agent.shardConnPool.closeConnection(shardConn);
			}
		} catch (SQLException sqle) {
			// SQLException is rethrown as is, while anything else is wrapped unchecked;
			// processSync logs both.
			throw sqle;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void processGroup(MessageGroup group) throws SQLException {
		// With the log disabled, this method stores the group nowhere; a write failure is logged,
		// not rethrown.
		if (writeReplicationLog) {		
			// Write to the transaction log
			try {
				store.write(group);
			} catch (IOException e) {
				logger.error("Failed to write message group to store",e);
			}
		}
	}

	/**
	 * An IOException from the store reaches AgentMessageConsumer.pauseTransactions, which turns it
	 * into a failed PAUSE command.
	 */
	public void pause() throws IOException {
		store.pause();
	}

}
