/*
 * Runs a loop that takes messages from a request queue in order and sends each through a
 * TribesMessageProducer. After a commit message is sent, it puts an ACK command on the response
 * queue so a waiting caller can continue. Any failure is passed to the owning DbsConnection, and
 * the loop keeps running.
 */
package com.lorririo.jdbc;

import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.model.CommitMessage;
import com.lorririo.messaging.tribes.TribesMessageProducer;

import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Logger;

public class MessageSenderThread extends Thread {

	private static final Logger logger = Logger.getLogger(MessageSenderThread.class);

	protected DbsConnection dbsConn;
	protected TribesMessageProducer helper;
	protected BlockingQueue<AbstractMessage> requestQueue;
	protected BlockingQueue<AbstractMessage> responseQueue;

	public MessageSenderThread(DbsConnection dbsConn, TribesMessageProducer helper,
			BlockingQueue<AbstractMessage> requestQueue, BlockingQueue<AbstractMessage> responseQueue) {
		this.dbsConn = dbsConn;
		this.helper = helper;
		this.requestQueue = requestQueue;
		this.responseQueue = responseQueue;
	}

	public void setHelper(TribesMessageProducer helper) {
		this.helper = helper;
	}

	public void run() {

		CommandMessage ACK = new CommandMessage("ACK");
		AbstractMessage message = null;

		while (true)
			try {
				// Blocks until a message is available.
				message = requestQueue.take();
				helper.send(message);
				if (message instanceof CommitMessage) {
					responseQueue.put(ACK);
				}

			} catch (InterruptedException e) {
				// An interrupt stops the thread.
				return;
			} catch (Exception e) {
				// The thread does not exit after any other failure, so later queued messages are
				// still sent.
				dbsConn.processMessageSendFailure(message, e);
			}
	}
}
