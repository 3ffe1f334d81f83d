/*
 * The driver's result set: the rows gathered from one or more shards, held in memory, each with
 * the id of the shard it came from (-1 when unknown). It is scrollable and read only; values are
 * converted to the type a getter asks for.
 */
package com.lorririo.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import com.lorririo.messaging.model.ResultSetMessage;

/**
 * All the supported getters read through value, which checks the closed flag, the cursor and the
 * 1-based column index before touching the current row, so they share one set of errors. The
 * getters that take a label first turn it into an index with findColumn. Navigation only moves
 * cursor over the rows list.
 */
public class DbsResultSet implements ResultSet {

	/**
	 * One row and the shard it was read from.
	 */
	public static class Row extends ResultSetMessage.ResultRow {
		/**
		 * Passes the shard id and the column values to ResultRow. value later reads
		 * getData()[columnIndex - 1], so for the label getters to reach the right value, entry i
		 * must be the column named columnNames.get(i).
		 */
		public Row(short pShardId, Object[] data) {
			super(pShardId, data);
		}
	}

	/**
	 * Handed back unchanged by getStatement.
	 */
	protected final DbsStatement stmt;
	/**
	 * Column labels in column order: entry i names column i + 1 for findColumn and for the
	 * metadata. This class only reads the list.
	 */
	protected List<String> columnNames = new ArrayList<String>();
	/**
	 * Rows in cursor order. getRows returns this same list, so rows added through it become
	 * visible to navigation and to the getters.
	 */
	protected List<Row> rows = new ArrayList<Row>();

	/**
	 * Zero-based index of the current row: -1 means before the first row and rows.size() after the
	 * last. Every navigation method keeps it within -1 to rows.size().
	 */
	private int cursor = -1;
	/**
	 * Set by value on each successful read to whether that value was null; a failed read leaves
	 * the previous answer.
	 */
	private boolean wasNull;
	/**
	 * Set by close and checked by value before every read.
	 */
	private boolean closed;
	/**
	 * Only stored and returned; the rows are already all in memory, so it changes nothing.
	 */
	private int fetchSize;

	public DbsResultSet(DbsStatement stmt) {
		this.stmt = stmt;
	}

	/**
	 * Returns the live list, not a copy; see rows.
	 */
	public List<Row> getRows() {
		return rows;
	}

	/**
	 * Builds, without throwing, the exception that each unsupported method throws, and names the
	 * method in its message.
	 */
	private static SQLFeatureNotSupportedException notSupported(String name) {
		return new SQLFeatureNotSupportedException(name + " is not supported by the lorriRio result set");
	}

	/**
	 * Returns the raw value of the column in the current row without converting it, and records
	 * whether it was null for wasNull.
	 */
	private Object value(int columnIndex) throws SQLException {
		if (closed) {
			throw new SQLException("Result set is closed");
		}
		// A cursor of -1 or rows.size() is before the first or after the last row, so there is no
		// value to read; this also covers an empty result.
		if (cursor < 0 || cursor >= rows.size()) {
			throw new SQLException("No current row");
		}
		Object[] data = rows.get(cursor).getData();
		// Columns are counted from 1: with three values, indexes 1 to 3 read data[0] to data[2],
		// and 0 or 4 throw.
		if (columnIndex < 1 || columnIndex > data.length) {
			throw new SQLException("Invalid column index " + columnIndex);
		}
		Object v = data[columnIndex - 1];
		wasNull = (v == null);
		return v;
	}

	/**
	 * Turns the column into a Number for the numeric getters: null and Number values pass through
	 * unchanged, and anything else is parsed.
	 */
	private Number number(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		if (v == null || v instanceof Number) {
			return (Number) v;
		}
		// A Boolean counts as 1 for true and 0 for false, so getInt on true gives 1.
		if (v instanceof Boolean) {
			return ((Boolean) v) ? 1 : 0;
		}
		// Any other value is parsed from its trimmed text, e.g. " 12.50 " becomes the BigDecimal
		// 12.50; text such as "abc" is not a number and raises SQLException.
		try {
			return new BigDecimal(v.toString().trim());
		} catch (NumberFormatException e) {
			throw new SQLException("Value '" + v + "' of column " + columnIndex + " is not a number");
		}
	}

	/**
	 * Turns the column into a java.util.Date for getDate, getTime and getTimestamp: null and Date
	 * values pass through, and other values are parsed from their trimmed text.
	 */
	private java.util.Date date(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		if (v == null || v instanceof java.util.Date) {
			return (java.util.Date) v;
		}
		String s = v.toString().trim();
		try {
			// The parser is chosen by the shape of the text: 10 characters or fewer go to
			// Date.valueOf, longer text without '-' goes to Time.valueOf, and longer text with '-'
			// goes to Timestamp.valueOf; text that the chosen parser rejects raises SQLException.
			return s.length() <= 10 ? Date.valueOf(s) : s.indexOf('-') < 0 ? Time.valueOf(s) : Timestamp.valueOf(s);
		} catch (IllegalArgumentException e) {
			throw new SQLException("Value '" + v + "' of column " + columnIndex + " is not a date");
		}
	}

	/* =========================== NAVIGATION ================================ */

	public boolean next() throws SQLException {
		// Stops moving once cursor reaches rows.size(), so calling next again after the last row
		// keeps returning false. On an empty result the first call moves cursor from -1 to 0 and
		// returns false.
		if (cursor < rows.size()) {
			cursor++;
		}
		return cursor < rows.size();
	}

	/**
	 * Mirror of next: cursor stops at -1, so repeated calls before the first row keep returning
	 * false.
	 */
	public boolean previous() throws SQLException {
		if (cursor >= 0) {
			cursor--;
		}
		return cursor >= 0;
	}

	public boolean absolute(int row) throws SQLException {
		// A positive row counts from the start and a negative one from the end: with 5 rows,
		// absolute(2) gives cursor 1 and absolute(-2) gives cursor 3 (row 4).
		int target = row >= 0 ? row - 1 : rows.size() + row;
		// Out-of-range targets are clamped to the positions outside the rows: with 5 rows,
		// absolute(0) leaves cursor at -1 and absolute(7) leaves it at 5, and both return false.
		cursor = Math.max(-1, Math.min(target, rows.size()));
		return cursor >= 0 && cursor < rows.size();
	}

	public boolean relative(int rows) throws SQLException {
		// cursor + 1 is the current 1-based row, so relative moves from it through absolute: on
		// row 2 of 5, relative(2) lands on row 4, and relative(0) stays on row 2.
		return absolute(cursor + 1 + rows);
	}

	public boolean first() throws SQLException {
		// absolute(1) puts cursor at 0; it returns false when there are no rows.
		return absolute(1);
	}

	public boolean last() throws SQLException {
		// absolute(-1) resolves to rows.size() - 1, the last row; on an empty result that is -1,
		// before the first row, and the call returns false.
		return absolute(-1);
	}

	public void beforeFirst() throws SQLException {
		cursor = -1;
	}

	public void afterLast() throws SQLException {
		cursor = rows.size();
	}

	public boolean isBeforeFirst() throws SQLException {
		// An empty result is never before its first row, even at cursor -1.
		return cursor < 0 && !rows.isEmpty();
	}

	public boolean isAfterLast() throws SQLException {
		// Likewise false for an empty result, whatever cursor holds.
		return cursor >= rows.size() && !rows.isEmpty();
	}

	public boolean isFirst() throws SQLException {
		return cursor == 0 && !rows.isEmpty();
	}

	public boolean isLast() throws SQLException {
		// The !rows.isEmpty() test is needed because on an empty result rows.size() - 1 is -1, the
		// before-first position, which would otherwise count as last.
		return cursor == rows.size() - 1 && !rows.isEmpty();
	}

	public int getRow() throws SQLException {
		// Gives the 1-based row number, e.g. 3 when cursor is 2, and 0 before the first or after
		// the last row.
		return cursor >= 0 && cursor < rows.size() ? cursor + 1 : 0;
	}

	/* =========================== COLUMNS ================================ */

	public int findColumn(String columnLabel) throws SQLException {
		// Matches labels ignoring case and returns the 1-based index of the first match, so with
		// two columns labelled id the second is never found by label; an unknown label raises
		// SQLException.
		for (int i = 0; i < columnNames.size(); i++) {
			if (columnNames.get(i).equalsIgnoreCase(columnLabel)) {
				return i + 1;
			}
		}
		throw new SQLException("Unknown column " + columnLabel);
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		// A new metadata object on each call; it reads columnNames and rows when asked, not when
		// created.
		return new DbsResultSetMetaData();
	}

	public boolean wasNull() throws SQLException {
		// Refers to the last column read through value by any getter, including the label getters.
		return wasNull;
	}

	public Object getObject(int columnIndex) throws SQLException {
		return value(columnIndex);
	}

	public String getString(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		// A byte[] value is decoded with the platform's default charset; every other non-null
		// value gives its toString.
		return v == null ? null : v instanceof byte[] ? new String((byte[]) v) : v.toString();
	}

	public boolean getBoolean(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		if (v == null || v instanceof Boolean) {
			// SQL NULL reads as false, as JDBC requires for getBoolean.
			return v != null && (Boolean) v;
		}
		if (v instanceof Number) {
			// Any non-zero number is true, e.g. 2 or 0.5; 0 and 0.0 are false.
			return ((Number) v).doubleValue() != 0;
		}
		String s = v.toString().trim();
		// Text is true only when it is "1" or "true" in any case after trimming; "yes" or "0" give
		// false, never an error.
		return s.equals("1") || s.equalsIgnoreCase("true");
	}

	public byte getByte(int columnIndex) throws SQLException {
		Number n = number(columnIndex);
		// A null column gives 0, with wasNull true. The narrowing follows Number.byteValue, so 300
		// comes back as 44.
		return n == null ? 0 : n.byteValue();
	}

	public short getShort(int columnIndex) throws SQLException {
		Number n = number(columnIndex);
		return n == null ? 0 : n.shortValue();
	}

	public int getInt(int columnIndex) throws SQLException {
		Number n = number(columnIndex);
		// intValue drops the fraction: a value parsed as 12.7 gives 12, and -12.7 gives -12.
		return n == null ? 0 : n.intValue();
	}

	public long getLong(int columnIndex) throws SQLException {
		Number n = number(columnIndex);
		return n == null ? 0 : n.longValue();
	}

	public float getFloat(int columnIndex) throws SQLException {
		Number n = number(columnIndex);
		// Null gives 0 here and in the other primitive getters; wasNull tells it apart from a
		// stored zero.
		return n == null ? 0 : n.floatValue();
	}

	public double getDouble(int columnIndex) throws SQLException {
		Number n = number(columnIndex);
		return n == null ? 0 : n.doubleValue();
	}

	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		Number n = number(columnIndex);
		// Numbers that are not BigDecimal go through their text, so a Double 0.1 becomes exactly
		// 0.1 and an Integer 7 becomes 7, not a binary expansion.
		return n == null ? null : n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
	}

	/**
	 * Rounds half up to the requested number of decimals: 2.345 with scale 2 gives 2.35 and 2.344
	 * gives 2.34; null stays null.
	 */
	@Deprecated
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		BigDecimal d = getBigDecimal(columnIndex);
		return d == null ? null : d.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		// Values that are not byte[] are encoded from their text with the platform's default
		// charset.
		return v == null ? null : v instanceof byte[] ? (byte[]) v : v.toString().getBytes();
	}

	public Date getDate(int columnIndex) throws SQLException {
		java.util.Date d = date(columnIndex);
		// Date subclasses other than java.sql.Date, such as a Timestamp, are rebuilt from their
		// epoch milliseconds.
		return d == null ? null : d instanceof Date ? (Date) d : new Date(d.getTime());
	}

	public Time getTime(int columnIndex) throws SQLException {
		java.util.Date d = date(columnIndex);
		// Same conversion as getDate, producing java.sql.Time.
		return d == null ? null : d instanceof Time ? (Time) d : new Time(d.getTime());
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		java.util.Date d = date(columnIndex);
		return d == null ? null : d instanceof Timestamp ? (Timestamp) d : new Timestamp(d.getTime());
	}

	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		// The Calendar argument is not used: the result is the same as getDate(columnIndex), and
		// the same holds for the other two Calendar variants.
		return getDate(columnIndex);
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		return getTime(columnIndex);
	}

	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		return getTimestamp(columnIndex);
	}

	public Object getObject(String columnLabel) throws SQLException {
		// The label variants below resolve the label once with findColumn and then delegate, so an
		// unknown label fails before any row check.
		return getObject(findColumn(columnLabel));
	}

	public String getString(String columnLabel) throws SQLException {
		return getString(findColumn(columnLabel));
	}

	public boolean getBoolean(String columnLabel) throws SQLException {
		return getBoolean(findColumn(columnLabel));
	}

	public byte getByte(String columnLabel) throws SQLException {
		return getByte(findColumn(columnLabel));
	}

	public short getShort(String columnLabel) throws SQLException {
		return getShort(findColumn(columnLabel));
	}

	public int getInt(String columnLabel) throws SQLException {
		return getInt(findColumn(columnLabel));
	}

	public long getLong(String columnLabel) throws SQLException {
		return getLong(findColumn(columnLabel));
	}

	public float getFloat(String columnLabel) throws SQLException {
		return getFloat(findColumn(columnLabel));
	}

	public double getDouble(String columnLabel) throws SQLException {
		return getDouble(findColumn(columnLabel));
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return getBigDecimal(findColumn(columnLabel));
	}

	@Deprecated
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		// Resolves the label, then rounds the way the index variant does.
		return getBigDecimal(findColumn(columnLabel), scale);
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		return getBytes(findColumn(columnLabel));
	}

	public Date getDate(String columnLabel) throws SQLException {
		return getDate(findColumn(columnLabel));
	}

	public Time getTime(String columnLabel) throws SQLException {
		return getTime(findColumn(columnLabel));
	}

	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		return getTimestamp(findColumn(columnLabel));
	}

	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		// As in the index variants, the Calendar is not used.
		return getDate(findColumn(columnLabel));
	}

	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		return getTime(findColumn(columnLabel));
	}

	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		return getTimestamp(findColumn(columnLabel));
	}

	/* =========================== STATE ================================ */

	public void close() throws SQLException {
		// Only sets the flag that value checks; the rows and cursor stay as they are.
		closed = true;
	}

	public boolean isClosed() throws SQLException {
		return closed;
	}

	public Statement getStatement() throws SQLException {
		return stmt;
	}

	public SQLWarning getWarnings() throws SQLException {
		// No warnings are ever collected, so this is always null and clearWarnings has nothing to
		// do.
		return null;
	}

	public void clearWarnings() throws SQLException {
	}

	public int getType() throws SQLException {
		// Scrollable in both directions through the cursor methods above.
		return TYPE_SCROLL_INSENSITIVE;
	}

	public int getConcurrency() throws SQLException {
		return CONCUR_READ_ONLY;
	}

	public int getHoldability() throws SQLException {
		return HOLD_CURSORS_OVER_COMMIT;
	}

	public int getFetchDirection() throws SQLException {
		return FETCH_FORWARD;
	}

	public void setFetchDirection(int direction) throws SQLException {
		// Only forward fetching is accepted; any other direction throws
		// SQLFeatureNotSupportedException.
		if (direction != FETCH_FORWARD) {
			throw notSupported("setFetchDirection");
		}
	}

	public int getFetchSize() throws SQLException {
		return fetchSize;
	}

	public void setFetchSize(int rows) throws SQLException {
		// Stored as given, with no range check.
		this.fetchSize = rows;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Succeeds for any interface or class this object is an instance of, such as ResultSet or
		// DbsResultSet, and returns this result set itself.
		if (iface.isInstance(this)) {
			return iface.cast(this);
		}
		throw new SQLException("Not a wrapper for " + iface.getName());
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}

	/**
	 * Column names from the shard that answered first; the types are those of the Java values.
	 */
	class DbsResultSetMetaData implements ResultSetMetaData {

		/**
		 * Finds the first non-null value of the column, scanning rows from the top; it returns
		 * null when there are no rows or when the column is null in all of them.
		 */
		private Object sample(int column) {
			for (Row row : rows) {
				if (row.getData()[column - 1] != null) {
					return row.getData()[column - 1];
				}
			}
			return null;
		}

		public int getColumnCount() throws SQLException {
			// Counts labels, not the values in a row.
			return columnNames.size();
		}

		public String getColumnLabel(int column) throws SQLException {
			// column is 1-based; the label and the name are the same entry of columnNames, and an
			// index outside the list throws IndexOutOfBoundsException from List.get.
			return columnNames.get(column - 1);
		}

		public String getColumnName(int column) throws SQLException {
			return columnNames.get(column - 1);
		}

		public String getColumnClassName(int column) throws SQLException {
			Object v = sample(column);
			// Taken from the sampled value, so a column with no non-null value reports
			// java.lang.Object.
			return v == null ? Object.class.getName() : v.getClass().getName();
		}

		public int getColumnType(int column) throws SQLException {
			Object v = sample(column);
			// Maps the class of the sampled value, e.g. a Long gives BIGINT and a String gives
			// VARCHAR; classes not listed, such as Short or Boolean, and all-null columns give
			// JAVA_OBJECT.
			return v instanceof String ? Types.VARCHAR : v instanceof Integer ? Types.INTEGER
					: v instanceof Long ? Types.BIGINT : v instanceof BigDecimal ? Types.DECIMAL
					: v instanceof Double ? Types.DOUBLE : v instanceof Timestamp ? Types.TIMESTAMP
					: v instanceof Date ? Types.DATE : Types.JAVA_OBJECT;
		}

		public String getColumnTypeName(int column) throws SQLException {
			// Returns the Java class name, e.g. java.lang.String, not a database type name.
			return getColumnClassName(column);
		}

		public int isNullable(int column) throws SQLException {
			// Reported as unknown for every column.
			return columnNullableUnknown;
		}

		public boolean isAutoIncrement(int column) throws SQLException {
			return false;
		}

		public boolean isCaseSensitive(int column) throws SQLException {
			return true;
		}

		public boolean isSearchable(int column) throws SQLException {
			return true;
		}

		public boolean isCurrency(int column) throws SQLException {
			return false;
		}

		public boolean isSigned(int column) throws SQLException {
			// True only when the sampled value is a Number; all-null columns report false.
			return sample(column) instanceof Number;
		}

		public int getColumnDisplaySize(int column) throws SQLException {
			// Display size, precision and scale are not tracked and are reported as 0; schema,
			// table and catalog names are reported as empty strings.
			return 0;
		}

		public String getSchemaName(int column) throws SQLException {
			return "";
		}

		public int getPrecision(int column) throws SQLException {
			return 0;
		}

		public int getScale(int column) throws SQLException {
			return 0;
		}

		public String getTableName(int column) throws SQLException {
			return "";
		}

		public String getCatalogName(int column) throws SQLException {
			return "";
		}

		public boolean isReadOnly(int column) throws SQLException {
			return true;
		}

		public boolean isWritable(int column) throws SQLException {
			return false;
		}

		public boolean isDefinitelyWritable(int column) throws SQLException {
			return false;
		}

		public <T> T unwrap(Class<T> iface) throws SQLException {
			// The metadata wraps nothing, so unwrap throws for every interface and isWrapperFor is
			// false.
			throw new SQLException("Not a wrapper for " + iface.getName());
		}

		public boolean isWrapperFor(Class<?> iface) throws SQLException {
			return false;
		}
	}

	/* =========================== NOT SUPPORTED ================================ */

	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		// Each method from here on throws SQLFeatureNotSupportedException through notSupported;
		// stream access is not offered for any column.
		throw notSupported("getAsciiStream");
	}

	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw notSupported("getUnicodeStream");
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		throw notSupported("getBinaryStream");
	}

	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		throw notSupported("getAsciiStream");
	}

	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		throw notSupported("getUnicodeStream");
	}

	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		throw notSupported("getBinaryStream");
	}

	public String getCursorName() throws SQLException {
		throw notSupported("getCursorName");
	}

	public Reader getCharacterStream(int columnIndex) throws SQLException {
		throw notSupported("getCharacterStream");
	}

	public Reader getCharacterStream(String columnLabel) throws SQLException {
		throw notSupported("getCharacterStream");
	}

	/**
	 * Row change detection and every update method below throw, which matches the CONCUR_READ_ONLY
	 * reported by getConcurrency.
	 */
	public boolean rowUpdated() throws SQLException {
		throw notSupported("rowUpdated");
	}

	public boolean rowInserted() throws SQLException {
		throw notSupported("rowInserted");
	}

	public boolean rowDeleted() throws SQLException {
		throw notSupported("rowDeleted");
	}

	public void updateNull(int columnIndex) throws SQLException {
		throw notSupported("updateNull");
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw notSupported("updateBoolean");
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw notSupported("updateByte");
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		throw notSupported("updateShort");
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		throw notSupported("updateInt");
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		throw notSupported("updateLong");
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw notSupported("updateFloat");
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw notSupported("updateDouble");
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		throw notSupported("updateBigDecimal");
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		throw notSupported("updateString");
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw notSupported("updateBytes");
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw notSupported("updateDate");
	}

	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw notSupported("updateTime");
	}

	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		throw notSupported("updateTimestamp");
	}

	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw notSupported("updateAsciiStream");
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw notSupported("updateBinaryStream");
	}

	public void updateCharacterStream(int columnIndex, Reader reader, int length) throws SQLException {
		throw notSupported("updateCharacterStream");
	}

	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		throw notSupported("updateObject");
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw notSupported("updateObject");
	}

	public void updateNull(String columnLabel) throws SQLException {
		throw notSupported("updateNull");
	}

	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		throw notSupported("updateBoolean");
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		throw notSupported("updateByte");
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		throw notSupported("updateShort");
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		throw notSupported("updateInt");
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		throw notSupported("updateLong");
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		throw notSupported("updateFloat");
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		throw notSupported("updateDouble");
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		throw notSupported("updateBigDecimal");
	}

	public void updateString(String columnLabel, String x) throws SQLException {
		throw notSupported("updateString");
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		throw notSupported("updateBytes");
	}

	public void updateDate(String columnLabel, Date x) throws SQLException {
		throw notSupported("updateDate");
	}

	public void updateTime(String columnLabel, Time x) throws SQLException {
		throw notSupported("updateTime");
	}

	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
		throw notSupported("updateTimestamp");
	}

	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw notSupported("updateAsciiStream");
	}

	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw notSupported("updateBinaryStream");
	}

	public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException {
		throw notSupported("updateCharacterStream");
	}

	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		throw notSupported("updateObject");
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
		throw notSupported("updateObject");
	}

	/**
	 * Row writes and the insert row throw as well, leaving cursor untouched.
	 */
	public void insertRow() throws SQLException {
		throw notSupported("insertRow");
	}

	public void updateRow() throws SQLException {
		throw notSupported("updateRow");
	}

	public void deleteRow() throws SQLException {
		throw notSupported("deleteRow");
	}

	public void refreshRow() throws SQLException {
		throw notSupported("refreshRow");
	}

	public void cancelRowUpdates() throws SQLException {
		throw notSupported("cancelRowUpdates");
	}

	public void moveToInsertRow() throws SQLException {
		throw notSupported("moveToInsertRow");
	}

	public void moveToCurrentRow() throws SQLException {
		throw notSupported("moveToCurrentRow");
	}

	/**
	 * Type-mapped reads, references, large objects and arrays are not offered; getObject(int)
	 * returns the raw value.
	 */
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		throw notSupported("getObject");
	}

	public Ref getRef(int columnIndex) throws SQLException {
		throw notSupported("getRef");
	}

	public Blob getBlob(int columnIndex) throws SQLException {
		throw notSupported("getBlob");
	}

	public Clob getClob(int columnIndex) throws SQLException {
		throw notSupported("getClob");
	}

	public Array getArray(int columnIndex) throws SQLException {
		throw notSupported("getArray");
	}

	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
		throw notSupported("getObject");
	}

	public Ref getRef(String columnLabel) throws SQLException {
		throw notSupported("getRef");
	}

	public Blob getBlob(String columnLabel) throws SQLException {
		throw notSupported("getBlob");
	}

	public Clob getClob(String columnLabel) throws SQLException {
		throw notSupported("getClob");
	}

	public Array getArray(String columnLabel) throws SQLException {
		throw notSupported("getArray");
	}

	/**
	 * URL values are not converted; getString still returns the value's text.
	 */
	public URL getURL(int columnIndex) throws SQLException {
		throw notSupported("getURL");
	}

	public URL getURL(String columnLabel) throws SQLException {
		throw notSupported("getURL");
	}

	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw notSupported("updateRef");
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {
		throw notSupported("updateRef");
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw notSupported("updateBlob");
	}

	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		throw notSupported("updateBlob");
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw notSupported("updateClob");
	}

	public void updateClob(String columnLabel, Clob x) throws SQLException {
		throw notSupported("updateClob");
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw notSupported("updateArray");
	}

	public void updateArray(String columnLabel, Array x) throws SQLException {
		throw notSupported("updateArray");
	}

	/**
	 * Row ids are not offered.
	 */
	public RowId getRowId(int columnIndex) throws SQLException {
		throw notSupported("getRowId");
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		throw notSupported("getRowId");
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw notSupported("updateRowId");
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw notSupported("updateRowId");
	}

	public void updateNString(int columnIndex, String x) throws SQLException {
		throw notSupported("updateNString");
	}

	public void updateNString(String columnLabel, String x) throws SQLException {
		throw notSupported("updateNString");
	}

	public void updateNClob(int columnIndex, NClob x) throws SQLException {
		throw notSupported("updateNClob");
	}

	public void updateNClob(String columnLabel, NClob x) throws SQLException {
		throw notSupported("updateNClob");
	}

	public NClob getNClob(int columnIndex) throws SQLException {
		throw notSupported("getNClob");
	}

	public NClob getNClob(String columnLabel) throws SQLException {
		throw notSupported("getNClob");
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw notSupported("getSQLXML");
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw notSupported("getSQLXML");
	}

	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
		throw notSupported("updateSQLXML");
	}

	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
		throw notSupported("updateSQLXML");
	}

	/**
	 * The national-character getters throw even though getString reads the same column; use
	 * getString instead.
	 */
	public String getNString(int columnIndex) throws SQLException {
		throw notSupported("getNString");
	}

	public String getNString(String columnLabel) throws SQLException {
		throw notSupported("getNString");
	}

	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw notSupported("getNCharacterStream");
	}

	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw notSupported("getNCharacterStream");
	}

	/**
	 * The long-length and length-less update variants from here on throw in the same way.
	 */
	public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
		throw notSupported("updateNCharacterStream");
	}

	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw notSupported("updateNCharacterStream");
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw notSupported("updateAsciiStream");
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw notSupported("updateBinaryStream");
	}

	public void updateCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
		throw notSupported("updateCharacterStream");
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw notSupported("updateAsciiStream");
	}

	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw notSupported("updateBinaryStream");
	}

	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw notSupported("updateCharacterStream");
	}

	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
		throw notSupported("updateBlob");
	}

	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException {
		throw notSupported("updateBlob");
	}

	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw notSupported("updateClob");
	}

	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw notSupported("updateClob");
	}

	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw notSupported("updateNClob");
	}

	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw notSupported("updateNClob");
	}

	public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException {
		throw notSupported("updateNCharacterStream");
	}

	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw notSupported("updateNCharacterStream");
	}

	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		throw notSupported("updateAsciiStream");
	}

	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		throw notSupported("updateBinaryStream");
	}

	public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException {
		throw notSupported("updateCharacterStream");
	}

	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		throw notSupported("updateAsciiStream");
	}

	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		throw notSupported("updateBinaryStream");
	}

	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw notSupported("updateCharacterStream");
	}

	public void updateBlob(int columnIndex, InputStream x) throws SQLException {
		throw notSupported("updateBlob");
	}

	public void updateBlob(String columnLabel, InputStream x) throws SQLException {
		throw notSupported("updateBlob");
	}

	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw notSupported("updateClob");
	}

	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		throw notSupported("updateClob");
	}

	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw notSupported("updateNClob");
	}

	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		throw notSupported("updateNClob");
	}

	/**
	 * Typed getObject throws; the typed getters above, such as getInt or getTimestamp, do the
	 * conversions instead.
	 */
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw notSupported("getObject");
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw notSupported("getObject");
	}

}
