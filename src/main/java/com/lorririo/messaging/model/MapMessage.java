/*
 * A message of named values, such as the backup and restore notices of the database admin.
 */
package com.lorririo.messaging.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

public class MapMessage extends AbstractMessage {

	@Override
	public byte getMessageType() { return MSG_TYPE_MAP; }

	protected Map<String, Object> values = new HashMap<String, Object>();

	public void put(String name, Object value) { values.put(name, value); }
	public Object get(String name) { return values.get(name); }

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(values.size());
		for (Map.Entry<String, Object> e : values.entrySet()) {
			out.writeUTF(e.getKey());
			encodeObject(out, e.getValue());
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			values.put(in.readUTF(), decodeObject(in));
		}
	}

	@Override
	public String toString() {
		return "MapMessage" + values;
	}
}
