/*
 * A statement written through the driver, sent to the agents of its shards: its type, SQL,
 * parameters (set by 1-based position), its sequence within the transaction and the target
 * shards.
 */
package com.lorririo.messaging.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;

public class StatementMessage extends AbstractMessage {

	@Override
	public byte getMessageType() { return MSG_TYPE_STATEMENT; }

	protected byte type;
	protected String sql;
	protected Object[] parameters;
	protected int sequence;

	public StatementMessage() {
		this(0);
	}
	public StatementMessage(int paramCount) {
		this.parameters = new Object[paramCount];
	}

	public byte getType() { return type; }
	public void setType(byte type) { this.type = type; }
	public String getSql() { return sql; }
	public void setSql(String sql) { this.sql = sql; }
	public int getSequence() { return sequence; }
	public void setSequence(int sequence) { this.sequence = sequence; }
	public Object[] getParameters() { return parameters; }

	public String getParameterDebugString() {
		StringBuilder buf = new StringBuilder("{");
		for (int i = 0; parameters != null && i < parameters.length; i++) {
			buf.append(i > 0 ? "," : "").append(parameters[i]);
		}
		return buf.append('}').toString();
	}

	public void setObject(int parameterIndex, Object value) {
		parameters[parameterIndex - 1] = value;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeUTF(transactionId == null ? "" : transactionId);
		out.writeByte(type);
		out.writeUTF(sql);
		out.writeInt(sequence);
		out.writeInt(parameters.length);
		for (Object p : parameters) {
			encodeObject(out, p);
		}
		out.writeShort(targetShards.size());
		for (Short shard : targetShards) {
			out.writeShort(shard);
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		transactionId = in.readUTF();
		type = in.readByte();
		sql = in.readUTF();
		sequence = in.readInt();
		parameters = new Object[in.readInt()];
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = decodeObject(in);
		}
		short count = in.readShort();
		targetShards = new ArrayList<Short>(count);
		for (int i = 0; i < count; i++) {
			targetShards.add(in.readShort());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StatementMessage)) {
			return false;
		}
		StatementMessage other = (StatementMessage) obj;
		return sequence == other.sequence && sql.equals(other.sql) && transactionId.equals(other.transactionId)
				&& Arrays.equals(parameters, other.parameters);
	}

	@Override
	public int hashCode() {
		return sql.hashCode() + sequence;
	}

	@Override
	public String toString() {
		return "StatementMessage[" + sequence + ": " + sql + " " + Arrays.toString(parameters) + "]";
	}
}
