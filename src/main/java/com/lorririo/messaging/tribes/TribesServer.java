/*
 * Hosts a Tribes group channel that hands incoming messages to a consumer and advertises this
 * node's topic subscriptions to other members through the membership payload. The constructor
 * builds the channel through TribesUtil, publishes the given topic string, turns off socket linger
 * on the receiver and then starts the channel with the membership and message listeners. Later
 * topic changes go through the topic list and rewrite the payload each time.
 */
package com.lorririo.messaging.tribes;

import com.lorririo.messaging.MessageConsumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.catalina.tribes.Channel;
import org.apache.catalina.tribes.ChannelException;
import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.MembershipListener;
import org.apache.catalina.tribes.group.GroupChannel;
import org.apache.catalina.tribes.transport.ReceiverBase;
import org.apache.log4j.Logger;

public class TribesServer implements Runnable {
    private static final Logger logger = Logger.getLogger(TribesServer.class);

    //channel, consumer and message listener
    protected MessageConsumer consumer;
    protected ChannelListener msgListener;
    protected GroupChannel channel;

    //parameters
    protected int port;
    String mcastAddr;
    protected String host;
    protected List<String> topicNames = new ArrayList<String>();



    /**
     * The topicNames argument is written straight into the payload and is not added to the topic
     * list field, which starts empty.
     */
    public TribesServer(String host, int port, String mcastAddr, MessageConsumer consumer, MembershipListener mbrListener, String topicNames, int senderThreads, int receiverThreads) throws Exception {
        this.consumer = consumer;
        this.host = host;
        this.port = port;
        this.mcastAddr = mcastAddr;

        logger.info("Starting TribesServer on " + host + ":" + port + " subscribing to topics " + topicNames);
        channel = (GroupChannel) TribesUtil.createChannel(host, port, mcastAddr, senderThreads, receiverThreads); 
        logger.info(channel.getChannelReceiver().getHost() + ":" + channel.getChannelReceiver().getPort());

        //set up listener to handle incoming messages
        msgListener = new TribesServerChannelListener(host, this, this.consumer);

        // The payload is encoded as UTF-16 and set before startChannel is called at the end of the
        // constructor.
        channel.getMembershipService().setPayload(topicNames.getBytes("UTF-16"));

        ReceiverBase rcvr = (ReceiverBase) channel.getChannelReceiver();
        rcvr.setSoLingerOn(false);

        TribesUtil.startChannel(channel, mbrListener, msgListener);
    }



    public void run() {
    }
    

    public void shutdown() {
        try {
            // A ChannelException while stopping is logged as a warning and not rethrown to the
            // caller.
            channel.stop(Channel.DEFAULT);
        } catch (ChannelException e) {
            logger.warn("Failed to close channel", e);
        }
    }


    public void subscribeTopic(String topic) throws UnsupportedEncodingException {
        topicNames.add(topic);
        setTopicNames();
    }

    public void unsubscribeTopic(String topic) throws UnsupportedEncodingException {
        topicNames.remove(topic);
        setTopicNames();
    }

    public boolean isTopicSubscribed(String topicName) {
        return topicNames.contains(topicName);
    }

    /**
     * Joins the list with single spaces, so a list holding orders and prices becomes "orders
     * prices", and replaces the whole payload with it; an empty list gives an empty string.
     */
    public void setTopicNames() throws UnsupportedEncodingException {
        StringBuffer buf = new StringBuffer();
        for(String name: topicNames) {
            if (buf.length() > 0) {
                buf.append(' ');
            }
            buf.append(name);
        }
        channel.getMembershipService().setPayload(buf.toString().getBytes("UTF-16"));
    }

    /**
     * Sets the payload directly from the string and leaves the topic list unchanged, so
     * isTopicSubscribed does not see these names.
     */
    public void setTopicNames(String topicNames) throws UnsupportedEncodingException {
        channel.getMembershipService().setPayload(topicNames.getBytes("UTF-16"));
    }



    /**
     * A fresh listener is enough for removal because listener equality is based only on the
     * consumer, so it matches the one added by addConsumer for the same consumer.
     */
    public void removeConsumer(MessageConsumer consumer) { 
        channel.removeChannelListener(new TribesServerChannelListener(host, this, consumer));
    }

    public void addConsumer(MessageConsumer consumer) { 
        channel.addChannelListener(new TribesServerChannelListener(host, this, consumer));
    }

    public String getMcastAddr() {
        return mcastAddr;
    }



}
