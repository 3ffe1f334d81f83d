/*
 * Marks the end of a transaction, carrying whether to commit, how many messages it covers, the
 * isolation level, a master shard ID and the target shard list. Everything is written in one fixed
 * binary order after the base fields, and readExternal reads it back in exactly that order.
 */
package com.lorririo.messaging.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class CommitMessage extends AbstractMessage implements Externalizable {
	@Override
	public byte getMessageType() { return MSG_TYPE_COMMIT; }

	protected boolean commit = true;
	
	protected short messageCount;
	
	protected int transactionIsolationLevel;
	
	/**
	 * Stays -1 until setMasterShard is called.
	 */
	protected short masterShard = -1;
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// A null transaction ID is sent as an empty string, so it arrives as "" rather than null.
		out.writeUTF(transactionId == null ? "" : transactionId);
		out.writeBoolean(commit);
		out.writeShort(messageCount);
		out.writeInt(transactionIsolationLevel);
		out.writeShort(masterShard);
		// write target shards
		short scount = (short)targetShards.size();
		// The shard list must not be null here, and its size goes out as a short, so it is assumed
		// to hold at most 32767 entries.
		out.writeShort(scount);
		for (int i = 0; i < scount; i++) {
			out.writeShort(targetShards.get(i));
		}

	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		transactionId = in.readUTF();
		commit = in.readBoolean();
		messageCount = in.readShort();
		transactionIsolationLevel = in.readInt();
		masterShard = in.readShort();
		// Builds a new list holding exactly the number of shard IDs that were written after the
		// count.
		short scount = in.readShort();
		targetShards = new ArrayList<Short>(scount);
		for (int i = 0; i < scount; i++) {
			targetShards.add(in.readShort());
		}
	}
	
	public short getMessageCount() {
		return messageCount;
	}
	
	public void setMessageCount(short messageCount) {
		this.messageCount = messageCount;
	}
	
	public boolean isCommit() {
		return commit;
	}
	
	public void setCommit(boolean commit) {
		this.commit = commit;
	}

	public int getTransactionIsolationLevel() {
		return transactionIsolationLevel;
	}

	public void setTransactionIsolationLevel(int transactionIsolationLevel) {
		this.transactionIsolationLevel = transactionIsolationLevel;
	}

	public short getMasterShard() {
		return masterShard;
	}

	public void setMasterShard(short masterShard) {
		this.masterShard = masterShard;
	}
	
	@Override
	public String toString() {
		return "Commit: TxId:" + transactionId + "; masterShard=" + masterShard	+ "; targetShards=" + targetShards
				+ "; messageCount=" + messageCount;
	}
}
