/*
 * A query with its parameters, run by the agents that subscribe to its topic, which reply with a
 * ResultSetMessage.
 */
package com.lorririo.messaging.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class QueryMessage extends AbstractMessage {

	@Override
	public byte getMessageType() { return MSG_TYPE_QUERY; }

	protected String sql;
	protected Object[] parameters;

	public QueryMessage() { }
	public QueryMessage(String sql, Object[] parameters) {
		this.sql = sql;
		this.parameters = parameters;
	}

	public String getSql() { return sql; }
	public Object[] getParameters() { return parameters; }

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeUTF(sql);
		out.writeInt(parameters == null ? -1 : parameters.length);
		for (int i = 0; parameters != null && i < parameters.length; i++) {
			encodeObject(out, parameters[i]);
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		sql = in.readUTF();
		int count = in.readInt();
		parameters = count < 0 ? null : new Object[count];
		for (int i = 0; i < count; i++) {
			parameters[i] = decodeObject(in);
		}
	}

	@Override
	public String toString() {
		return "QueryMessage[" + sql + "]";
	}
}
