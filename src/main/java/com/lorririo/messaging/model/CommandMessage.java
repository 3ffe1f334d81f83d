/*
 * A command sent to an agent or a monitor (PING, PAUSE, RESUME, SHUTDOWN, STATUS, ...), with
 * optional string parameters and named binary attachments.
 */
package com.lorririo.messaging.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

public class CommandMessage extends AbstractMessage {

	@Override
	public byte getMessageType() { return MSG_TYPE_COMMAND; }

	protected String messageText;
	protected String[] params;
	protected Map<String, byte[]> attachments = new HashMap<String, byte[]>();

	public CommandMessage() { }
	public CommandMessage(String messageText) {
		this.messageText = messageText;
	}
	public CommandMessage(String messageText, String[] params) {
		this.messageText = messageText;
		this.params = params;
	}

	public String getMessageText() { return messageText; }
	public String[] getParams() { return params; }
	public byte[] getAttachment(String name) { return attachments.get(name); }
	public void setAttachment(String name, byte[] data) { attachments.put(name, data); }

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeUTF(messageText);
		out.writeInt(params == null ? -1 : params.length);
		for (int i = 0; params != null && i < params.length; i++) {
			out.writeUTF(params[i]);
		}
		out.writeInt(attachments.size());
		for (Map.Entry<String, byte[]> e : attachments.entrySet()) {
			out.writeUTF(e.getKey());
			encodeObject(out, e.getValue());
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		messageText = in.readUTF();
		int count = in.readInt();
		params = count < 0 ? null : new String[count];
		for (int i = 0; i < count; i++) {
			params[i] = in.readUTF();
		}
		count = in.readInt();
		for (int i = 0; i < count; i++) {
			attachments.put(in.readUTF(), (byte[]) decodeObject(in));
		}
	}

	@Override
	public String toString() {
		return "CommandMessage[" + messageText + "]";
	}
}
