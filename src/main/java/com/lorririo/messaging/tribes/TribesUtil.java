/*
 * Builds and starts the Tribes group channels of the project: a receiver on the given host and
 * port (the next free port when it is taken) and a multicast membership on the given group,
 * sent and received on the interface of that host.
 */
package com.lorririo.messaging.tribes;

import org.apache.catalina.tribes.Channel;
import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.MembershipListener;
import org.apache.catalina.tribes.group.GroupChannel;
import org.apache.catalina.tribes.membership.McastService;
import org.apache.catalina.tribes.transport.PooledSender;
import org.apache.catalina.tribes.transport.ReceiverBase;
import org.apache.catalina.tribes.transport.ReplicationTransmitter;

public class TribesUtil {

    public static Channel createChannel(String host, int port, String mcastAddr, int senderThreads,
            int receiverThreads) throws Exception {
        GroupChannel channel = new GroupChannel();
        ReceiverBase receiver = (ReceiverBase) channel.getChannelReceiver();
        receiver.setAddress(host);
        receiver.setPort(port);
        receiver.setAutoBind(100);
        receiver.setMinThreads(receiverThreads);
        receiver.setMaxThreads(receiverThreads);
        ReplicationTransmitter transmitter = (ReplicationTransmitter) channel.getChannelSender();
        ((PooledSender) transmitter.getTransport()).setPoolSize(senderThreads);
        McastService mcast = (McastService) channel.getMembershipService();
        mcast.setAddress(mcastAddr);
        mcast.setMcastBindAddress(receiver.getBind().getHostAddress());
        return channel;
    }

    public static void startChannel(Channel channel, MembershipListener mbrListener, ChannelListener msgListener)
            throws Exception {
        channel.addMembershipListener(mbrListener);
        channel.addChannelListener(msgListener);
        channel.start(Channel.DEFAULT);
    }
}
