/*
 * Each MessageGroup is replayed on a pooled shard connection with autocommit off: its statements
 * run in order, and then the group's CommitMessage commits or rolls back. Deadlocks and integrity
 * constraint violations cause a retry after a one-second pause, up to five attempts in all; any
 * other error aborts after a rollback. A PRIMARY agent skips groups whose master shard is its own,
 * as well as statements that target a single shard. Errors are logged and never propagated, and
 * processSync returns null in every case.
 */
package com.lorririo.agent.replication;

import com.lorririo.agent.Agent;
import com.lorririo.agent.AgentConst;
import com.lorririo.agent.AgentStats;
import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.jdbc.SQLNullValue;
import com.lorririo.jdbc.ShardConnection;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.model.CommitMessage;
import com.lorririo.messaging.model.MessageGroup;
import com.lorririo.messaging.model.StatementMessage;
import com.mysql.jdbc.exceptions.MySQLIntegrityConstraintViolationException;
import com.mysql.jdbc.exceptions.MySQLTransactionRollbackException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class replays replicated message groups as transactions against a given shard.
 */
public class ReplicationConsumer implements MessageConsumer
{
	protected static final Logger logger = Logger.getLogger(ReplicationConsumer.class);

	protected Agent agent;
  protected AgentConfig agentConf;
	protected short shardId;
	protected ShardConfig shardConfig;

  protected String logMessagePrefix;

  public ReplicationConsumer(Agent agent, AgentConfig agentConf, short shardId)
	{
		this.agent = agent;
    this.agentConf = agentConf;
		this.shardId = shardId;
		this.shardConfig = agentConf.getShard( shardId );

    this.logMessagePrefix = "["+agentConf.getRole()+" Agent #"+agentConf.getId()+" Shard #"+shardId+" ("+shardConfig.getJdbcUrl().substring( shardConfig.getJdbcUrl().lastIndexOf("/")+1)+") ] ";
	}

  @Override
  public void processAsync(AbstractMessage obj) {
    processSync(obj);
  }

  @Override
  public AbstractMessage processSync(AbstractMessage message) {
    if( AgentConst.DEBUG )
      logger.debug(logMessagePrefix+"Received message: " + message);

    try {
      if( message instanceof MessageGroup)
      {
        processGroup((MessageGroup)message);
      } else
      {
        logger.warn(logMessagePrefix + "Unknown message type: " + message.getClass().getName());
      }
    } catch (Exception e) {
      logger.error(logMessagePrefix + "Failed to process message", e);
    }
		return null;
  }

  private void processGroup(MessageGroup group) throws SQLException {
    // A PRIMARY agent does not replay a group whose master shard is the one this consumer serves.
    if( group.getCommit().getMasterShard() == shardId && agentConf.getRole()== AgentConfig.Role.PRIMARY )
      return;

        // An empty group throws here; processSync catches and logs the exception.
        StatementMessage firstMessage = (StatementMessage) group.getMessages().get(0);

		
		List<AbstractMessage> messageList = group.getMessages();
		String txId = firstMessage.getTransactionId();

    boolean success = false;
    int waitAfterRecoverableError = 1000;
    int maxAttempt = 5;
    // The loop ends on the first success, on a non-retryable error (break), or after five
    // attempts.
    for(int attempt=0; !success && attempt<maxAttempt; attempt++)
    {
      ShardConnection shardConn = null;
      try {
      ShardConfig shardConfig = agentConf.getShard(shardId);

      if (AgentConst.DEBUG)
        logger.debug(logMessagePrefix + "Connecting to shard #" + shardId + " (" + shardConfig.getJdbcUrl() + ") for transaction " + txId);


        // Each attempt takes a fresh connection from the pool, and the finally block hands it back
        // whether the attempt succeeded or failed.
        shardConn = agent.shardConnPool.getConnection(shardConfig);

        // With autocommit off, the statements and the final commit form one transaction, so the
        // rollback in the catch undoes a partial replay before any retry.
        shardConn.setAutoCommit(false);

      //set the transaction isolation level of the target database to that of the source
      shardConn.setTransactionIsolationLevel(group.getCommit().getTransactionIsolationLevel());

      int index = 1;
      for(AbstractMessage msg : messageList )
      {
        if (AgentConst.DEBUG)
          logger.debug(logMessagePrefix + "Processing message "+index+" of "+messageList.size()+": " + msg );

        processStatement(shardConn, (StatementMessage) msg );
        index++;
      }
      processCommitMessage(shardConn, group.getCommit());

      success = true;

      }catch(Exception e)
      {
        logger.error(logMessagePrefix+"Failed transaction against "+shardConfig.getJdbcUrl(), e);
        try {
          if (shardConn != null && shardConn.getConnection() != null) {
            logger.warn(logMessagePrefix+" rolling back transaction due to error: "+e.getMessage());
            shardConn.getConnection().rollback();
          }
        } catch (SQLException e1) {
          logger.error(logMessagePrefix + "Failed to rollback transaction " + txId, e1);
        }

        boolean shouldRetry = false;
        // Deadlocks are recognised by the exception type together with the start of the MySQL
        // message text; other transaction rollback exceptions are not retried.
        if( e instanceof MySQLTransactionRollbackException && e.getMessage().startsWith("Deadlock found when trying to get lock") )
        {
          shouldRetry = true;
        }else if( e instanceof MySQLIntegrityConstraintViolationException )
        {
          shouldRetry = true;
        }
        if( shouldRetry )
        {
          logger.warn(logMessagePrefix+"Transaction failed due to recoverable error: "+e);
          try {
            // The pause is a fixed one second; an interrupt is only logged and the retry still
            // proceeds.
            Thread.sleep(1000);
          } catch (InterruptedException e1) {
            logger.warn(e1);
          }
        }else {
          logger.error(logMessagePrefix + "Failed to replicate transaction " + txId, e);
          break;
        }
      }finally
      {
        agent.shardConnPool.closeConnection(shardConn);
      }
    }
    // Reached after five retryable failures or after the break on a non-retryable error.
    if( !success )
    {
      logger.error(logMessagePrefix + "Failed to replicate transaction "+txId+" due to previous errors");
    }
	}


	/**
	 * Throws on a missing transaction id; processGroup treats that IllegalStateException as
	 * non-retryable and rolls back.
	 */
	public void processStatement(ShardConnection conn, StatementMessage theStmt) throws SQLException
	{
        if (theStmt.getTransactionId() == null)
            throw new IllegalStateException("No transaction ID");


        if (AgentConst.DEBUG)
            logger.debug(logMessagePrefix+"Target shards are " + theStmt.getTargetShards().toString());

        //Statements that target a single shard are not replayed by a primary agent
        if ( theStmt.getTargetShards().size()==1 && agentConf.getRole() == AgentConfig.Role.PRIMARY) {
          return;
        }

        String sql = theStmt.getSql();
        PreparedStatement pstmt = conn.prepareStatement(sql);


        // Parameters are bound by position starting at 1, in array order; a plain null goes
        // through setObject.
        Object[] param = theStmt.getParameters();
        if (param != null) {
            int index = 1;
            for (Object p : param) {
                if (p != null && p instanceof SQLNullValue) {
                    // Must use "setNull" for SQLNullValue since some drivers require
                    // the parameter type to be known in such cases
                    pstmt.setNull(index, ((SQLNullValue) p).getSqlType());
                } else {
                    pstmt.setObject(index, p);
                }
                index++;
            }
        }

		if( AgentConst.DEBUG )
		{
            String debugSQL = sql + theStmt.getParameterDebugString();
            logger.debug(logMessagePrefix + "Executing " + debugSQL + " against shard #" + shardId);
		}

        int result = 0;
        try {
           result = pstmt.executeUpdate();
        } catch (SQLException e) {
            //failed to run the query
            logger.warn("Failed to replicate: "+sql+" due to exception: "+e.getMessage());

            // Rethrown so that processGroup can roll back and decide whether to retry.
            throw e;
        } finally {
            pstmt.close();
        }
        if (AgentConst.DEBUG)
            logger.debug(logMessagePrefix+result + " row(s) updated (" + theStmt.getTransactionId() + ")");


	}
	
    /**
     * The transaction is counted in AgentStats before the commit or rollback, so it is counted
     * even if that call throws. The method returns null in every case.
     */
    private CommandMessage processCommitMessage(ShardConnection shardConn, CommitMessage message) throws SQLException {
        Connection conn = shardConn == null ? null : shardConn.getConnection();

        // Count the replicated transaction
        AgentStats.INSTANCE.incrementTxCount();

        CommandMessage commandMessage = null;


        String txId = message.getTransactionId();
        if (message.isCommit()) {
            if( AgentConst.DEBUG )
                logger.debug(logMessagePrefix+"Committing transaction "+txId+" to shard #"+shardId);
            if (conn != null)
                conn.commit();
        } else {
            if( AgentConst.DEBUG )
                logger.debug(logMessagePrefix+"Rolling back transaction on shard #"+shardId);
            if (conn != null)
                conn.rollback();
        }

        return commandMessage;
    }

}
