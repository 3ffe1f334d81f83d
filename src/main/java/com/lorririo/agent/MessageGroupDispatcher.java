/*
 * Runs a loop on the calling thread, until it is interrupted, that takes message groups from a
 * blocking queue and hands each one, in turn, to a consumer.
 */
package com.lorririo.agent;

import com.lorririo.messaging.model.MessageGroup;

import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Logger;

/**
 * Blocking queue feed dispatcher 
 *
 */
public class MessageGroupDispatcher implements Runnable {
	private static final Logger logger = Logger.getLogger(MessageGroup.class);

	private BlockingQueue<MessageGroup> queue;
	private MessageGroupConsumer consumer;
	
	public MessageGroupDispatcher(BlockingQueue<MessageGroup> queue, MessageGroupConsumer consumer) {
		this.queue = queue;
		this.consumer = consumer;
	}
	
	public void run() {
		while (true) {
			try {
				// take blocks while the queue is empty.
				consumer.process(queue.take());
			} catch (InterruptedException e) {
				// An interrupt stops the dispatcher.
				return;
			} catch (Exception e) {
				logger.error("",e);
			}
		}		
	}
}
