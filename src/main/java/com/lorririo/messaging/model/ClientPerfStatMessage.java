/*
 * Carries one client's performance statistics as a message, sending them field by field through
 * Externalizable instead of serializing the stats object whole. writeExternal and readExternal
 * must list the same fields in the same order, and both run after the base class has handled its
 * connection and message IDs.
 */
package com.lorririo.messaging.model;

import com.lorririo.core.util.ClientStats;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

public class ClientPerfStatMessage extends AbstractMessage {
	private ClientStats _ClientStats;
	
	/**
	 * Externalizable reading needs a public no-argument constructor; readExternal then builds a
	 * fresh stats object and fills it.
	 */
	public ClientPerfStatMessage() { }
	public ClientPerfStatMessage(ClientStats stats_) {
		setClientStats(stats_);
	}
	
	@Override
	public byte getMessageType() { return AbstractMessage.MSG_TYPE_CLIENTPERFSTAT; }
	
	@Override
	public void writeExternal(ObjectOutput output_) throws IOException {
		super.writeExternal(output_);
		
		output_.writeInt(_ClientStats.getClientId());
		output_.writeInt(_ClientStats.getReportDurationMs());
		// The timestamp travels as epoch milliseconds and is rebuilt as a new Date on receipt; the
		// stats and their timestamp must both be set before sending.
		output_.writeLong(_ClientStats.getReportTimeStamp().getTime());
		output_.writeFloat(_ClientStats.getMinResponseTimeMs());
		output_.writeFloat(_ClientStats.getMaxResponseTimeMs());
		output_.writeFloat(_ClientStats.getAvgResponseTimeMs());
		output_.writeFloat(_ClientStats.getMinTps());
		output_.writeFloat(_ClientStats.getMaxTps());
		output_.writeFloat(_ClientStats.getAvgTps());
	}
	
	@Override
	public void readExternal(ObjectInput input_) throws IOException, ClassNotFoundException {
		super.readExternal(input_);
		
		_ClientStats = new ClientStats();
		_ClientStats.setClientId(input_.readInt());
		_ClientStats.setReportDurationMs(input_.readInt());
		_ClientStats.setReportTimeStamp(new Date(input_.readLong()));
		_ClientStats.setMinResponseTimeMs(input_.readFloat());
		_ClientStats.setMaxResponseTimeMs(input_.readFloat());
		_ClientStats.setAvgResponseTimeMs(input_.readFloat());
		_ClientStats.setMinTps(input_.readFloat());
		_ClientStats.setMaxTps(input_.readFloat());
		_ClientStats.setAvgTps(input_.readFloat());
	}
	
	public ClientStats getClientStats() { return _ClientStats; }
	public void setClientStats(ClientStats stats_) { _ClientStats = stats_; }
}
