package com.lorririo.messaging;

import com.lorririo.messaging.model.AbstractMessage;

import java.util.List;

public interface MessageProducer {
	/**
	 * Send a message of any type
	 * @param msg the message to send
	 * @throws MessagingException
	 */
	public void send(AbstractMessage msg) throws MessagingException;

	/**
	 * Send a message and block for a response.
	 * The type of the message will not be known in advance;
	 * it must be determined at runtime using instanceof.
	 * @param requestMsg the request to send
	 * @return the response message
	 * @throws MessagingException on error
	 */
	public AbstractMessage sendAndReceive(AbstractMessage requestMsg) throws MessagingException;

	/**
	 * Send a message and block for multiple responses.
	 * @param request the message to send
	 * @param recipients the list of message recipients from which to wait for a reply
	 * @return a list of response messages
	 * @throws MessagingException
	 */
	public List<AbstractMessage>
	sendAndReceiveMulti(AbstractMessage request, List<String> recipients) throws MessagingException;

	/**
	 * Commit the current transaction.
	 * @throws MessagingException on error.
	 */
	public void commit() throws MessagingException;

	/**
	 * Close this MessageProducer and all resources therein.
	 * @throws MessagingException on error
	 */
	public void close() throws MessagingException;
}
