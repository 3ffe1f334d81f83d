/*
 * Creates and starts a Tribes group channel for the client and keeps it so getChannel can return
 * it. start builds the channel through TribesUtil with the caller's multicast address and thread
 * counts, using a fixed port of 4002. It then publishes the topic list as membership payload,
 * turns off SO_LINGER on the receiver, and starts the channel with the caller's channel listener.
 * getChannel returns null until start has run.
 */
package com.lorririo.jdbc.messaging;

import com.lorririo.messaging.tribes.TribesUtil;

import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.MembershipListener;
import org.apache.catalina.tribes.group.GroupChannel;
import org.apache.catalina.tribes.transport.ReceiverBase;
import org.apache.log4j.Logger;

public class DbsMessagingClient {
  
  private static Logger logger = Logger.getLogger(DbsMessagingClient.class);
  
  private GroupChannel channel;

  public void start(String mcastAddr, int senderThreads, int receiverThreads,
      ChannelListener channelListener) throws Exception {

    // endpoint
    String host = System.getProperty("dbs.host");
    // Without the dbs.host property, the literal host value "auto" is passed on to TribesUtil.
    if (host == null) {
      logger.warn("No 'dbs.host' system property specified");
      host = "auto";
    }
    int port = 4002;
    String topicNames = "CLIENT";

    logger.info("Starting channel on " + host + ":" + port + " subscribing to topics "
        + topicNames);

    channel =
        (GroupChannel) TribesUtil.createChannel(host, port, mcastAddr, senderThreads,
            receiverThreads);
    logger.info(channel.getChannelReceiver().getHost() + ":"
        + channel.getChannelReceiver().getPort());

    // The topic list is advertised to other members as UTF-16 encoded bytes in the membership
    // payload.
    channel.getMembershipService().setPayload(topicNames.getBytes("UTF-16"));

    ReceiverBase rcvr = (ReceiverBase) channel.getChannelReceiver();
    rcvr.setSoLingerOn(false);

    // Member join and leave events are received but ignored.
    MembershipListener membershipListener = new MembershipListener() {
      public void memberAdded(Member member) {
      }

      public void memberDisappeared(Member member) {
      }
    };

    TribesUtil.startChannel(channel, membershipListener, channelListener);
  }

  public GroupChannel getChannel() {
    return channel;
  }


}
