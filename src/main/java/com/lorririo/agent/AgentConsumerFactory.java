/*
 * Builds the MessageConsumer an agent runs with. Without a config file it returns a standby
 * consumer. Otherwise it loads the deployment config, finds this agent's AgentConfig by id, loads
 * the JDBC driver named by jdbc.driver, and opens and closes one pooled connection per shard. It
 * then returns a MasterAgentMessageConsumer for the MASTER role, or an AgentMessageConsumer
 * wrapped in a MessageAssemblyConsumer for any other role. The config getters are filled only by
 * createConsumer and stay null in the standby case, which is how Agent.runAgent detects standby.
 */
package com.lorririo.agent;

import com.lorririo.agent.master.MasterAgentMessageConsumer;
import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.ConfigException;
import com.lorririo.core.config.ConfigReader;
import com.lorririo.core.config.DeploymentConfig;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.jdbc.ShardConnection;
import com.lorririo.messaging.MessageConsumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class AgentConsumerFactory {
	private static final Logger logger = Logger.getLogger(AgentConsumerFactory.class);

	private File agentConfigFile;
	private int agentId;

	private Agent agent;

	private DeploymentConfig deploymentConfig;
	private AgentConfig agentConfig;

	public AgentConsumerFactory(Agent agent, File agentConfigFile, int agentId) {
		this.agent = agent;
		this.agentConfigFile = agentConfigFile;
		this.agentId = agentId;
	}

	/**
	 * @return the agentConfig
	 */
	public AgentConfig getAgentConfig() {
		// Null until createConsumer has loaded the file, and it stays null for a standby agent.
		return agentConfig;
	}

	/**
	 * @return the deploymentConfig
	 */
	public DeploymentConfig getDeploymentConfig() {
		return deploymentConfig;
	}

	/**
	 * @return the agentId
	 */
	public int getAgentId() {
		return agentId;
	}

	public MessageConsumer createConsumer() throws ConfigException, FileNotFoundException, SQLException {
		// A null file means a standby agent, so no config, driver or database work is done.
		if (agentConfigFile == null) {
			return new StandbyMessageConsumer();
		}

		loadConfiguration();

		String driverClassName = agentConfig.getStringProperty("jdbc.driver", null);
		if (driverClassName == null)
			throw new ConfigException("Agent is missing 'jdbc.driver' property");

		try {
			logger.info("Loading JDBC driver " + driverClassName);
			// Loading and instantiating the class registers the driver. Any failure becomes a
			// ConfigException, so startup stops before any consumer exists.
			Class.forName(driverClassName).newInstance();
		} catch (Exception e) {
			logger.fatal("Failed to initialize JDBC driver '" + driverClassName + "'", e);
			throw new ConfigException("Failed to initialize JDBC driver '" + driverClassName + "'", e);
		}

		// Connection failures are caught and logged per shard inside, so one unreachable shard
		// does not abort consumer creation.
		primeDatabaseConnections();

		MessageConsumer consumer = (agentConfig.getRole() == AgentConfig.Role.MASTER) ? new MasterAgentMessageConsumer(
				deploymentConfig, agentConfig) : new MessageAssemblyConsumer(agentConfig,
				new AgentMessageConsumer(agent, agentConfig));
		return consumer;
	}

	private void loadConfiguration() throws ConfigException, FileNotFoundException {
		File configFile = agentConfigFile;
		if (!configFile.exists() || configFile.isDirectory()) {
			throw new ConfigException("Invalid agent configuration file specified: "
					+ configFile.getAbsolutePath());
		}

		logger.info("Loading agent configuration from " + configFile.getAbsolutePath());

		deploymentConfig = ConfigReader.INSTANCE.loadDeploymentConfig(configFile);
		// Looks up this agent by id; an id absent from the file raises ConfigException below.
		agentConfig = deploymentConfig.getAgentConfig(agentId);

		if (agentConfig == null) {
			throw new ConfigException("Invalid agent id specified: " + agentId);
		}
	}

	/**
	 * Establishes connections to the database shards the agent is responsible
	 * for.
	 * 
	 * @return true if the prime connection fails, otherwise false
	 * @throws SQLException
	 */
	private boolean primeDatabaseConnections() throws SQLException {
		List<ShardConfig> myShards = agentConfig.getShards();

		logger.info("Priming database connections");
		boolean primed = true;
		// With an empty shard list the loop does nothing and the method returns false.
		for (ShardConfig shard : myShards) {
			ShardConnection conn = null;
			try {
				conn = agent.shardConnPool.getConnection(shard);
			} catch (Exception e) {
				logger.fatal("Failed to connect to shard", e);
				primed = false;
			} finally {
				// Each primed connection goes straight back to the pool; only the ability to
				// connect is checked.
				if (conn != null)
					agent.shardConnPool.closeConnection(conn);
			}
		}

		if (!primed) {
			return true;
		} else {
			return false;
		}
	}
}
