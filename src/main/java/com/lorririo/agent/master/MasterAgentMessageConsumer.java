/*
 * Only QueryMessage is handled; any other message is ignored and null is returned. A query is
 * copied, retargeted to the DBS_AGENT_GOFISH topic and sent through a new TribesMessageProducer on
 * the deployment's multicast address, and the rows of every reply are appended into the first
 * reply. Any failure is logged and yields null, as does an empty reply list.
 */
package com.lorririo.agent.master;

import com.lorririo.agent.AgentConst;
import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.DeploymentConfig;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.QueryMessage;
import com.lorririo.messaging.model.ResultSetMessage;
import com.lorririo.messaging.tribes.TribesMessageProducer;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Consumes messages for the master agent and answers Go Fish queries
 * by forwarding them to the agents and merging their results.
 */
public class MasterAgentMessageConsumer implements MessageConsumer
{
	protected static final Logger logger = Logger.getLogger(MasterAgentMessageConsumer.class);

	/**
	 * Fixed per consumer instance; combined with uniqueId it gives every producer created below a
	 * distinct name.
	 */
	final String UUID = java.util.UUID.randomUUID().toString();

  /**
   * Incremented under the lock on this before use, so the first query's producer gets suffix 2,
   * the next 3, and so on.
   */
  int uniqueId = 1;

    AgentConfig agentConfig;
    protected DeploymentConfig deploymentConfig;

	public MasterAgentMessageConsumer(DeploymentConfig deploymentConfig, AgentConfig agentConfig)
	{

    this.deploymentConfig = deploymentConfig;
    this.agentConfig = agentConfig;
	}

  @Override
  public void processAsync(AbstractMessage message)
  {
    // Runs the same path synchronously and discards the reply.
    processSync(message);
  }

  @Override
  public AbstractMessage processSync(AbstractMessage message) {
    if( message instanceof QueryMessage )
		{
      return processGoFishQuery((QueryMessage)message);
		}else
		{
			if( AgentConst.DEBUG )
				logger.debug("Ignoring message: "+message);
		}
    return null;
  }

  public ResultSetMessage processGoFishQuery(QueryMessage _query)
  {
    try {
      // Works on a copy so that setting the topic leaves the caller's message unchanged.
      QueryMessage query = (QueryMessage)_query.clone();

      logger.info("Processing Go Fish query: " + query);

      query.setTopic("DBS_AGENT_GOFISH");

      int temp = 0;

      synchronized (this) {
        temp = ++uniqueId;
      }
      TribesMessageProducer producer = new TribesMessageProducer(deploymentConfig.getMcast(), UUID+":"+temp, agentConfig.getProperties());


      List<AbstractMessage> resultMessages;
      try {
        resultMessages = producer.sendAndReceiveMulti(query, null);
      } finally {
        // The producer of this query stops listening on the shared channel.
        producer.close();
      }


      if (resultMessages.size() > 0) {
        AbstractMessage ret = resultMessages.get(0);

        // Merging casts every later reply to ResultSetMessage; a reply of another type throws
        // ClassCastException, which the catch below turns into a null result.
        if (ret instanceof ResultSetMessage) {
          for (int i = 1; i < resultMessages.size(); i++) {
            ResultSetMessage tmp = (ResultSetMessage) resultMessages.get(i);
            ((ResultSetMessage) ret).getRows().addAll(tmp.getRows());
          }
        }

        // The merged reply carries the query's connection id.
        ret.setConnectionId(query.getConnectionId());

        return (ResultSetMessage)ret;
      } else {
        logger.warn("No results found");
      }
    }catch(Exception e)
    {
      logger.error("Failed to process Go Fish query", e);
    }
    return null;
  }
}
