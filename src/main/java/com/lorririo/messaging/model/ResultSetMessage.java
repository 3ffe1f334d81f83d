/*
 * Copies a JDBC result set fully into memory as column labels plus rows, each row tagged with the
 * shard ID it came from, so the result can travel as a message. Rows can also be added one at a
 * time. The whole set is written and read through Externalizable: column names first, then rows.
 */
package com.lorririo.messaging.model;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Represents a result set returned from a sharded query.
 */
public class ResultSetMessage extends AbstractMessage {
	private static final Logger logger = Logger.getLogger(ResultSetMessage.class);
	/**
	 * Read once when the class loads, so later changes to the log level do not affect it.
	 */
	private static final boolean DEBUG = logger.isDebugEnabled();

	/**
	 * Returns 0 rather than one of the named message type constants.
	 */
	@Override
	public byte getMessageType() { return 0; }

	/**
	 * Each row holds its values as an Object[]
	 */
	protected List<String> columnNames = new ArrayList<String>();
	protected List<ResultRow> rows = new ArrayList<ResultRow>();

	public ResultSetMessage() { }
	public ResultSetMessage(short pShardId, ResultSet rs) throws SQLException {
		//Load all column names
		ResultSetMetaData md = rs.getMetaData();
		// Reads the cursor to its end; the result set is neither rewound nor closed here.
		int columnCount = md.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			// JDBC columns are numbered from 1, so the label for list index i comes from column
			// i+1.
			this.columnNames.add(md.getColumnLabel(i+1));
		}
		//Load all rows
		while (rs.next()) {
			Object[] data = new Object[columnCount];
			for (int i = 0; i < data.length; i++) {
				data[i] = rs.getObject(1+i);
			}
			ResultRow resultRow = new ResultRow(pShardId, data);
			rows.add(resultRow);
		}
		if (DEBUG)
			logger.debug("pShardId: " + pShardId + ", rowCount=" + rows.size() + " (columnCount=" + columnCount + ")");
	}

	/* =========================== PUBLIC INTERFACE ================================ */

	public void addColumnDef(String name) { this.columnNames.add(name); }
	public List<String> getColumnNames() { return columnNames; }
	
	/**
	 *
	 * @param name the column name (case-insensitive)
	 * @return the column number (1..n)
	 */
	public int getColumn(String name) {
		// Example: with columns "id" and "Name", getColumn("NAME") returns 2; with repeated names
		// the first match wins, and no match throws.
		for (int i = 0; i < columnNames.size() ; i++)
			if (columnNames.get(i).equalsIgnoreCase(name))
				return i + 1;
		throw new IllegalStateException("no column called '" + name + "'");
	}
	public void add(ResultRow row) { this.rows.add(row); }
	public List<ResultRow> getRows() { return rows; }
	public int getRowCount() { return rows.size(); }

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("ResultSetMessage rows=").append(rows.size()).append(".");
		if (rows.size() > 0)
			buf.append(" First row: ").append(rows.get(0));
		return buf.toString();
	}
	
	public void dump() {
		// Prints only the column names, not the rows.
		System.out.print("Columns: ");
		for (int i = 0; i < columnNames.size(); i++)
			System.out.print(columnNames.get(i) + "  ");
		System.out.println();
	}

	/**
	 * One row's values in column order, together with the shard ID that produced it.
	 */
	public static class ResultRow implements Serializable {
		protected short pShardId;
		protected Object[] data;
		public ResultRow(short pShardId, Object[] data) {
			this.pShardId = pShardId;
			this.data = data;
		}
		public short getPShardId() {
			return pShardId;
		}
		public Object[] getData() {
			return data;
		}
		public void setData(Object[] data) {
			this.data = data;
		}
		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("[").append(data.length).append("] { ");
			for (int i = 0; i < data.length; i++) {
				if (i > 0) buf.append(',');
				buf.append(data[i]);
			}
			buf.append("}");
			return buf.toString();
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// After the base fields come the column count as a short, each name, and the row count as
		// an int, then for each row its shard ID and value array; values must be serializable for
		// writeObject.
		super.writeExternal(out);
		//write column names
		out.writeShort(columnNames.size());
		for (String columnName : columnNames) {
			out.writeUTF(columnName);
		}
		//write rows
		out.writeInt(rows.size());
		for (ResultRow row : rows) {
			out.writeShort(row.getPShardId());
			out.writeObject(row.getData());
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		//read column names
		short colCount = in.readShort();
		// Replaces the lists rather than appending to them, so reading overwrites whatever the
		// message held.
		columnNames = new ArrayList<String>(colCount);
		for (short i = 0; i < colCount; i++) {
			columnNames.add(in.readUTF());
		}
		//read rows
		int rowCount = in.readInt();
		rows = new ArrayList<ResultRow>(rowCount);
		for (int j = 0; j < rowCount; j++) {
			ResultRow row = new ResultRow(in.readShort(), (Object[])in.readObject());
			rows.add(row);
		}
	}
}
