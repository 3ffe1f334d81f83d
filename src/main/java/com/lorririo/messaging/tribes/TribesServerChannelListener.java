/*
 * Receives AbstractMessage requests from the Tribes channel, hands each to the consumer
 * synchronously and sends any response back to the sending member only. accept filters by message
 * type, messageReceived wraps processing failures, and processMessage stamps the receive time,
 * calls the consumer and routes the reply through a producer helper built from the server's
 * multicast address and this host.
 */
package com.lorririo.messaging.tribes;

import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.MessagingException;
import com.lorririo.messaging.model.AbstractMessage;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Properties;

import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.RemoteProcessException;
import org.apache.log4j.Logger;

public class TribesServerChannelListener implements ChannelListener {

    private static final Logger logger = Logger.getLogger(TribesServerChannelListener.class);

    private TribesEncodingHelper encodingHelper = new TribesEncodingHelper();
    
    protected MessageConsumer consumer;
    protected TribesServer server;
    
    TribesProducerHelper helper;

    protected boolean DEBUG = false;


    public TribesServerChannelListener(String host, TribesServer server, MessageConsumer consumer) {
        this.server = server;
        this.consumer = consumer;
        Properties prop = new Properties();
        prop.put("tribes.receive.host", host);
        helper = TribesProducerHelper.getInstance(server.getMcastAddr(), prop);

        // Debug state is read once here, so later log level changes do not affect this listener.
        DEBUG = logger.isDebugEnabled();
    }



    public boolean accept(Serializable msg, Member sender) {
        return (msg instanceof AbstractMessage);
    }

    public void messageReceived(Serializable msg, Member sender) {
        try {
            processMessage(msg, sender);
        } catch (Exception x) {
            // Any failure, including a runtime exception from the consumer, is rethrown as
            // RemoteProcessException carrying the message text and the cause.
            throw new RemoteProcessException("Agent failure to process message: " + msg, x);
        }
    }
    
    

    private void processMessage(Serializable msg, Member sender) throws MessagingException 
    {
        AbstractMessage request = (AbstractMessage)msg;
        if (DEBUG) logger.debug("Received request for " + consumer.getClass().getName() + " from " + sender.getName() + " (client id " + request.getConnectionId() + ")");
        // The receive time is set before the consumer runs, so it marks arrival rather than the
        // end of processing.
        request.setReceiveTimestamp(Calendar.getInstance().getTime());
        AbstractMessage response = consumer.processSync(request);
        if (response != null) {
            // The response takes the request's connection id before it is sent back to the sender.
            response.setConnectionId(request.getConnectionId());
            if (DEBUG) logger.debug("Sending response from " + consumer.getClass().getName() + " to " + sender.getName() + " (client id " + response.getConnectionId() + ")");
            helper.send(new Member[]{sender}, response);
        } else {
            // A null response from the consumer means nothing is sent back to the sender.
            if (DEBUG) logger.debug("No response to return");
        }
    }

    
    

    /**
     * Equality and hash use only the consumer, so two listeners wrapping the same consumer are
     * equal; TribesServer.removeConsumer depends on this.
     */
    @Override
    public int hashCode() {
        return consumer.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof TribesServerChannelListener)) {
            return consumer.equals(((TribesServerChannelListener) obj).consumer);
        } else {
            return false;
        }
    }


}
