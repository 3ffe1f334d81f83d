/*
 * Carries an agent's replication statistics as a message, written field by field after the base
 * class's connection and message IDs. readExternal rebuilds a fresh stats object from them.
 */
package com.lorririo.messaging.model;

import com.lorririo.core.util.ReplicateStats;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

public class ReplicatePerfStatMessage extends AbstractMessage {
	@Override
	public byte getMessageType() { return AbstractMessage.MSG_TYPE_REPLICATEPERFSTAT; }
	
	private ReplicateStats _ReplicateStats;
	
	public ReplicatePerfStatMessage() { }
	public ReplicatePerfStatMessage(ReplicateStats replicateStats_) {
		setReplicateStats(replicateStats_);
	}
	
	public ReplicateStats getReplicateStats() { return _ReplicateStats; }
	public void setReplicateStats(ReplicateStats replicateStats_) {
		_ReplicateStats = replicateStats_;
	}
	
	@Override
	public void writeExternal(ObjectOutput out_) throws IOException {
		super.writeExternal(out_);
		
		out_.writeInt(_ReplicateStats.getAgentId());
		// The stats and their timestamp must be set before sending; the timestamp travels as epoch
		// milliseconds.
		out_.writeLong(_ReplicateStats.getReportTimestamp().getTime());
		out_.writeInt(_ReplicateStats.getReportDurationMs());
		out_.writeInt(_ReplicateStats.getNumStatementsReplicated());
	}
	
	@Override
	public void readExternal(ObjectInput in_) throws IOException, ClassNotFoundException {
		super.readExternal(in_);
		
		// Fields are read in the order writeExternal wrote them: agent ID, timestamp, duration,
		// then statement count.
		_ReplicateStats = new ReplicateStats();
		_ReplicateStats.setAgentId(in_.readInt());
		_ReplicateStats.setReportTimestamp(new Date(in_.readLong()));
		_ReplicateStats.setReportDurationMs(in_.readInt());
		_ReplicateStats.setNumStatements(in_.readInt());
	}
}
