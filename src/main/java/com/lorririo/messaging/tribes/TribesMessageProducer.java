/*
 * A MessageProducer for one connection over the shared channel of its multicast address. Each
 * message goes to the members that subscribe to its topic; the replies that carry this
 * producer's connection id are collected for sendAndReceive and sendAndReceiveMulti, which wait
 * up to tribes.response.timeout ms (default 5000).
 */
package com.lorririo.messaging.tribes;

import com.lorririo.core.config.PropertiesHelper;
import com.lorririo.messaging.MessageProducer;
import com.lorririo.messaging.MessagingException;
import com.lorririo.messaging.model.AbstractMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.Member;

public class TribesMessageProducer implements MessageProducer, ChannelListener {

    protected final TribesProducerHelper helper;
    protected final String connectionId;
    protected final int timeout;
    protected final BlockingQueue<AbstractMessage> responses = new LinkedBlockingQueue<AbstractMessage>();

    public TribesMessageProducer(String mcast, String connectionId, Properties prop) {
        this.helper = TribesProducerHelper.getInstance(mcast, prop);
        this.connectionId = connectionId;
        this.timeout = PropertiesHelper.getIntProperty(prop, "tribes.response.timeout", 5000);
        helper.getChannel().addChannelListener(this);
    }

    public void send(AbstractMessage msg) throws MessagingException {
        msg.setConnectionId(connectionId);
        helper.send(msg.getTopic(), msg);
    }

    public AbstractMessage sendAndReceive(AbstractMessage requestMsg) throws MessagingException {
        List<AbstractMessage> ret = sendAndReceive(requestMsg, null, 1);
        if (ret.isEmpty()) {
            throw new MessagingException("timed out waiting for a reply to " + requestMsg);
        }
        return ret.get(0);
    }

    /**
     * Waits for a reply from each member of the topic, or of the recipients when they are given
     * by member name, and returns the replies that came within the timeout.
     */
    public List<AbstractMessage> sendAndReceiveMulti(AbstractMessage request, List<String> recipients)
            throws MessagingException {
        return sendAndReceive(request, recipients, Integer.MAX_VALUE);
    }

    private synchronized List<AbstractMessage> sendAndReceive(AbstractMessage request, List<String> recipients,
            int maxReplies) throws MessagingException {
        List<Member> targets = new ArrayList<Member>();
        for (Member member : helper.getMembers(request.getTopic())) {
            if (recipients == null || recipients.contains(member.getName())) {
                targets.add(member);
            }
        }
        if (targets.isEmpty()) {
            throw new MessagingException("No member subscribes to topic " + request.getTopic());
        }
        responses.clear();
        request.setConnectionId(connectionId);
        helper.send(targets.toArray(new Member[targets.size()]), request);
        List<AbstractMessage> ret = new ArrayList<AbstractMessage>();
        long end = System.currentTimeMillis() + timeout;
        try {
            while (ret.size() < Math.min(maxReplies, targets.size())) {
                AbstractMessage response = responses.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (response == null) {
                    break;
                }
                ret.add(response);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return ret;
    }

    public void commit() throws MessagingException {
        // statements and commits are sent as messages of their own; nothing is held back here
    }

    public void close() throws MessagingException {
        helper.getChannel().removeChannelListener(this);
    }

    public boolean accept(Serializable msg, Member sender) {
        return msg instanceof AbstractMessage && connectionId.equals(((AbstractMessage) msg).getConnectionId());
    }

    public void messageReceived(Serializable msg, Member sender) {
        responses.add((AbstractMessage) msg);
    }
}
