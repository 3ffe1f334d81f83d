/*
 * One sending channel per multicast address and receive host, shared by the code of a process
 * that sends messages to the members subscribed to a topic. The members and the topics they
 * advertise are tracked through the channel's membership; a send waits up to
 * MEMBER_WAIT_MS for a subscriber of its topic to join.
 */
package com.lorririo.messaging.tribes;

import com.lorririo.core.config.PropertiesHelper;
import com.lorririo.messaging.MessagingException;
import com.lorririo.messaging.model.AbstractMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.catalina.tribes.Channel;
import org.apache.catalina.tribes.ChannelException;
import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.MembershipListener;
import org.apache.catalina.tribes.group.GroupChannel;
import org.apache.log4j.Logger;

public class TribesProducerHelper implements MembershipListener, ChannelListener {
    private static final Logger logger = Logger.getLogger(TribesProducerHelper.class);

    public static final long MEMBER_WAIT_MS = 5000;

    private static final Map<String, TribesProducerHelper> instances = new HashMap<String, TribesProducerHelper>();

    private final TribesEncodingHelper encodingHelper = new TribesEncodingHelper();
    private final List<Member> members = new ArrayList<Member>();
    private final GroupChannel channel;

    public static TribesProducerHelper getInstance(String mcast) {
        return getInstance(mcast, new Properties());
    }

    /**
     * Properties: tribes.receive.host (default auto, the local host) and tribes.receive.port
     * (default 4100) of the sending channel's receiver, which gets the replies.
     */
    public static synchronized TribesProducerHelper getInstance(String mcast, Properties prop) {
        String host = PropertiesHelper.getStringProperty(prop, "tribes.receive.host", "auto");
        String key = mcast + "/" + host;
        TribesProducerHelper helper = instances.get(key);
        if (helper == null) {
            int port = PropertiesHelper.getIntProperty(prop, "tribes.receive.port", 4100);
            try {
                helper = new TribesProducerHelper(host, port, mcast);
            } catch (Exception e) {
                throw new IllegalStateException("Failed to start the messaging channel on " + mcast, e);
            }
            instances.put(key, helper);
        }
        return helper;
    }

    protected TribesProducerHelper(String host, int port, String mcast) throws Exception {
        channel = (GroupChannel) TribesUtil.createChannel(host, port, mcast, 1, 2);
        TribesUtil.startChannel(channel, this, this);
        logger.info("Producer channel started on " + channel.getChannelReceiver().getHost() + ":"
                + channel.getChannelReceiver().getPort() + " for " + mcast);
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * The members that advertise the topic, waiting up to MEMBER_WAIT_MS for the first one.
     */
    public Member[] getMembers(String topic) {
        long end = System.currentTimeMillis() + MEMBER_WAIT_MS;
        synchronized (members) {
            while (true) {
                List<Member> ret = new ArrayList<Member>();
                for (Member member : members) {
                    if (encodingHelper.getTopicList(member.getPayload()).contains(topic)) {
                        ret.add(member);
                    }
                }
                long wait = end - System.currentTimeMillis();
                if (!ret.isEmpty() || wait <= 0) {
                    return ret.toArray(new Member[ret.size()]);
                }
                try {
                    members.wait(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return new Member[0];
                }
            }
        }
    }

    public void send(String topic, AbstractMessage msg) throws MessagingException {
        msg.setTopic(topic);
        Member[] targets = getMembers(topic);
        if (targets.length == 0) {
            throw new MessagingException("No member subscribes to topic " + topic);
        }
        send(targets, msg);
    }

    public void send(Member[] targets, AbstractMessage msg) throws MessagingException {
        try {
            channel.send(targets, msg, Channel.SEND_OPTIONS_DEFAULT);
        } catch (ChannelException e) {
            throw new MessagingException("Failed to send " + msg, e);
        }
    }

    public void memberAdded(Member member) {
        synchronized (members) {
            members.add(member);
            members.notifyAll();
        }
    }

    public void memberDisappeared(Member member) {
        synchronized (members) {
            members.remove(member);
        }
    }

    // replies are taken by the listeners that TribesMessageProducer adds to the channel
    public boolean accept(Serializable msg, Member sender) {
        return false;
    }

    public void messageReceived(Serializable msg, Member sender) {
    }
}
