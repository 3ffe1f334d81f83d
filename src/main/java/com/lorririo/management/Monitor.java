/*
 * Joins a Tribes group channel on the local host address and tracks the current cluster members
 * through membership callbacks. run loops until interrupted, sending a STATUS CommandMessage to every known
 * member about once a second. CommandMessage replies update the matching agent's entry in
 * AgentStateCache. The members list is shared by the membership callbacks and the polling thread,
 * and every access locks on the list itself.
 */
package com.lorririo.management;

import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.tribes.TribesUtil;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.catalina.tribes.Channel;
import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.MembershipListener;
import org.apache.catalina.tribes.group.GroupChannel;
import org.apache.catalina.tribes.transport.ReceiverBase;
import org.apache.log4j.Logger;

/**
 * Monitor - this class connects to the tribes cluster and collects
 * information about the states of all members/nodes within the cluster.
 */
public class Monitor implements Runnable, MembershipListener, ChannelListener {
    protected static final Logger logger = Logger.getLogger(Monitor.class);
    /**
     * Left null if createChannel throws in the constructor.
     */
    GroupChannel channel;
    final List<Member> members = new ArrayList<Member>();

    public Monitor()
    {
        try {
            String ipAddress = InetAddress.getLocalHost().getHostAddress();
            channel = (GroupChannel)TribesUtil.createChannel(ipAddress, 8085, "224.0.0.5", 1, 1);
            // Every member joining through this monitor advertises the text GLOBAL, encoded as
            // UTF-16, as its membership payload.
            channel.getMembershipService().setPayload("GLOBAL".getBytes("UTF-16"));
            ReceiverBase rcvr = (ReceiverBase)channel.getChannelReceiver();
            rcvr.setSoLingerOn(false);
            // Passes this object twice, once in each of its roles as ChannelListener and
            // MembershipListener.
            TribesUtil.startChannel(channel,this,this);
        }catch ( Exception e ) {
            logger.error("failed to start monitoring",e);
        }
        
    }

    public void run() {
        while (true) {
            try {
                Member[] m = null;
                // The copy is taken under the lock so that the send runs without holding it, and a
                // member joining or leaving mid-send does not change this pass.
                synchronized (members) {
                    m = members.toArray(new Member[members.size()]);
                }
                    
                if ( m != null && m.length > 0 ) {
                    CommandMessage message = new CommandMessage("STATUS");
                    channel.send(m, message, 2);
                }
            }catch (Exception e ){
                logger.error("",e);
            }
            // An interrupt, sent when the StateServlet is destroyed, leaves the cluster and ends
            // this thread.
            try{Thread.sleep(1000);}catch(InterruptedException e) {
                logger.info("Monitor stopping");
                try {
                    if (channel != null) channel.stop(Channel.DEFAULT);
                } catch (Exception ce) {
                    logger.error("", ce);
                }
                return;
            }
        }
    }

    public void messageReceived(Serializable msg, Member member ) {
        logger.info("Received " + msg + " from " + member);
        try {
            // accept already lets through only CommandMessage instances, so this cast matches what
            // arrives.
            CommandMessage cmd = (CommandMessage)msg;
            //parameters must be agent_id,status,epoch,tx_count
            String[] param = cmd.getParams();
            // Only emptiness is checked. With one or two params an ArrayIndexOutOfBoundsException
            // is logged before the cache is touched. With three, the state, text and date are set
            // before param[3] throws. For example, {"7","ok","1000","42"} marks agent 7 running,
            // dated 1000 ms after the epoch, with txCount 42.
            if (param != null && param.length > 0) {
                int agentId = Integer.parseInt(param[0]);
                String statusMessage = param[1];
                Date statusTimestamp = new Date(Long.parseLong(param[2]));
                AgentState state = AgentStateCache.get(agentId);
                // Any report marks the agent as running, whatever its status text says.
                state.setState(Const.STATE_RUNNING);
                state.setStatusMessage(statusMessage);
                state.setStatusDate(statusTimestamp);
                state.setTxCount(Long.parseLong(param[3]));
            }
        }catch ( Exception e ) {
            logger.error("",e);
        }
    }

    /**
     * Filters incoming messages so that messageReceived only sees CommandMessage instances.
     */
    public boolean accept(Serializable msg, Member sender) {
        return msg instanceof CommandMessage;
    }

    public void memberAdded(Member member) {
        logger.info("memberAdded: " + member);
        synchronized (members) {
            members.add(member);
        }
    }

    public void memberDisappeared(Member member) {
        logger.info("memberDisappeared: " + member);
        synchronized (members) {
            // Removes the first entry equal to the departing member, if there is one.
            members.remove(member);
        }
    }
}
