package com.lorririo.messaging.model;

import com.lorririo.core.config.ShardConfig;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * We implement Serializable and Externalizable so that derived classes can determine which interface they prefer to implement.
 * By default, derived classes should implement Serializable, but high-performance ones should implement Externalizable.
 */
public abstract class AbstractMessage implements Serializable, Externalizable, Cloneable {
	private static final Logger logger = Logger.getLogger(AbstractMessage.class);

	// MESSAGE TYPES
	public static final byte MSG_TYPE_STATEMENT = 1;
	public static final byte MSG_TYPE_QUERY = 2;
	public static final byte MSG_TYPE_COMMIT = 3;
	public static final byte MSG_TYPE_COMMAND = 4;
	public static final byte MSG_TYPE_GROUP = 5; //this message contains a group of other messages to be grouped together for processing.
	public static final byte MSG_TYPE_CLIENTPERFSTAT = 6; //this message contains performance stat from a client.
	public static final byte MSG_TYPE_REPLICATEPERFSTAT = 7; //this message contains agent replication performance.
	public static final byte MSG_TYPE_MAP = 8;

	public abstract byte getMessageType();

	protected AbstractMessage() {
	}

	/**
	 * Helps derived classes with encoding by providing a type discriminator byte for storing settable types.
	 */
	protected static final byte TYPE_SHORT = 1, TYPE_INT = 2, TYPE_LONG = 3, TYPE_FLOAT = 4, TYPE_DOUBLE = 5, TYPE_STRING = 6,
			TYPE_BYTEARRAY = 7, TYPE_OBJECT = 8, TYPE_BOOLEAN = 9, TYPE_CHAR = 10;

	/**
	 *  Time this message was created.
	 */
	protected long createTime = System.currentTimeMillis();

	/**
	 * The timestamp at which this message was received, transient.
	 */
	protected transient Date receiveTimestamp;

	/**
	 * The topic name to which this message was sent (NOTE: not transmitted on the wire).
	 */
	protected transient String topic;

	/**
	 * If the local system knows how many consumers are in the target topic, it shoud
	 * write this field so that consumers know the expected number of members when they receive this message.
	 */
	protected transient int expectedMembers = -1;

	protected final void encodeObject(ObjectOutput out, Object obj) throws IOException {
		if (obj instanceof Boolean) {
			out.writeByte(TYPE_BOOLEAN);
			out.writeBoolean(((Boolean)obj).booleanValue());
		} else if (obj instanceof Character) {
			out.writeByte(TYPE_CHAR);
			out.writeChar(((Character)obj).charValue());
		} else if (obj instanceof Short) {
			out.writeByte(TYPE_SHORT);
			out.writeShort(((Short)obj).shortValue());
		} else if (obj instanceof Integer) {
			out.writeByte(TYPE_INT);
			out.writeInt(((Integer)obj).intValue());
		} else if (obj instanceof Long) {
			out.writeByte(TYPE_LONG);
			out.writeLong(((Long)obj).longValue());
		} else if (obj instanceof Float) {
			out.writeByte(TYPE_FLOAT);
			out.writeFloat(((Float)obj).floatValue());
		} else if (obj instanceof Double) {
			out.writeByte(TYPE_DOUBLE);
			out.writeDouble(((Double)obj).doubleValue());
		} else if (obj instanceof String) {
			out.writeByte(TYPE_STRING);
			out.writeUTF((String)obj);
		} else if (obj instanceof byte[]) {
			byte[] data = (byte[])obj;
			out.writeByte(TYPE_BYTEARRAY);
			out.writeInt(data.length);
			out.write(data, 0, data.length);
		} else {
			out.writeByte(TYPE_OBJECT);
			out.writeObject(obj); //NOTE: the object must be Serializable (or Externalized, with no state-info lost)
		}
	}
	protected final Object decodeObject(ObjectInput in) throws IOException, ClassNotFoundException {
		byte type = in.readByte();
		switch(type) {
		case TYPE_BOOLEAN: return in.readBoolean();
		case TYPE_CHAR: return in.readChar();
		case TYPE_SHORT: return in.readShort();
		case TYPE_INT: return in.readInt();
		case TYPE_LONG: return in.readLong();
		case TYPE_FLOAT: return in.readFloat();
		case TYPE_DOUBLE: return in.readDouble();
		case TYPE_STRING: return in.readUTF();
		case TYPE_BYTEARRAY: {
			int length = in.readInt();
			byte[] data = new byte[length];
			int i;
			int x;
			for (i = 0; i < length; i += x) {
				x = in.read(data, i, length - i);
				if (x == -1)
					throw new IOException("Hit EOF unexpectedly");
			}
			if (i != data.length)
				throw new IOException("Error reading byte array. Expected " + length + " bytes but only found " + i + " bytes.");
			return data;
		}
		case TYPE_OBJECT:
		default: return in.readObject();
		} 
	}

	/* TRANSACTION ID (to represent a single *database* transaction) */
	protected String transactionId = "NULL_TX_ID";

	/* SENDER NAME */
	protected String  sender;

	/* CONNECTION ID */
	protected String connectionId;

	/**
	 * The database deployment shards to which this message is targeted.
	 */
	protected List<Short> targetShards = new ArrayList<Short>(0);

	/* MESSAGE-ID */
	protected String messageID;

	// Message's ID.
    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

	/* =========================== PUBLIC INTERFACE ================================ */
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public void addTargetShard(short shardId) {
		if (targetShards == null)
			targetShards = new ArrayList<Short>(1);
		targetShards.add(shardId);
	}
	public void addTargetShard(ShardConfig shard) {
		if (targetShards == null)
			targetShards = new ArrayList<Short>(1);
		targetShards.add(shard.getId());
	}

	/**
	 * Get the list of shards involved in this transaction.
	 * @return the list of shards involved (may be null if no shards)
	 */
	public List<Short> getTargetShards() { return targetShards; }
	public void setTargetShards(List<Short> targetShards) {
		this.targetShards = targetShards;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeUTF(connectionId == null ? "" : connectionId);
        out.writeUTF(messageID == null ? "" : messageID);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		connectionId = in.readUTF();
        messageID = in.readUTF();
	}

	public String getConnectionId() {
		return connectionId;
	}
	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}
	public Date getReceiveTimestamp() {
		return receiveTimestamp;
	}
	public void setReceiveTimestamp(Date receiveTime) {
		this.receiveTimestamp = receiveTime;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public int getExpectedMembers() {
		return expectedMembers;
	}
	public void setExpectedMembers(int expectedMembers) {
		this.expectedMembers = expectedMembers;
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
