/*
 * Runs one agent process. The properties file supplies the host, port, multicast address, instance
 * id and deployment-config path. AgentConsumerFactory builds the message consumer, and the agent's
 * shards and role decide which topics it subscribes to. A TribesServer then runs on a single
 * background thread while the calling thread stays in waitForShutdown, logging message and
 * transaction rates from AgentStats about once a minute until setStopRequested(true) is called.
 * runAgent can run again through switchRole: it reuses the existing server, adding the new
 * consumer and replacing its topic names. The agent registers itself as a platform MBean to expose
 * its id, multicast address and throughput.
 */
package com.lorririo.agent;

import com.lorririo.agent.logging.LogHelper;
import com.lorririo.core.ProductConst;
import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.ConfigException;
import com.lorririo.core.config.ConfigReader;
import com.lorririo.core.config.DeploymentConfig;
import com.lorririo.core.config.PropertiesHelper;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.naming.Naming;
import com.lorririo.jdbc.ShardConnectionPool;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.MessagingException;
import com.lorririo.messaging.tribes.TribesServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.text.DecimalFormat;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

public class Agent implements AgentMBean, Runnable {
	private static final Logger logger = Logger.getLogger(Agent.class);

	private File deploymentConfigFile;
	private String host;
	private int port;
	private String mcast;
	private int agentId;
	private DeploymentConfig deploymentConfig;
	/**
	 * Set to true only once waitForShutdown starts, so isRunning reports false during startup;
	 * volatile so other threads see the change.
	 */
	private volatile boolean running = false;
	/**
	 * Volatile because another thread sets it while the wait loop polls it every 100 ms.
	 */
	private volatile boolean stopRequested = false;

	/** The one and only shard connection pool */
	public final ShardConnectionPool shardConnPool = new ShardConnectionPool();
	private AgentMembershipListener membershipListener;
	/**
	 * Created on the first runAgent call only; later calls reuse it.
	 */
	private TribesServer server;
	/**
	 * Runs the server on its own thread so that runAgent returns and the caller can enter the wait
	 * loop.
	 */
	private ExecutorService serverExec = Executors.newSingleThreadExecutor();

	/**
	 * Recomputed once per wait cycle; getCurrentThroughput truncates it to an int.
	 */
	float tps; // used to store current throughput
	/**
	 * Messages per second over the same measured interval as tps.
	 */
	float mps;

	/**
	 * Startup hook for a Agent
	 * 
	 * @param args
	 *            the command line arguments passed to the Agent
	 * @throws Exception
	 *             if startup failed abruptly
	 */
	public static void main(String[] args) throws Exception {
		LogHelper.configureLogging();

		logger.info(ProductConst.PRODUCT_NAME + " v" + ProductConst.PRODUCT_VERSION);
		logger.info("Copyright (c) 2008 Example Corporation");

		if (args.length < 1) {
			logger.error("Incorrect command line usage, please provide [config-file]");
			return;
		}
		String strConfigLocation = args[0];
		File configFile = new File(strConfigLocation);
		// A missing path or a directory is only logged, so the process ends without an exception.
		if (configFile.exists() && !configFile.isDirectory()) {
			Agent agent = new Agent(configFile);
			// run() blocks until a stop is requested.
			agent.run();
		} else {
			logger.error("Invalid location specified for configuration files: " + strConfigLocation);
		}
	}

	@Deprecated
	public Agent(String[] args) {
		// Always throws; only the File-based or explicit-field constructors produce a usable
		// agent.
		throw new UnsupportedOperationException();
	}

	/**
	 * Leaves host null and port 0, both of which runAgent rejects.
	 */
	public Agent() {

	}

	public Agent(File propertiesFile) throws IOException {
		Properties prop = PropertiesHelper.loadProperties(propertiesFile);

		// A missing "instance" or "port" becomes -1; runAgent later rejects a port of -1.
		agentId = PropertiesHelper.getIntProperty(prop, "instance", -1);
		host = PropertiesHelper.getStringProperty(prop, "host");
		mcast = PropertiesHelper.getStringProperty(prop, "multicast");
		port = PropertiesHelper.getIntProperty(prop, "port", -1);

		String pathToDeployConfFile = PropertiesHelper.getStringProperty(prop, "deployment-config");
		// Without a deployment-config entry the file stays null, so the factory returns a standby
		// consumer.
		deploymentConfigFile = (pathToDeployConfFile == null) ? null : new File(pathToDeployConfFile);
	}

	public Agent(File deploymentConfigFile, int agentId, String host, int port, String mcast) {
		this.deploymentConfigFile = deploymentConfigFile;
		this.agentId = agentId;
		this.host = host;
		this.port = port;
		this.mcast = mcast;
	}

	/**
	 * Any exception from startup or from the wait loop is logged here and not rethrown.
	 */
	public void run() {
		try {
			runAgent();
			waitForShutdown();

		} catch (Exception e) {
			logger.error("failed", e);
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that a role switch cannot interleave with another startup on the same server
	 * and fields.
	 */
	public synchronized void runAgent() throws Exception {
		logger.info("Preparing to run agent #" + agentId);

		if (host == null) {
			throw new MessagingException("No host address specified");
		}

		// 0 is the no-arg constructor's value and -1 is the properties default, so both mean "not
		// configured".
		if (port == 0 || port == -1) {
			throw new MessagingException("No valid port specified");
		}

		AgentConsumerFactory agentConsumerFactory = new AgentConsumerFactory(this, deploymentConfigFile,
				agentId);
		MessageConsumer consumer = agentConsumerFactory.createConsumer();
		AgentConfig agentConfig = agentConsumerFactory.getAgentConfig();

		// Builds a space-separated topic list; for example, shards 1 and 2 with role MASTER give
		// "SHARD-1 SHARD-2 GLOBAL", then the name from Naming.getAgentTopicName(agentId), then
		// "DBS_MASTER_GOFISH".
		StringBuffer topicNames = new StringBuffer();

		// A null AgentConfig means the factory found no config file, so the agent subscribes only
		// to STANDBY.
		if (agentConfig == null) {
			topicNames.append("STANDBY");
		} else {
			for (ShardConfig sc : agentConfig.getShards()) {
				topicNames.append("SHARD-").append(String.valueOf(sc.getId())).append(' ');
			}

			// XXX: Subscribing / instructing agent to join all to the global
			// topic for now.
			topicNames.append("GLOBAL");
			topicNames.append(' ').append(Naming.getAgentTopicName(agentId));

			if (agentConfig.getRole() == AgentConfig.Role.MASTER) {
				topicNames.append(' ').append("DBS_MASTER_GOFISH");
			} else if (agentConfig.getRole() == AgentConfig.Role.PRIMARY) {
				topicNames.append(' ').append("DBS_AGENT_GOFISH");
			}

			// Loads the agent's own copy of the deployment config only before the first server
			// exists; the membership listener reads this copy through getDeploymentConfig.
			if (server == null) {
				loadConfiguration();
			}
		}

		// a standby agent has no agent configuration, so it uses the default
		int threads = (agentConfig == null) ? 50 : agentConfig.getIntProperty("server.socket.threads", 50);

		// The first call starts a new server. Later calls swap in the new consumer and topics, so
		// the old host, port and thread counts stay in place.
		if (server == null) {
			membershipListener = new AgentMembershipListener(this);
			server = new TribesServer(host, port, mcast, consumer, membershipListener, topicNames.toString(),
					threads, threads);
			serverExec.execute(server);
		} else {
			server.addConsumer(consumer);
			server.setTopicNames(topicNames.toString());
		}

		// On a second runAgent call this name is already taken, and registerMBean logs a warning
		// instead of failing.
		registerMBean(this, "Agent");
	}

	/**
	 * Registers under "com.lorririo:type=" plus the given type. Every failure is logged and none
	 * is thrown to the caller.
	 */
	public void registerMBean(Object mbean, String type) {
		try {
			logger.info("Registering MBean: " + mbean.getClass().getName());
			MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName("com.lorririo:type=" + type);
			mbs.registerMBean(mbean, name);
		} catch (InstanceAlreadyExistsException iaee) {
			logger.warn("MBean already registerd");
		} catch (Exception e) {
			logger.error("Failed to register MBean", e);
		}

	}

	private void waitForShutdown() {
		running = true;

		// df prints rates with one decimal and df2 prints counts as grouped integers.
		DecimalFormat df = new DecimalFormat("#,##0.0");
		DecimalFormat df2 = new DecimalFormat("#,##0");

		while (true) {
			if (stopRequested) {
				break;
			}

			try {

				long t1 = System.currentTimeMillis();

				// Targets 60 s, but polls in 100 ms steps so a stop request ends the wait early.
				final int PREFERRED_SLEEP_TIME = 60 * 1000;
				try {
					long start = System.currentTimeMillis();
					while (!stopRequested && PREFERRED_SLEEP_TIME > (System.currentTimeMillis() - start)) {
						Thread.sleep(100);
					}
				} catch (InterruptedException e) {
					logger.warn(e);
				}

				long t2 = System.currentTimeMillis();

				// Rates use the measured elapsed time rather than the 60 s target; for example,
				// 30,500 transactions over 61,000 ms give 1f*30500*1000/61000 = 500.0 TPS.
				long sleepTime = t2 - t1;
				long txCount = AgentStats.INSTANCE.getCurrentTxCount();
				tps = 1f * txCount * 1000 / sleepTime;

				long msgCount = AgentStats.INSTANCE.getCurrentMessageCount();
				mps = 1f * msgCount * 1000 / sleepTime;

				logger.info("Processed " + df2.format(msgCount) + " msg / " + df2.format(txCount) + " tx in "
						+ sleepTime + " ms (" + df.format(mps) + " MPS / " + df.format(tps) + " TPS) . Cumulative: "
						+ df2.format(AgentStats.INSTANCE.getTotalMessageCount()) + " msg / "
						+ df2.format(AgentStats.INSTANCE.getTotalTxCount()) + " tx.");
				logger.info("Statistics: " + AgentStats.INSTANCE.toString());
			} catch (Exception e) {
				logger.error(e);
			}

		}
		logger.info("agent is terminating");

		// The server is shut down before its executor, so its run loop can finish before no
		// further tasks are accepted.
		server.shutdown();
		serverExec.shutdown();
		logger.info("agent has terminated");
	}

	public void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
		logger.info("stop was requested.");
	}

	/**
	 * Replaces the agent id and reruns the whole startup with the config for the new id. A failure
	 * is logged without the exception.
	 */
	public void switchRole(int agentId) {
		try {
			this.agentId = agentId;
			runAgent();
		} catch (Exception e) {
			logger.error("Failed to switch role to " + agentId);
		}
	}

	/**
	 * Only reached when a config file was given, because the standby path never calls it.
	 */
	private void loadConfiguration() throws ConfigException, FileNotFoundException {
		File agentConfigFile = this.deploymentConfigFile;
		if (!agentConfigFile.exists() || agentConfigFile.isDirectory()) {
			throw new ConfigException("Invalid agent configuration file specified: "
					+ this.deploymentConfigFile.getAbsolutePath());
		}

		logger.info("Loading agent configuration from " + agentConfigFile.getAbsolutePath());

		this.deploymentConfig = ConfigReader.INSTANCE.loadDeploymentConfig(new FileInputStream(
				agentConfigFile));
	}

	public boolean isRunning() {
		return this.running;
	}

	@Override
	public int getAgentId() {
		return this.agentId;
	}

	@Override
	public String getMulticastAddress() {
		return mcast;
	}

	@Override
	public int getCurrentThroughput() {
		return (int) tps;
	}

	/**
	 * @return the deploymentConfig
	 */
	public DeploymentConfig getDeploymentConfig() {
		return deploymentConfig;
	}

	/**
	 * Only logs the failed agent's id.
	 */
	public void handleAgentFailure(AgentConfig agentConfig) {
		logger.warn("Agent/Shard failure. Agent: " + agentConfig.getId());
	}
}
