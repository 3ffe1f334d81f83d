/*
 * Hands out message producers for one shard, for the global channel and for the go-fish channel.
 */
package com.lorririo.messaging;

public interface ClientMessagingAdaptor {
	public MessageProducer getShardMessageProducer(short pShardId) throws MessagingException;
	public MessageProducer getGlobalMessageProducer() throws MessagingException;
	public MessageProducer getGoFishMessageProducer() throws MessagingException;
}
