/*
 * Builds the driver's in-memory DbsResultSet either from a messaging reply or from a live JDBC
 * result set, copying every row so that the source can be closed straight after. Both create
 * methods fill the set's columnNames and rows fields directly. Rows from a message keep the shard
 * id they carry, while rows read over JDBC are tagged -1. Merging several messages by aggregate
 * type is declared but only throws.
 */
package com.lorririo.jdbc;

import com.lorririo.messaging.model.ResultSetMessage;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DbsResultSetFactory {
	static enum AggregateType {
		COUNT, MIN, MAX, SUM, AVG
	}

	private static final Logger logger = Logger.getLogger(DbsResultSetFactory.class);

	public static DbsResultSet create(DbsStatement stmt, ResultSetMessage rsMsg) {
		DbsResultSet vResultSet = new DbsResultSet(stmt);
		vResultSet.columnNames = rsMsg.getColumnNames();
		// The message's row count is used only as the initial capacity; the loop below adds
		// whatever getRows() yields.
		vResultSet.rows = new ArrayList<DbsResultSet.Row>(rsMsg.getRowCount());
		for (ResultSetMessage.ResultRow r : rsMsg.getRows()) {
			Object[] data = r.getData();
			vResultSet.rows.add(new DbsResultSet.Row(r.getPShardId(), data));
		}
		return vResultSet;
	}

	public static DbsResultSet create(DbsStatement stmt, ResultSet rs) throws SQLException {
		DbsResultSet vResultSet = new DbsResultSet(stmt);
		ResultSetMetaData md = rs.getMetaData();
		int columnCount = md.getColumnCount();
		vResultSet.columnNames = new ArrayList<String>(columnCount);
		for (int i = 0; i < columnCount; i++) {
			// column index is 1-based
			String columnName = md.getColumnLabel(i + 1);
			vResultSet.columnNames.add(columnName);
		}

		short pShardId = -1; // -1 means UNKNOWN shard id
		while (rs.next()) {
			Object[] data = new Object[columnCount];
			for (int i = 0; i < data.length; i++) {
				// JDBC columns are 1-based, so data[0] holds column 1.
				data[i] = rs.getObject(1 + i);
			}
			DbsResultSet.Row resultRow = new DbsResultSet.Row(pShardId, data);
			vResultSet.rows.add(resultRow);
		}

		return vResultSet;
	}

	public static DbsResultSet merge(List<Serializable> messages, AggregateType aggregateType) {
		throw Driver.unsupportedOperation();
	}
}
