/*
 * The log of message groups that a shard consumer has applied: each group is appended to
 * shard-<id>.log in the log directory as a length-prefixed serialized record. A replication thread
 * reads the groups back with get, which waits for new ones, and records its progress with
 * setLastTxReplicated in shard-<id>.replicated, so that a restarted agent resumes after the last
 * group it replicated.
 */
package com.lorririo.agent.store;

import com.lorririo.agent.replication.ReplicationConsumer;
import com.lorririo.core.config.AgentConfig;
import com.lorririo.messaging.model.MessageGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

import org.apache.log4j.Logger;

public class PersistentStore implements PersistentStoreMBean {

	protected static final Logger logger = Logger.getLogger(PersistentStore.class);

	private final RandomAccessFile log;
	private final RandomAccessFile replicated;
	private ReplicationConsumer subscriber;
	private long readPosition;

	public PersistentStore(File dir, AgentConfig agentConf, short shardId) throws IOException {
		String name = "agent-" + agentConf.getId() + "-shard-" + shardId;
		log = new RandomAccessFile(new File(dir, name + ".log"), "rw");
		replicated = new RandomAccessFile(new File(dir, name + ".replicated"), "rw");
		readPosition = getLastTxReplicated();
		logger.info("Agent #" + agentConf.getId() + " shard #" + shardId + " log at " + dir.getAbsolutePath()
				+ ", " + log.length() + " bytes, replicated up to " + readPosition);
	}

	public void setSubscriber(ReplicationConsumer subscriber) {
		this.subscriber = subscriber;
	}

	public synchronized void write(MessageGroup group) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(group);
		out.close();
		log.seek(log.length());
		log.writeInt(bytes.size());
		log.write(bytes.toByteArray());
		if (subscriber != null) {
			notifyAll();
		}
	}

	/**
	 * Waits until groups follow the last one read, then fills the buffer from its start with as
	 * many as it holds and returns their count.
	 */
	public synchronized int get(LoggedMessageGroup[] buffer) throws IOException {
		while (readPosition >= log.length()) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new IOException("interrupted", e);
			}
		}
		int count = 0;
		log.seek(readPosition);
		while (count < buffer.length && readPosition < log.length()) {
			byte[] record = new byte[log.readInt()];
			log.readFully(record);
			readPosition = log.getFilePointer();
			try {
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(record));
				buffer[count++] = new LoggedMessageGroup((MessageGroup) in.readObject(), readPosition);
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
		return count;
	}

	public synchronized void setLastTxReplicated(long pointer) throws IOException {
		replicated.seek(0);
		replicated.writeLong(pointer);
	}

	public synchronized long getLastTxReplicated() {
		try {
			replicated.seek(0);
			return replicated.length() < 8 ? 0 : replicated.readLong();
		} catch (IOException e) {
			logger.error("error", e);
			return -1;
		}
	}

	public synchronized long getSize() {
		try {
			return log.length();
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Forces what has been written to disk, so that the log matches the database while the agent
	 * is paused.
	 */
	public synchronized void pause() throws IOException {
		log.getFD().sync();
		replicated.getFD().sync();
	}
}
