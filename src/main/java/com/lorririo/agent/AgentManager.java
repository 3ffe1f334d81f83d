/*
 * Runs a manager process that listens on the DBS-MANAGER topic. A CONFIGURE command addressed to
 * this host makes it write the attached agent configuration to agent-config.xml under
 * /etc/lorririo. It then sends SHUTDOWN and then STARTUP to the agent topic for id -1, pausing
 * five seconds after each. Host and multicast come from the properties file, and the port defaults
 * to 8084. main runs the server on the calling thread and then sleeps in a loop forever.
 */
package com.lorririo.agent;

import com.lorririo.agent.logging.LogHelper;
import com.lorririo.core.config.PropertiesHelper;
import com.lorririo.core.naming.Naming;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.tribes.TribesProducerHelper;
import com.lorririo.messaging.tribes.TribesServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class AgentManager implements Runnable {
	private static final Logger logger = Logger.getLogger(AgentManager.class);

	private Properties properties;

	public AgentManager(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Entrypoint for an AgentManager
	 * 
	 * @param args
	 *            the command line arguments
	 * @throws Exception
	 *             if startup failed
	 */
	public static void main(String[] args) throws Exception {
		LogHelper.configureLogging();

		if (args.length == 0) {
			System.out.println("Properties file argument must be specified");
			return;
		}

		Properties prop = PropertiesHelper.loadProperties(new File(args[0]));
		AgentManager instance = new AgentManager(prop);
		instance.run();

		// Keeps the JVM alive whether or not server.run returns.
		while (true) {
			Thread.sleep(5000);
		}

	}

	public void run() {
		try {
			String host = PropertiesHelper.getStringProperty(properties, "host");
			int port = PropertiesHelper.getIntProperty(properties, "port", 8084);
			String mcast = PropertiesHelper.getStringProperty(properties, "multicast");
			File dir = new File("/etc/lorririo");

			TribesProducerHelper msgHelper = TribesProducerHelper.getInstance(mcast);
			AgentManagerConsumer consumer = new AgentManagerConsumer(host, dir, msgHelper);
			// Passes no membership listener, and 1 for both counts where Agent passes its
			// server.socket.threads value.
			TribesServer server = new TribesServer(host, port, mcast, consumer, null, "DBS-MANAGER", 1, 1);
			server.run();

		} catch (Exception e) {
			logger.error("error", e);
		}
	}

	static class AgentManagerConsumer implements MessageConsumer {
		protected String host;
		protected File dir;
		protected TribesProducerHelper msgHelper;

		AgentManagerConsumer(String host, File dir, TribesProducerHelper msgHelper) {
			this.host = host;
			this.dir = dir;
			this.msgHelper = msgHelper;
		}

		/**
		 * Asynchronous messages are handled on the calling thread, which is blocked for about ten
		 * seconds on a matching CONFIGURE.
		 */
		public void processAsync(AbstractMessage obj) {
			processSync(obj);
		}

		public AbstractMessage processSync(AbstractMessage obj) {
			// Expects every message to be a CommandMessage; any other type raises
			// ClassCastException here.
			CommandMessage cmd = (CommandMessage) obj;
			if (cmd.getMessageText().equals("CONFIGURE")) {
				try {
					// Parameter 0 is the target host; only the manager whose configured host
					// matches acts on the command.
					String host = cmd.getParams()[0];
					String port = cmd.getParams()[1];

					if (!this.host.equals(host))
						return null;

					// XXX: this is a rather crude protocol ... files are not
					// sent atomically etc.
					byte[] agentConfig = cmd.getAttachment("agent-config");
					// Overwrites any existing agent-config.xml in the directory.
					File file = new File(dir, "agent-config.xml");
					writeFile(file, agentConfig);

					// send command to SHUTDOWN
					String agentTopic = Naming.getAgentTopicName(-1);
					// Uses the agent topic name that Naming gives for id -1.
					msgHelper.send(agentTopic, new CommandMessage("SHUTDOWN"));
					Thread.sleep(5000);

					// send command to STARTUP
					msgHelper.send(agentTopic, new CommandMessage("STARTUP"));
					Thread.sleep(5000);
				} catch (Exception e) {
					logger.error("error", e);
				}
				return null;

			} else {
				logger.warn("Ignoring unrecognized command: " + cmd.getMessageText());
			}
			return null;
		}

		private void writeFile(File file, byte[] data) throws IOException {
			logger.info("Writing file " + file.getAbsolutePath());
			// Writes the whole attachment in one call, replacing the file's previous contents.
			FileOutputStream os = new FileOutputStream(file);
			os.write(data);
			os.close();
		}
	}
}
