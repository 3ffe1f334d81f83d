/*
 * Routes each incoming message for one agent to a per-shard consumer for every shard in the
 * agent's config, then merges their responses into one reply. Non-command messages go through a
 * thread pool, or run on the caller when the pool is disabled. Command messages always run on the
 * calling thread and can ping, stop, start, pause or resume the agent. Pausing drains and shuts
 * down the pool and pauses each shard consumer; later non-command callers block on a shared
 * monitor until resume builds a new pool and wakes them.
 */
package com.lorririo.agent;

import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.model.ResultSetMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Receives messages from the messaging framework and passes them to the appropriate processors.
 */
public class AgentMessageConsumer implements MessageConsumer,AgentMessageConsumerMBean {
	private static final Logger logger = Logger.getLogger(AgentMessageConsumer.class);
	
	private Agent agent;
	private AgentConfig agentConfig;
	private boolean active = true;
	
	private String logMessagePrefix;	
	/**
	 * Filled once in the constructor with one ShardMessageConsumer per configured shard id;
	 * processSync looks shards up here and pauseTransactions casts every value back to
	 * ShardMessageConsumer.
	 */
	final Map<Short,MessageConsumer> shardHandlerMap = new HashMap<Short,MessageConsumer>();;

	/**
	 * Null when the async property is false, and between a successful pause and the next resume;
	 * resume replaces it with a new pool.
	 */
	private volatile ThreadPoolExecutor _exec;
	
	/**
	 * Non-command callers that arrive while paused wait on this object; resumeTransactions calls
	 * notifyAll on it.
	 */
	private final Object monitor = new Object();
	/**
	 * Volatile so that the unlocked read in processAsync sees the value set inside the
	 * synchronized pause and resume methods.
	 */
	private volatile boolean paused = false;
	
	/** The executor used for running asynchronous tasks */	
	private synchronized Executor exec() {
		return _exec;
	}

	public AgentMessageConsumer(Agent agent, AgentConfig agentConfig) {
		this.agent = agent;
		this.agentConfig = agentConfig;

		logMessagePrefix = "Agent #"+agentConfig.getId()+" ";
		agent.registerMBean(this, "AgentMessageConsumer");
		
		// create message consumers for each shard
		for (ShardConfig sc : this.agentConfig.getShards()) {
			// Building each shard consumer opens its persistent store and may start a replication
			// thread; a failure there is thrown out of this constructor.
			ShardMessageConsumer handler = new ShardMessageConsumer(agent, agentConfig, sc.getId());
			shardHandlerMap.put(sc.getId(), handler);
		}
		
		initThreadPool();
	}
	
	private synchronized void initThreadPool() {
		// Defaults give 25 core threads, 50 maximum threads and a queue of 100000 tasks.
		int minThread = agentConfig.getIntProperty("consumer.pool.min", 25);
		int maxThread = agentConfig.getIntProperty("consumer.pool.max", 50);
		int queueSize = agentConfig.getIntProperty("consumer.queue.size", 100000);
		// True, the default, builds a pool; false leaves _exec null so processAsync runs each task
		// on the calling thread.
		boolean synchronousConsumer = agentConfig.getBoolProperty("consumer.async", true);
		if (synchronousConsumer) {
			logger.info("Creating ThreadPoolExecutor with minThread="+minThread+"; maxThread="+maxThread+"; queueSize="+queueSize);
			// With a bounded LinkedBlockingQueue, threads beyond the core count start only once
			// the queue is full. With the defaults, up to 25 threads serve 100000 queued tasks
			// before the pool grows toward 50 and then rejects. Extra threads that sit idle for 50
			// s exit.
			_exec = new ThreadPoolExecutor(
					minThread, maxThread, 50000L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>(queueSize));
			_exec.prestartAllCoreThreads();
		} else {
			logger.info("Requests will be processed synchronously");
			_exec = null;
		}
	}

	public void processAsync(final AbstractMessage message) {
		// If we're paused then we wait here until resumed.
		if (paused && !(message instanceof CommandMessage)) {
			try {
				if (logger.isDebugEnabled()) {
					logger.debug("Waiting for consumer to be resumed before processing message "+message);
				}
				synchronized (monitor) {
					// There is no timeout here: only notifyAll from resumeTransactions or an
					// interrupt ends the wait. paused is checked under the monitor, so a resume
					// that came first is not waited for.
					while (paused) {
						monitor.wait();
					}
				}
			} catch (InterruptedException e) {
				logger.warn("wait interrupted whilst waiting for consumer to resume");
			}
			// Still paused after an interrupt, so the message is refused with an exception rather
			// than processed.
			if (paused) {
				// we were woken, but still paused?
				throw new RuntimeException("timed out waiting for shard consumer to resume - message was "+message);
			}
			logger.info("Continuing with processing after consumer was resumed");
		}
		
		// Agent commands are executed synchronously.
		if (message instanceof CommandMessage) {
			// The response from processSync is dropped on this asynchronous path.
			processSync(message);
		} else {
			// Exceptions are logged inside the task, so a failing message does not surface as an
			// exception on the pool thread.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						processSync(message);
					} catch (Exception e) {
						logger.error("Failed to process message group", e);
					}
				}
			};
			if (_exec != null) {
				int maxAttempt = 5;
				int attempt = 1;
				// Up to five attempts, sleeping 100, 200, 300 and 400 ms after rejections 1 to 4
				// (1 s in total); the fifth rejection is rethrown.
				while (attempt <= maxAttempt) {
					try {
						_exec.execute(runnable);
						break;
					} catch (RejectedExecutionException e) {
						// retry a rejected task a few times, waiting longer each time
						if (attempt==1) {
							logger.warn("Executor rejected task - will retry");
						}
						if (attempt<maxAttempt) {
							// An interrupt during the back-off sleep is ignored and the retry goes
							// ahead.
							try {Thread.sleep(100*attempt);} catch (InterruptedException e1) {}
							attempt++;
							continue;
						} else {
							logger.error("Executor rejected task after "+attempt+" attempts. Giving up.");
							throw e;
						}
					}
				}
			} else {
				runnable.run();
			}
		}
	}
	
	public AbstractMessage processSync(AbstractMessage request) {
		// Once SHUTDOWN has been handled, every later call returns null without touching the
		// shards.
		if (!active) {
			return null;
		}
		
		// Commands are recognised by their exact text; any other command text goes to the shard
		// loop below.
		if (request instanceof CommandMessage) {
			CommandMessage cmd = (CommandMessage)request;
			if (cmd.getMessageText().equals("PING")) {
				return new CommandMessage("PING_ACK");
			} else if (cmd.getMessageText().equals("SHUTDOWN")) {
				agent.setStopRequested(true);
				active = false;
				return null;
			} else if (cmd.getMessageText().equals("STARTUP")) {
				try {
					// Failures from runAgent are logged and the command still returns null.
					agent.runAgent();
				} catch (Exception e) {
					logger.error("error",e);
				}
				return null;
			} else if (cmd.getMessageText().equals("PAUSE")) {
				try {
					pauseTransactions();
					return null;
				} catch (IOException e) {
					logger.error("Failed pause",e);
					throw new RuntimeException("Pause Failed",e);
				}
			} else if (cmd.getMessageText().equals("RESUME")) {
				resumeTransactions();
				return null;
			} else if (cmd.getMessageText().equals("SHARD_FAILURE")) {
				// The first parameter is taken as a JDBC URL and compared with every shard of
				// every agent in the deployment; the inner break exits only the shard loop, so the
				// last agent with a match is kept and reported.
				String url = cmd.getParams()[0];
				logger.warn("Primary shard failure: "+url);
				
				AgentConfig failedAgent = null;
				for (AgentConfig ac : agent.getDeploymentConfig().getAgents()) {
					for (ShardConfig sc : ac.getShards()) {
						if (sc.getJdbcUrl().equals(url)) {
							failedAgent = ac;
							break;
						}
					}
				}
				// Control then continues into the shard loop with the same command.
				if (failedAgent != null) {
					agent.handleAgentFailure(failedAgent);
				}
			}
		}
		
		List<AbstractMessage> resultMessages = null;
		// Loop through the target shards, and delegate to each shard consumer
		List<Short> targetShards = request.getTargetShards(); 
		for (ShardConfig sc : this.agentConfig.getShards()) {
			// For example, with targets [2] and configured shards 1, 2 and 3, only shard 2 is
			// called.
			if (targetShards.size()>0 && !targetShards.contains(sc.getId())) {
				continue;
			}
			MessageConsumer processor = shardHandlerMap.get(sc.getId());
			if (processor != null) {
				try {
					// A Throwable from one shard is logged and the loop moves on to the remaining
					// shards.
					AbstractMessage response = processor.processSync(request);
					if (response != null) {
						// Each response is stamped with the request's connection id before it is
						// collected.
						response.setConnectionId(request.getConnectionId());
						if (resultMessages==null) {
							resultMessages = new ArrayList<AbstractMessage>();
						}
						resultMessages.add(response);
					}
				} catch (Throwable e) {
					logger.error(logMessagePrefix+"Failure when processing message for shard #"+sc.getId(), e);
				}
			} else {
				logger.warn(logMessagePrefix+"No processor found for shard #"+sc.getId());
			}
		}
		if (resultMessages!=null && resultMessages.size()>0) {
			// return the first result, with the rows of the other results appended
			AbstractMessage ret = resultMessages.get(0);
			// Later responses are cast to ResultSetMessage and their rows appended in shard-config
			// order; for example, 3 rows from shard 1 and 2 rows from shard 2 return one message
			// with 5 rows.
			if (ret instanceof ResultSetMessage) {
				for (int i=1;i<resultMessages.size();i++) {
					ResultSetMessage tmp = (ResultSetMessage)resultMessages.get(i);
					((ResultSetMessage)ret).getRows().addAll(tmp.getRows());
				}
			}
			return ret;
		} else {
			return null;
		}
	}
	
	/**
	 * Setting paused before shutdown makes new non-command callers start waiting, while shutdown
	 * lets queued tasks finish. A timeout after 10 s, or an interrupt, throws
	 * IllegalStateException with paused still true and the pool shut down. Calling it while
	 * already paused does nothing.
	 */
	protected synchronized void pauseTransactions() throws IOException {
		if (paused) {
			// already paused
			return;
		}
		logger.info("Pausing transaction handling");
		paused = true;
		// With the async property false there is no pool to drain.
		if (_exec != null) {
			_exec.shutdown();
			boolean shutdown = false;
			try {
				logger.info("Waiting for current transactions to complete");
				int timeout = 10000;
				shutdown = _exec.awaitTermination(timeout, TimeUnit.MILLISECONDS);
				logger.info("Finished waiting for current transactions to complete");
			} catch (InterruptedException e) {
			}
			if (!shutdown) {
				throw new IllegalStateException("executor shutdown failed");
			}
			_exec = null;
		}
		for (MessageConsumer mc : shardHandlerMap.values()) {
			((ShardMessageConsumer)mc).pause();
		}
	}
	
	/**
	 * A new pool is built before paused is cleared and the waiters are woken, so threads resuming
	 * in processAsync find a pool to submit to.
	 */
	protected synchronized void resumeTransactions() {
		logger.info("Resuming transaction handling");
		initThreadPool();
		paused = false;
		synchronized (monitor) {
			monitor.notifyAll();
		}
	}
	
	@Override
	public int getActiveCount() {
		return _exec.getActiveCount();
	}


	@Override
	public long getTaskCount() {
		return _exec.getTaskCount();
	}

	@Override
	public long getCompletedTaskCount() {
		return _exec.getCompletedTaskCount();
	}
	
	public long getTaskQueueSize() {
		return _exec.getQueue().size();
	}
}
