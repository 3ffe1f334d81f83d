/*
 * Collects the statements and the commit of one transaction so they can be processed together once
 * all have arrived. Statements sit at index sequence minus one, with gaps filled by a shared
 * placeholder, and isComplete checks the commit's message count against that list.
 */
package com.lorririo.messaging.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A group of messages that must be processed atomically by a recipient shard.
 * NOTE: this only applies to Statement and Commit messages.
 */
public class MessageGroup extends AbstractMessage implements Externalizable {
	private static final Logger logger = Logger.getLogger(MessageGroup.class);
	/**
	 * Gap marker, compared by identity and never by equals.
	 */
	private static final AbstractMessage PLACEHOLDER = new CommandMessage("placeholder"); //just a placeholder object.

	@Override
	public byte getMessageType() { return AbstractMessage.MSG_TYPE_GROUP; }

	private String txId;

	private List<AbstractMessage> messages = new ArrayList<AbstractMessage>(10);

	private CommitMessage commit;

	/**
	 * Any value above zero makes isComplete return false.
	 */
	private long processed = 0;

	public MessageGroup() { }
	public MessageGroup(String txId) {
		this.txId = txId;
	}

	@Override
	/**
	 * Delegates to the underlined messages.
	 */
	public List<Short> getTargetShards() {
		// Requires at least one message; an empty group throws IndexOutOfBoundsException.
		return messages.get(0).getTargetShards();
	}
	
	public void addMessage(AbstractMessage msg) {
		//Anticipate and allow for out-of-order messages (i.e. not due to concurrency, but where #4 arrives before #3)
		if (msg instanceof StatementMessage) {
			StatementMessage stmt = (StatementMessage)msg;
			int seq = stmt.getSequence();
			if (seq < 1) throw new IllegalStateException("sequence must be >= 1");
			// Example: on an empty list, sequence 3 gives index 2, so two placeholders are added
			// and the statement lands at the end; sequence 1 arriving later then replaces the
			// placeholder at index 0.
			int index = seq - 1; //<- since the array is base 0 and the statement seq is base 1.
			//handle out-of order arrival by creating gaps in 'messages'
			while (messages.size() < index) messages.add(PLACEHOLDER);
			if (messages.size() == index)
				messages.add(msg);
			else {
				AbstractMessage oldmsg = messages.get(index);
				if (oldmsg != null && oldmsg != PLACEHOLDER) {
					// A repeat of the same sequence is logged as a duplicate or a conflict, but
					// the new message replaces the old one either way.
					if (!oldmsg.equals(msg)) {
						logger.error("RECEIVED CONFLICTING MESSAGE #" + index + " FOR TXID " + txId + "(OLD=" + oldmsg + "; NEW=" + msg + ")");
					} else {
						logger.warn("RECEIVED DUPLICATE MESSAGE #" + index + " FOR TXID " + txId);
					}
				}
				messages.set(index, msg);
			}
		} else if (msg instanceof CommitMessage) {
			if (commit != null) {
				logger.warn("DUPLICATE COMMIT FOR TX " + txId);
			}
			// Messages that are neither statements nor commits are ignored; a second commit
			// replaces the first.
			this.commit = (CommitMessage)msg;
		}
	}
	
	public boolean isComplete() {
		// Example: a commit counting 3, with statements 1 and 3 received, gives a list of size 3,
		// but slot 1 holds the placeholder, so the result is false.
		if (commit != null && processed <= 0 && commit.getMessageCount() == messages.size()) {
			for (int i = 0; i < messages.size(); i++) {
				if (messages.get(i) == null || messages.get(i) == PLACEHOLDER) return false;
			}
			return true;
		} else {
			return false;
		}
	}

	public List<AbstractMessage> getMessages() {
		return messages;
	}

	public CommitMessage getCommit() {
		return commit;
	}

	public long getProcessed() {
		return processed;
	}

	public void setProcessed(long processed) {
		this.processed = processed;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeUTF(txId);
		// two blocks of messages
		out.writeInt(messages.size());
		for (AbstractMessage message : messages) {
			message.writeExternal(out);
		}
		commit.writeExternal(out);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		txId = in.readUTF();
		int messageCount = in.readInt();
		for (int i=0; i < messageCount; i++) {
			// Every entry is read back as a StatementMessage and appended to whatever the list
			// already holds; the commit is read last.
			AbstractMessage msg = new StatementMessage(1000);
			msg.readExternal(in);
			messages.add(msg);
		}
		commit = new CommitMessage();
		commit.readExternal(in);
	}

	@Override
	public String getTransactionId() { return txId; }

	@Override
	public synchronized String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MessageGroup: messages={");
		for (int i = 0; i < messages.size(); i++) {
			if (i > 0) buf.append(", ");
			buf.append(messages.get(i));
		}
		buf.append("} commit=").append(commit);
		return buf.toString();
	}
}
