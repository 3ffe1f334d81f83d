/*
 * Implements java.sql.Statement over a sharded database: each query or update asks the
 * connection's shard resolver which shards the SQL targets, then runs it on one shard directly, on
 * every target shard in turn, or sends it over messaging. Results are copied into a DbsResultSet,
 * and the native statement is closed and cleared right after use. Prepared-statement subclasses
 * supply parameters by overriding getParameterCount, getParameter and getParameters, for which the
 * base versions report none. Fetch, timeout and size settings are only stored here and are applied
 * when writeToShard prepares a statement for a DbsPreparedStatement.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.config.TableConfig;
import com.lorririo.messaging.model.QueryMessage;
import com.lorririo.messaging.model.ResultSetMessage;
import com.lorririo.messaging.model.StatementMessage;

import java.sql.SQLFeatureNotSupportedException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * wrapper for native JDBC statement that routes statements to the shards.
 *
 */
public class DbsStatement implements Statement {
	private static final Logger logger = Logger.getLogger(DbsStatement.class);
	/**
	 * Read once when the class loads, so a later change of log level does not affect it.
	 */
	private static final boolean DEBUG = logger.isDebugEnabled();
	protected DbsConnection dbsConnection;
	/**
	 * this is the raw JDBC statement, which is used if something is sent to a single shard
	 */
	protected Statement stmt;
	/**
	 * Last result built by executeQuery or processDbsInternalQuery, handed back by getResultSet.
	 */
	protected DbsResultSet resultSet;
	private boolean enableEscapeProcessing = true;
	private int fetchSize = 0;
	/**
	 * Fetches forward; the zero values of the other settings follow JDBC's meaning of no limit or
	 * driver default.
	 */
	private int fetchDirection = ResultSet.FETCH_FORWARD;
	private int maxFieldSize = 0;
	private int maxRows = 0;
	private int queryTimeout = 0;
	private SQLWarning warnings;

	public DbsStatement(DbsConnection dbsConnection) {
		this.dbsConnection = dbsConnection;
	}

	/**
	 * Routes a query by its number of target shards. One target runs it as a prepared statement on
	 * the connection picked by connectToShard. Several targets first try the current shard under
	 * CONN_STRATEGY_TX, and otherwise use a messaging request or query each shard in turn,
	 * appending the rows. SQLExceptions pass through unchanged, and any other exception is wrapped
	 * in a RuntimeException that names the SQL.
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		try {
			// Is this a specific lorriRio related query?
			if (sql.startsWith("dbs_")) {
				// Only the exact names handled there succeed; any other SQL starting with dbs_
				// throws IllegalStateException, which is wrapped below.
				return processDbsInternalQuery(sql);
			}

			List<ShardConfig> targetShards = dbsConnection.getShardResolver().determineShards(dbsConnection, this, sql);
			if (targetShards.size() == 1) {
				ShardConnection conn = connectToShard(sql, targetShards);

				// Held in the field while the query runs, then cleared once it is closed.
				stmt = conn.prepareStatement(sql);
				PreparedStatement pstmt = (PreparedStatement) stmt;

				int paramCount = getParameterCount();
				for (int i = 0; i < paramCount; i++) {
					Object p = getParameter(i);
					// An SQLNullValue marker carries the SQL type that setNull needs; JDBC
					// parameters are 1-based, hence i + 1.
					if (p != null && p instanceof SQLNullValue) {
						pstmt.setNull(i + 1, ((SQLNullValue) p).getSqlType());
					} else {
						pstmt.setObject(i + 1, p);
					}
				}

				ResultSet rs = pstmt.executeQuery();
				// The factory copies every row, so the native result set and statement can be
				// closed before returning.
				resultSet = DbsResultSetFactory.create(this, rs);
				rs.close();
				if (DriverConst.SUPPORT_STMT_GET_WARNINGS) {
					warnings = pstmt.getWarnings();
				}
				pstmt.close();
				stmt = null;

				return resultSet;
			}

			// Go Fish
			if (dbsConnection.getClientConfig().getConnectionStrategy() == ClientConfig.CONN_STRATEGY_TX) {
				ShardConfig currentShardConfig = dbsConnection.getCurrentShardConfig();
				// Under CONN_STRATEGY_TX, when the current shard is among the targets, only that shard
				// is queried and the other targets are not read.
				if (currentShardConfig != null && targetShards.contains(currentShardConfig)) {
					// pull from the shard of the current connection first
					DbsResultSet dbsRS = new DbsResultSet(this);
					queryShard(sql, dbsRS, currentShardConfig, dbsConnection.getCurrentConnection());
					return dbsRS;
				}
			}

			if (dbsConnection.isPassThroughMode()) {
				throw new IllegalStateException("Should not attempt Go Fish when in pass-through mode");
			}

			if (dbsConnection.getClientConfig().isMessagingEnabled()) {

				// Copies exactly paramCount values; if getParameters returns null, the array stays
				// all nulls.
				Object[] param = getParameters();
				int paramCount = getParameterCount();
				Object[] queryParam = new Object[paramCount];
				if (param != null) {
					System.arraycopy(param, 0, queryParam, 0, paramCount);
				}

				QueryMessage msg = new QueryMessage(sql, queryParam);
				msg.setTopic("DBS_MASTER_GOFISH");
				// Publishes on the DBS_MASTER_GOFISH topic and waits for the reply, which must be
				// a ResultSetMessage or the cast fails.
				ResultSetMessage resultMessage = (ResultSetMessage) dbsConnection.msgHelper
						.sendAndReceive(msg);
				resultSet = DbsResultSetFactory.create(this, resultMessage);
				return resultSet;

			} else {
				logger.info("Running Go Fish query from client");
				DbsResultSet dbsRS = new DbsResultSet(this);
				// go fish
				for (ShardConfig sc : targetShards) {

					// Each shard gets its own pooled connection, which is committed and returned after
					// its rows are copied; rows are appended in the order of targetShards.
					ShardConnectionPool pool = dbsConnection.driver.getShardConnectionPool();
					ShardConnection conn = pool.getConnection(sc);

					try {
						queryShard(sql, dbsRS, sc, conn);
						if (!conn.getConnection().getAutoCommit()) conn.getConnection().commit();
					} finally {
						pool.closeConnection(conn);
					}
				}
				return dbsRS;
			}

		} catch (SQLException sqle) {
			throw sqle;

		} catch (Exception e) {
			throw new RuntimeException("executeQuery(" + sql + ") failed", e);
		}
	}

	/**
	 * Answers two built-in lookups from client configuration without running SQL. dbs_get_shard
	 * takes a table name and a key value and returns one row holding the id of the shard that
	 * value maps to. dbs_get_pshard takes a virtual shard id and returns one row holding its
	 * physical shard id.
	 */
	private ResultSet processDbsInternalQuery(String sql) {
		if (sql.equals("dbs_get_shard")) {
			if (getParameterCount() != 2) {
				throw new IllegalArgumentException("Invalid parameters. Expected tableName, value.");
			}
			String tableName = (String) getParameter(0);
			Object value = getParameter(1);

			TableConfig table = dbsConnection.getClientConfig().getTable(tableName);
			ShardConfig shard = dbsConnection.getShard(table, value);

			this.resultSet = new DbsResultSet(this);
			// Shard id -1 marks a row that was not read from any shard.
			this.resultSet.getRows().add(new DbsResultSet.Row((short) -1, new Object[] { shard.getId() }));
			return this.resultSet;

		} else if (sql.equals("dbs_get_pshard")) {
			if (getParameterCount() != 1) {
				throw new IllegalArgumentException("Invalid parameters. Expected tableName, value.");
			}
			// The parameter must be a non-null Integer, or the cast or the unboxing throws.
			int virtualShardId = (Integer) getParameter(0);

			int shardId = dbsConnection.getClientConfig().getPShardFromVShard(virtualShardId);

			this.resultSet = new DbsResultSet(this);
			this.resultSet.getRows().add(new DbsResultSet.Row((short) -1, new Object[] { shardId }));
			return this.resultSet;

		} else {
			throw new IllegalStateException("Illegal lorriRio query: " + sql);
		}
	}

	/**
	 * collect the results of one shard into dbsRS
	 */
	private void queryShard(String sql, DbsResultSet dbsRS, ShardConfig sc, ShardConnection conn) throws SQLException {
		// Binds each parameter by its 1-based position with setObject.
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < getParameterCount(); i++) {
			stmt.setObject(i + 1, getParameter(i));
		}
		ResultSet rs = stmt.executeQuery();

		// Column labels come from the first shard that answers; later shards only add rows.
		if (dbsRS.columnNames.size() == 0) {
			ResultSetMetaData md = rs.getMetaData();
			int cc = md.getColumnCount();
			for (int i = 0; i < cc; i++) {
				dbsRS.columnNames.add(md.getColumnLabel(i + 1));
			}
		}

		int columnCount = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Object[] data = new Object[columnCount];
			for (int i = 0; i < data.length; i++) {
				data[i] = rs.getObject(1 + i);
			}
			// Each row is tagged with the id of the shard it came from.
			DbsResultSet.Row resultRow = new DbsResultSet.Row(sc.getId(), data);
			dbsRS.getRows().add(resultRow);
		}
		rs.close();
		stmt.close();
	}

	public int executeUpdate(String sql) throws SQLException {
		return _executeUpdate(sql, false);
	}

	/**
	 * Writes an update to its target shards. With messaging off, more than one target and
	 * WRITE_JDBC set, it writes and commits on each shard over pooled connections and returns 1
	 * instead of a row count. Otherwise it publishes the statement to messaging unless isRetry is
	 * set, then, if WRITE_JDBC is set, writes through the connection chosen by connectToShard and
	 * returns the driver's update count. It returns -1 when WRITE_JDBC is off.
	 */
	public int _executeUpdate(String sql, boolean isRetry) throws SQLException {
		ShardConnection conn = null;
		try {
			// selectively write/retry to just 1 shard or all shards
			List<ShardConfig> targetShards = dbsConnection.getShardResolver().determineShards(dbsConnection, this, sql);

			int paramCount = getParameterCount();

			boolean isBatchWrite = targetShards.size() > 1;
			boolean shouldWriteJdbcBatch = (dbsConnection.getClientConfig().isMessagingEnabled() == false
					&& isBatchWrite && DriverConst.WRITE_JDBC);

			if (shouldWriteJdbcBatch) {
				// Batch write against all target shards
				for (ShardConfig sc : targetShards) {
					if (logger.isDebugEnabled()) {
						logger.debug("Writing " + sql + " to " + sc.getJdbcUrl());
					}
					ShardConnectionPool scp = dbsConnection.driver.shardConnectionPool;
					ShardConnection shardConnection = scp.getConnection(sc);
					if (shardConnection == null) {
						throw new IllegalStateException("No connection for " + sc);
					}
					Connection connection = shardConnection.getConnection();
					try {
						writeToShard(sql, shardConnection, paramCount);
						connection.commit();
					} catch (SQLException e) {
						connection.rollback();
						throw e;
					} finally {
						scp.closeConnection(shardConnection);
					}
				}
				return 1;
			}

			int ret = -1;

			// if we're not writing to the shard, we don't need to make the conn...
			if (DriverConst.WRITE_JDBC) {
				if (conn == null
						|| dbsConnection.getClientConfig().getConnectionStrategy() == ClientConfig.CONN_STRATEGY_STMT) {
					// writing to the shard
					conn = connectToShard(sql, targetShards);
				}
			}

			// Skipping the publish on a retry keeps the same statement from being sent to
			// messaging twice.
			if (!isRetry) {
				writeToTopic(sql, targetShards, dbsConnection.getCurrentShard(), paramCount);
			}

			if (DriverConst.WRITE_JDBC) {
				ret = writeToShard(sql, conn, paramCount);
			}

			return ret;

		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			logger.error("error", e);
			// Non-SQL failures are logged, then rethrown as an SQLException that carries only the
			// message text.
			throw new SQLException("error: " + e.getMessage());
		}
	}

	/**
	 * note: this may overwrite previous connection
	 */
	private ShardConnection connectToShard(String sql, List<ShardConfig> targetShards) throws SQLException {

		// Picks the connection a statement must run on, throwing first for an empty target list.
		// With no current connection it opens one to a random target shard. With one already open,
		// every statement must stay on that shard: for several targets the current shard must be
		// among them, for a single target it must be that shard, or IllegalStateException is
		// thrown.
		if (targetShards.size() == 0) {
			throw new IllegalArgumentException("no target shards");
		}

		ShardConnection conn = dbsConnection.getCurrentConnection();
		if (conn == null) {
			ShardConfig shardConfig = getRandomShard(targetShards);
			conn = dbsConnection.connect(shardConfig);
		} else {
			// An open connection must come with a current shard id; -1 here means the two
			// disagree.
			if (dbsConnection.getCurrentShard() == -1) {
				throw new IllegalStateException("conn is not null but currentShard is -1");
			}

			// Example: with targets {2,5}, current shard 5 reuses the connection, while current
			// shard 3 throws.
			if (targetShards.size() != 1) {
				boolean ok = false;
				for (ShardConfig sc : targetShards) {
					if (sc.getId() == dbsConnection.getCurrentShard()) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					throw new IllegalStateException(
							"Cannot execute this statement against shard#" + dbsConnection.getCurrentShard());
				}
				return conn;
			}

			ShardConfig shardConfig = targetShards.get(0);
			int targetShard = shardConfig.getId();
			if (targetShard != dbsConnection.getCurrentShard()) {
				throw new IllegalStateException(
						"cannot execute \"" + sql + "\" against shard #" + targetShard
								+ " because the transaction has already started writing to shard #"
								+ dbsConnection.getCurrentShard());
			}
		}
		return conn;
	}

	/**
	 * Runs the update on conn. Prepared-statement subclasses prepare the SQL, apply the stored
	 * settings and bind parameters, while plain statements use createStatement and
	 * executeUpdate(sql). The native statement is closed and cleared afterwards either way, and
	 * under auto-commit the whole DbsConnection is committed.
	 */
	private int writeToShard(String sql, ShardConnection conn, int paramCount) throws SQLException {
		int ret;
		if (this instanceof DbsPreparedStatement) {
			if (stmt == null) { // reuse the prepared statement to avoid reparsing the SQL
				stmt = conn.prepareStatement(sql);
				stmt.setEscapeProcessing(enableEscapeProcessing); // TODO is this the
																	// right place to set
																	// these parameters,
																	// or should it be
																	// the db-specific
																	// statement

				stmt.setFetchDirection(fetchDirection);
				stmt.setFetchSize(fetchSize);
				stmt.setQueryTimeout(queryTimeout);
				stmt.setMaxFieldSize(maxFieldSize);
				stmt.setMaxRows(maxRows);
			}
			PreparedStatement pstmt = (PreparedStatement) stmt;
			for (int i = 0; i < paramCount; i++) {
				Object p = getParameter(i);
				if (p != null && p instanceof SQLNullValue) {
					pstmt.setNull(i + 1, ((SQLNullValue) p).getSqlType());
				} else {
					pstmt.setObject(i + 1, p);
				}
			}
			ret = pstmt.executeUpdate();

		} else {
			// plain statement
			if (stmt == null) {
				stmt = conn.getConnection().createStatement();
			}
			ret = stmt.executeUpdate(sql);
		}

		if (DriverConst.SUPPORT_STMT_GET_WARNINGS) {
			warnings = stmt.getWarnings();
		}
		stmt.close();
		stmt = null;

		if (dbsConnection.autoCommit) {
			logger.info("auto commit");
			dbsConnection.commit();
		}
		return ret;
	}

	/**
	 * Picks a random index from 0 to size-1, since Math.random() stays below 1: size 3 gives 0, 1
	 * or 2, and the range check falls back to 0. A one-element list always yields index 0.
	 */
	private ShardConfig getRandomShard(List<ShardConfig> targetShards) {
		short shardToUse = 0;

		if (targetShards.size() > 1) {
			shardToUse = (short) (Math.random() * targetShards.size());
			if (shardToUse < 0 || shardToUse >= targetShards.size()) {
				shardToUse = 0;
			}
		}
		return targetShards.get(shardToUse);
	}

	private void writeToTopic(String sql, List<ShardConfig> targetShards,
			short masterShard, int paramCount) throws Exception {
		// Does nothing when messaging is off; otherwise it publishes a type-1 StatementMessage
		// holding the SQL, its parameters at 1-based positions and every target shard.
		if (!dbsConnection.getClientConfig().isMessagingEnabled()) {
			return;
		}

		StatementMessage stmtMessage = new StatementMessage(paramCount);
		stmtMessage.setType((byte) 1);
		stmtMessage.setSql(sql);

		// param is indexed for each i below paramCount, so a subclass reporting parameters must
		// return a non-null array here.
		Object[] param = getParameters();
		for (int i = 0; i < paramCount; i++) {
			stmtMessage.setObject(i + 1, param[i]);
		}
		for (ShardConfig targetShard : targetShards) {

			stmtMessage.addTargetShard(targetShard);
		}

		dbsConnection.sendMessage(stmtMessage);
	}

	/**
	 * used by prepared statement
	 *
	 * @return number of parameters assigned by prepared statement, or 0 for non-prepared statement
	 */
	protected int getParameterCount() {
		return 0;
	}

	/**
	 * used by prepared statement
	 *
	 * @return the parameter at index i; unsupported for non-prepared statement
	 */
	public Object getParameter(int i) {
		throw Driver.unsupportedOperation();
	}

	/**
	 * Base statements have no parameters and return null; callers either check for null or rely on
	 * getParameterCount returning 0.
	 */
	protected Object[] getParameters() {
		return null;
	}

	/**
	 * Closes any native statement still held, then drops the connection, so this object can't run
	 * SQL afterwards.
	 */
	public void close() throws SQLException {
		if (stmt != null) {
			stmt.close();
		}
		dbsConnection = null;
	}

	public int getMaxFieldSize() throws SQLException {
		return maxFieldSize;
	}

	public void setMaxFieldSize(int max) throws SQLException {
		maxFieldSize = max;
	}

	public int getMaxRows() throws SQLException {
		return maxRows;
	}

	public void setMaxRows(int max) throws SQLException {
		maxRows = max;
	}

	public void setEscapeProcessing(boolean enable) throws SQLException {
		enableEscapeProcessing = enable;
	}

	public int getQueryTimeout() throws SQLException {
		return queryTimeout;
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		queryTimeout = seconds;
	}

	public void cancel() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public SQLWarning getWarnings() throws SQLException {
		return warnings;
	}

	public void clearWarnings() throws SQLException {
		warnings = null;
	}

	public void setCursorName(String name) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	protected boolean isQuery(String sql) {
		// True only when the SQL begins with select in any letter case and the seventh character
		// is whitespace: "SELECT *" passes, but "selectx", a bare "select" or leading spaces do
		// not.
		if (sql.toLowerCase().startsWith("select") && sql.length() > 6 && Character.isWhitespace(sql.charAt(6))) {
			return true;
		}
		return false;
	}

	public boolean execute(String sql) throws SQLException {
		// A query keeps its result set for getResultSet and answers true; anything else goes
		// through the update path and answers false.
		if (isQuery(sql)) {
			resultSet = (DbsResultSet) executeQuery(sql);
			return true;
		}
		executeUpdate(sql);
		return false;
	}

	public ResultSet getResultSet() throws SQLException {
		return resultSet;
	}

	public int getUpdateCount() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public boolean getMoreResults() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public void setFetchDirection(int direction) throws SQLException {
		fetchDirection = direction;
	}

	public int getFetchDirection() throws SQLException {
		return fetchDirection;
	}

	public void setFetchSize(int rows) throws SQLException {
		fetchSize = rows;
	}

	public int getFetchSize() throws SQLException {
		return fetchSize;
	}

	public int getResultSetConcurrency() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public int getResultSetType() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public void addBatch(String sql) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public void clearBatch() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public int[] executeBatch() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public Connection getConnection() throws SQLException {
		return dbsConnection;
	}

	public boolean getMoreResults(int current) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		// Works only while a native statement is held; once executeQuery or writeToShard finish,
		// stmt is null and this throws.
		if (stmt == null) {
			throw new IllegalStateException("Cannot get generated keys because underlying statement is null");
		}
		return stmt.getGeneratedKeys();
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		throw Driver.unsupportedOperation();
	}

	public int getResultSetHoldability() throws SQLException {
		throw Driver.unsupportedOperation();
	}

	/**
	 * Formats the first getParameterCount parameters as {a,b,c}, or {} when there are none.
	 */
	private String getParameterDebugString() {
		Object[] parameters = getParameters();
		StringBuffer buf = new StringBuffer();
		buf.append('{');
		if (parameters != null) {
			for (int i = 0; i < getParameterCount(); i++) {
				if (i > 0) {
					buf.append(',');
				}
				buf.append(parameters[i]);
			}
		}
		buf.append('}');
		return buf.toString();
	}

	public void setConnection(DbsConnection conn) {
		dbsConnection = conn;
		stmt = null; // let new connection call prepare statement again
	}

	/**
	 * clear stmt
	 */
	public void reset() {
		stmt = null;
	}

    public boolean isClosed() throws SQLException {
        throw new SQLFeatureNotSupportedException("isClosed");
    }

    public void setPoolable(boolean poolable) throws SQLException {
        throw new SQLFeatureNotSupportedException("setPoolable");
    }

    public boolean isPoolable() throws SQLException {
        throw new SQLFeatureNotSupportedException("isPoolable");
    }

    public void closeOnCompletion() throws SQLException {
        throw new SQLFeatureNotSupportedException("closeOnCompletion");
    }

    public boolean isCloseOnCompletion() throws SQLException {
        throw new SQLFeatureNotSupportedException("isCloseOnCompletion");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
}
