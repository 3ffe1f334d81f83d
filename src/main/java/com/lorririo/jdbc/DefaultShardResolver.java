/*
 * Picks the shard configurations a SQL string should run on. determineShards checks three cases in
 * order: the dbs_auto_increment table (shard 0), pass-through mode, and otherwise the parsed
 * statement type combined with the table's shard strategy number. The helpers each return a
 * one-element list or null, and determineShards turns null into every shard in the client config.
 * Sharded-child rows are placed by querying the parent table's key, either through the
 * connection's current shard connection or through the DbsConnection itself. The physical shard id
 * is then read from the returned DbsResultSet row.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ColumnConfig;
import com.lorririo.core.config.ConfigConst;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.config.TableConfig;
import com.lorririo.jdbc.parser.SQLDelete;
import com.lorririo.jdbc.parser.SQLInsert;
import com.lorririo.jdbc.parser.SQLParser;
import com.lorririo.jdbc.parser.SQLSchemaChange;
import com.lorririo.jdbc.parser.SQLSelect;
import com.lorririo.jdbc.parser.SQLStatement;
import com.lorririo.jdbc.parser.SQLUpdate;
import com.lorririo.jdbc.parser.SQLWithWhere;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Determines which shards a SQL statement should be executed on.
 * 
 */
public class DefaultShardResolver implements ShardResolver {

    /*--------------------------------------------------------------
    |             C O N S T A N T S                                 |
    -------------------------------------------------------------*/

    /** log4j logger */
	protected static final Logger logger = Logger
		.getLogger(DefaultShardResolver.class);

	/**
	 * Read once when the class loads, so a later change to the logger level does not affect the
	 * blocks guarded by DEBUG; unguarded logger.debug calls still follow the logger.
	 */
	protected static boolean DEBUG = logger.isDebugEnabled();

	
	/*--------------------------------------------------------------
    |             M E T H O D S                                     |
     -------------------------------------------------------------*/
	
    /**
     * Find the shards that a SQL statement should be executed on.
     */
	public List<ShardConfig> determineShards(DbsConnection dbsConnection, DbsStatement dbsStatement,
		String sql) throws Exception {

		// Calls getUrl on the connection, so a null dbsConnection fails here before any routing is
		// done.
		logger.debug("determineShards("+sql+"); dbsConnection="+dbsConnection.getUrl()+"; passThroughMode="+dbsConnection.isPassThroughMode());
		
        /**
         * If this is the dbs_auto_increment table, then this needs to be
         * executed on shard 0 only
         */
        if (isMasterTable(sql)) {
        	// Checked before pass-through mode, so statements on the auto-increment table go to
        	// shard 0 even when the connection is pinned to another shard.
        	logger.debug("master table");
            List<ShardConfig> shards = new ArrayList<ShardConfig>(1);
            final short shardId = 0;
            ShardConfig shardConfig = dbsConnection.getClientConfig().getShardConfig(shardId);
            if (shardConfig == null) {
            	throw new RuntimeException("Could not find clientConfig for shard " + shardId);
            }
            shards.add(shardConfig);
            return shards;
        }

        /**
         * If the connection has been configured in pass-through mode then we
         * just execute the SQL on the specified shard.
         */
        if (dbsConnection.isPassThroughMode()) {
        	logger.debug("connection is configured in pass-through mode");
            // special case for tables using the static shard strategy
            try {
                // Any exception in this block is swallowed and logged, including an unparsable
                // statement or a null table name, so pass-through falls back to the connection's
                // pass-through shard.
                SQLStatement ss = SQLParser.parse(dbsConnection.getClientConfig(),sql);
                TableConfig tableDef = dbsConnection.getClientConfig().getTable(ss.getTableName());
                if (tableDef != null && tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_STATIC) {
                    // The table's min shard is cast to short and looked up directly as the shard
                    // id.
                    int shardId = tableDef.getMinShard();
                    List<ShardConfig> shards = new ArrayList<ShardConfig>(1);
                    ShardConfig shardConfig = dbsConnection.getClientConfig().getShardConfig((short) shardId);
                    // This RuntimeException is caught by the catch below, so a missing config here
                    // also falls through to the pass-through shard.
                    if (shardConfig == null) {
                    	throw new RuntimeException("Could not find clientConfig for shard " + shardId);
                    }
                    shards.add(shardConfig);
                    return shards;

                }
            } catch (Exception e) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Could not determine if sql was for a table with static "
                        + "shard strategy. SQL="
                        + sql
                        + "; Exception="
                        + e.getMessage());
                }
            }
            
            List<ShardConfig> shards = new ArrayList<ShardConfig>(1);
            short shardId = dbsConnection.getPassThroughShardId();
            ShardConfig shardConfig = dbsConnection.getClientConfig().getShardConfig(shardId);
            if (shardConfig == null) {
            	throw new RuntimeException("Could not find clientConfig for shard " + shardId);
            }
            shards.add(shardConfig);
            return shards;
        }

        logger.debug("not a master table and not in pass-through mode so checking shard-config");
        
        /**
         * Do the heavyWeight Lifting and make a decision based on shard config
         */
        SQLStatement ss = SQLParser.parse(dbsConnection.getClientConfig(),sql);
        // Stays null in every branch that does not assign it; after dispatch, null means run on
        // every configured shard.
        List<ShardConfig> shards = null;

        // For SELECT, a global table reads from one shard and a static one from its shard. Any
        // other strategy, or a table unknown to the config, leaves shards null, so the query goes
        // to all shards.
        if (ss instanceof SQLSelect) {
            // SELECT
            TableConfig tableDef = dbsConnection.getClientConfig().getTable(ss.getTableName());
            if (tableDef != null && tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_GLOBAL) {

                shards = new ArrayList<ShardConfig>(1);

                // use the current shard if there is one, otherwise a random one
                short shardId = dbsConnection.getCurrentShard();
                // A current shard of -1 means the connection has no shard in use, so one is picked
                // at random.
                if (shardId > -1) {
                	ShardConfig shardConfig = dbsConnection.getClientConfig().getShardConfig(shardId);
                	if (shardConfig == null) {
                		throw new RuntimeException("Could not find clientConfig for shard " + shardId);
                	}
                    shards.add(shardConfig);
                } else {
                    // randomly choose one shard
                    List<ShardConfig> allShards = dbsConnection.getClientConfig().getShardConfigs();
                    // Math.random is in [0,1), so the truncated product lies in 0..size-1; with 4
                    // shards and 0.6 the index is 2. An empty list makes get(0) throw.
                    int randomId = (int) (allShards.size() * Math.random());
                    ShardConfig shardConfig = allShards.get(randomId);
                    if (shardConfig == null) {
                    	throw new RuntimeException("Could not find clientConfig for shard " + randomId);
                    }
                    shards.add(shardConfig);
                }

            } else if (tableDef != null && tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_STATIC) {
                // STATIC - one to one mapping
                shards = handleStatic(dbsConnection, tableDef);

            } else if (tableDef != null && tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_SHARDED_RANGE) {
                // FULL
                shards = null;

            } else if (tableDef == null) {
                // Go fish
                shards = null;

            }

        } else if (ss instanceof SQLInsert) {
            // The INSERT column list is used to find the shard key's position among the inserted
            // values.
            SQLInsert insert = (SQLInsert) ss;
            List<String> columns = insert.getInsertColumnList();
            TableConfig tableDef = dbsConnection.getClientConfig().getTable(ss.getTableName());
            // Unlike SELECT, a write to a table missing from the config is an error rather than a
            // broadcast.
            if (tableDef == null) {
                // CRITICAL
                throw new SQLException("Could not find shard strategy for table "
                    + ss.getTableName());

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_GLOBAL) {
                // NONE
                shards = null;

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_SHARDED_RANGE
                || tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_MODULO) {
                // FULL or SUBSET

                shards = findShardsForShardKey(dbsConnection, dbsStatement, tableDef, columns, insert);

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_SHARDED_CHILD) {
                // SHARDED_CHILD

                shards = findShardsForShardedChild(dbsConnection, dbsStatement, insert, tableDef);

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_RANDOM) {
                // LEAST_BUSY
                shards = new ArrayList<ShardConfig>(1);
                // LEAST_BUSY is served by the client config's random shard choice.
                shards.add(dbsConnection.getClientConfig().getRandomShard());

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_STATIC) {
                // STATIC - one to one mapping
                shards = handleStatic(dbsConnection, tableDef);

            } else {

                // Reached for any strategy number not handled above.
                throw new IllegalStateException("Invalid shard strategy");
            }

        } else if (ss instanceof SQLUpdate) {
            // UPDATE has no branch for the random strategy, so a LEAST_BUSY table here ends in the
            // IllegalStateException below.
            SQLUpdate update = (SQLUpdate) ss;
            TableConfig tableDef = dbsConnection.getClientConfig().getTable(ss.getTableName());
            if (tableDef == null) {
                // CRITICAL
                throw new SQLException("Could not find shard strategy for table "
                    + ss.getTableName());

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_GLOBAL) {
                // NONE
                shards = null;

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_SHARDED_RANGE
                || tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_MODULO) {
                // FULL or SUBSET

                shards = findShardsForShardKey(dbsConnection, dbsStatement, tableDef, update);

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_SHARDED_CHILD) {
                // SHARDED_CHILD
                shards = findShardsForShardedChild(dbsConnection, dbsStatement, update, tableDef);

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_STATIC) {
                // STATIC - one to one mapping
                shards = handleStatic(dbsConnection, tableDef);

            } else {
                throw new IllegalStateException("Invalid shard strategy");
            }

        } else if (ss instanceof SQLDelete) {
            // DELETE follows the same strategy table as UPDATE. Its sharded-child helper returns
            // null for DELETE, so such deletes go to all shards.
            SQLDelete delete = (SQLDelete) ss;
            TableConfig tableDef = dbsConnection.getClientConfig().getTable(ss.getTableName());
            if (tableDef == null) {
                // CRITICAL
                throw new SQLException("Could not find shard strategy for table "
                    + ss.getTableName());

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_GLOBAL) {
                // NONE
                shards = null;

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_SHARDED_RANGE
                || tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_MODULO) {
                // FULL or SUBSET

                shards = findShardsForShardKey(dbsConnection, dbsStatement, tableDef, delete);

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_SHARDED_CHILD) {
                // SHARDED_CHILD
                shards = findShardsForShardedChild(dbsConnection, dbsStatement, delete, tableDef);

            } else if (tableDef.getShardStrategy() == ConfigConst.SHARD_STRATEGY_STATIC) {
                // STATIC - one to one mapping
                shards = handleStatic(dbsConnection, tableDef);

            } else {
                throw new IllegalStateException("Invalid shard strategy");
            }

        } else // other
        {
            // A schema change leaves shards null, so it runs on every shard; other unrecognised
            // statement types are logged and also broadcast.
            if (ss instanceof SQLSchemaChange) {
                // execute schema change statement on All shards

            } else {
                logger.warn("Could not determine shard handling for: " + ss);

            }
        }

        // Null from any branch or helper resolves here to the full shard list.
        if (shards == null) {
            if (DEBUG) {
                logger.debug("executing " + ss.getSql() + " against ALL shards");
            }
            shards = dbsConnection.getClientConfig().getShardConfigs();

        } else {
            if (DEBUG) {
                String msg = "executing " + ss.getSql() + " against shard(s)";
                Iterator<ShardConfig> iter = shards.iterator();
                while (iter.hasNext()) {
                	ShardConfig sc = iter.next();
                    // Null entries are printed as NULL, for example when getShard returned no
                    // config for a key value.
                    msg += " " + (sc == null ? "NULL" : sc.getId());
                }
                logger.debug(msg);
            }
        }

        // An empty config list or an empty helper result fails here, so the caller never executes
        // against zero shards.
        if (shards.isEmpty()) {
        	throw new IllegalStateException("no shards");
        }

        // Logs ids separated by spaces, for example "shards=0 3 ".
        StringBuilder b = new StringBuilder();
        for (ShardConfig sc : shards) {
        	b.append(sc.getId()).append(' ');
        }
        logger.debug("shards="+b);
        
		return shards;
	}

	/**
	 * Treats the table's min shard as a virtual shard, maps it to a physical shard through the
	 * client config, and returns that shard alone. It throws if the physical id has no
	 * configuration.
	 */
	private List<ShardConfig> handleStatic(DbsConnection dbsConnection, TableConfig tableDef) {
		List<ShardConfig> shards = new ArrayList<ShardConfig>(1);
		int vshard = tableDef.getMinShard();
		int pshard = dbsConnection.getClientConfig().getPShardFromVShard(vshard);
		ShardConfig sc = dbsConnection.getClientConfig().getShardConfig((short) pshard);
		if (sc == null) {
			throw new RuntimeException("Could not find clientConfig for shard " + pshard);
		}
		shards.add(sc);
		return shards;
	}
	
	public short determineShard(String tableName, Object shardValue) throws Exception {
		return 0;
	}
	
    /**
     * Places a sharded-child write on its parent row's shard. If the connection already has a
     * current shard, that shard is used without a query. Otherwise the parent row is looked up by
     * the child's key values. Statement types other than INSERT and UPDATE return null, which
     * means all shards.
     */
    private List<ShardConfig> findShardsForShardedChild(DbsConnection dbsConnection, DbsStatement stmt,
        SQLStatement ss, TableConfig tableDef) throws SQLException {
        List<ShardConfig> shards = null;

        short currentShardId = dbsConnection.getCurrentShard();
        if (DEBUG) {
            logger.debug("Current shard is " + currentShardId);
        }

        if (currentShardId == -1) {
            // The body runs at most once, because each pass assigns shards, returns null or
            // throws.
            while (shards == null) {
                // Find the parent table
                TableConfig parent = dbsConnection.getClientConfig().getTable(
                    tableDef.getShardParent());
                if (DEBUG) {
                    logger.debug("Looking for parent row in table '" + parent.getTableName() + "'");
                }

                // Get the PK columns for this table
                List<ColumnConfig> list = parent.getPkColumns();
                // The parent must declare primary key columns, although the columns actually
                // queried come from the child table's parentKey setting.
                if (list.size() == 0) {
                    throw new IllegalStateException("no primary key defined for table "
                        + parent.getTableName());
                }

                // Find the PK columns for the parent table
                String[] pkColName = tableDef.getParentKey();

                // Find the column values being used to insert or update
                String[] fkColName = tableDef.getChildKey();
                Object[] fkColValue = null;

                if (ss instanceof SQLInsert) {
                    SQLInsert insert = (SQLInsert) ss;
                    // INSERT values are resolved with the statement so that placeholders take
                    // their bound values; UPDATE reads only the parsed column values.
                    fkColValue = insert.getColumnValue(fkColName, stmt);

                } else if (ss instanceof SQLUpdate) {
                    SQLUpdate update = (SQLUpdate) ss;
                    fkColValue = update.getColumnValue(fkColName);

                } else {
                    // CRITICAL - we don't know how to handle this
                    logger.warn("Could not determine shard. Defaulting to Go Fish for: "
                        + ss.getSql());

                    return null;
                }

                // execute a fetch on the parent row
                shards = findParentRow(dbsConnection, parent, pkColName, fkColValue);
                // A null result means no parent row matched, which is fatal for a sharded child.
                if (shards == null) {
                    // row does not exist
                    StringBuffer errorMessage = new StringBuffer();
                    errorMessage.append("Could not find row in parent table ");
                    errorMessage.append(parent.getTableName());
                    errorMessage.append(" with pk columns (");
                    // Produces text such as "...with pk columns (id) having values (42) - original
                    // SQL statement: ...".
                    for (int i = 0; i < pkColName.length; i++) {
                        if (i > 0) {
                            errorMessage.append(",");
                        }
                        errorMessage.append(pkColName[i]);
                    }
                    errorMessage.append(") having values (");
                    for (int i = 0; i < fkColValue.length; i++) {
                        if (i > 0) {
                            errorMessage.append(",");
                        }
                        errorMessage.append(fkColValue[i]);
                    }
                    errorMessage.append(") - original SQL statement: ");
                    errorMessage.append(ss.toString());
                    throw new IllegalStateException(errorMessage.toString());
                }
            }

        } else {
            // Reuses the connection's current shard, which avoids a parent lookup query.
            shards = new ArrayList<ShardConfig>();
            ShardConfig shardConfig = dbsConnection.getClientConfig().getShardConfig(currentShardId);
            if (shardConfig == null) {
                throw new IllegalStateException();
            }
            shards.add(shardConfig);
        }
        return shards;
    }

    /**
     * Runs the parent lookup on the current shard connection if there is one; otherwise it runs on
     * the DbsConnection itself, which routes through a resolver again. The result is cast to
     * DbsResultSet to read the shard each row came from. Exactly one row is required; no match
     * returns null.
     */
    private List<ShardConfig> findParentRow(DbsConnection dbsConnection, TableConfig parent,
        String[] pkCol, Object[] fkColValue) throws SQLException {
        List<ShardConfig> shards = null;

        ShardConnection currentShardConn = dbsConnection.getCurrentConnection();
        ResultSet rs = findParentRow(parent, pkCol,
            (currentShardConn == null) ? dbsConnection : currentShardConn.getConnection(),
            fkColValue);

        try {
            // next only confirms there is at least one row; the count check then inspects the full row
            // list, which may hold matches from several shards.
            if (rs.next()) {
                if (DEBUG) {
                    logger.debug("found parent row");
                }
                DbsResultSet vrs = (DbsResultSet) rs;
                int rowCount = vrs.getRows().size();
                if (rowCount != 1) {
                    for (DbsResultSet.Row r : vrs.getRows()) {
                        logger.debug("pShardId=" + r.getPShardId() + ", data={"
                            + Arrays.toString(r.getData()) + "}");
                    }
                    throw new IllegalStateException("Expected to find 1 parent row but found "
                        + rowCount);
                }
                // The shard the single parent row came from becomes the child's shard.
                DbsResultSet.Row row = vrs.getRows().get(0);
                short pShardId = row.getPShardId();
                ShardConfig shardConfig = dbsConnection.getClientConfig().getShardConfig(pShardId);
                if (shardConfig == null) {
                    throw new IllegalStateException("No shard clientConfig found for id " + pShardId);
                }
                shards = new ArrayList<ShardConfig>();
                shards.add(shardConfig);

            } else {
                if (DEBUG) {
                    logger.debug("did not find parent row");
                }
            }
        } finally {
            // The result set and its statement are closed on every path.
            Statement stmt = rs.getStatement();
            rs.close();
            stmt.close();
        }
        return shards;
    }

    /**
     * Builds a query of the form "SELECT a,b FROM parent WHERE a=? AND b=?" for pkCol {a,b} and
     * binds fkColValue by position. fkColValue must therefore hold at least as many entries as
     * pkCol.
     */
    private ResultSet findParentRow(TableConfig parent, String[] pkCol, Connection theconn,
        Object[] fkColValue) throws SQLException {
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT ");
        for (int i = 0; i < pkCol.length; i++) {
            if (i > 0) {
                buf.append(",");
            }
            buf.append(pkCol[i]);
        }

        buf.append(" FROM ").append(parent.getTableName()).append(" WHERE ");

        for (int i = 0; i < pkCol.length; i++) {
            if (i > 0) {
                buf.append(" AND ");
            }
            buf.append(pkCol[i]).append("=?");
        }

        // Checked after the SQL text is built but before anything is prepared.
        if (theconn == null) {
            throw new RuntimeException(
                "Cannot determine shard for child table because no shard connection is open");

        }
        String sql = buf.toString();
        if (DEBUG) {
            logger.debug("Executing SQL " + sql);
        }
        PreparedStatement stmt = theconn.prepareStatement(sql);
        for (int i = 0; i < pkCol.length; i++) {
            if (DEBUG) {
                logger.debug("binding value: " + fkColValue[i]);
            }
            Object value = fkColValue[i];
            // SQLNullValue carries the SQL type of a null value so setNull can bind it; other
            // values, including plain null, go through setObject.
            if (value != null && value instanceof SQLNullValue) {
                stmt.setNull(i + 1, ((SQLNullValue) value).getSqlType());
            } else {
                stmt.setObject(i + 1, value);
            }
        }
        return stmt.executeQuery();
    }

    /**
     * determine the shard to send to based on shard key
     */
    private List<ShardConfig> findShardsForShardKey(DbsConnection vconn, DbsStatement dbstmt,
        TableConfig tableDef, SQLWithWhere ss) {
        // Finds the first WHERE column equal to the shard column, ignoring case, and routes by its
        // value; a "?" value is replaced by the bound parameter. With no match it warns and
        // returns null, so the statement is broadcast.
        String columnName = tableDef.getShardColumnName();

        List<String> whereColumnNames = ss.getWhereColumnName();
        List<String> whereColumnValues = ss.getWhereColumnValue();
        int pos = -1;
        for (int i = 0; i < whereColumnNames.size(); i++) {
            if (whereColumnNames.get(i).equalsIgnoreCase(columnName)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            Object shardValue = whereColumnValues.get(pos);
            // The parameter index is the number of placeholders before the key's value. For
            // UPDATE, the SET placeholders come before the WHERE placeholders, so two "?" SET
            // values and the key at WHERE position 0 give getParameter(2). Other statement types
            // keep the literal "?".
            int before = Collections.frequency(whereColumnValues.subList(0, pos), "?");
            if (shardValue.equals("?")) {
                if (ss instanceof SQLUpdate) {
                    shardValue = dbstmt.getParameter(Collections.frequency(((SQLUpdate) ss).getSetColumnValue(), "?")
                        + before);

                } else if (ss instanceof SQLDelete) {
                    shardValue = dbstmt.getParameter(before);
                }
            }

            List<ShardConfig> shards = new ArrayList<ShardConfig>();
            // getShard on the connection maps the table and key value to a single shard config.
            shards.add(vconn.getShard(tableDef, shardValue));

            return shards;

        }
        StringBuffer buf = new StringBuffer();
        buf.append("could not find shard key '");
        buf.append(columnName);
        buf.append("' in statement for table '");
        buf.append(tableDef.getTableName());
        buf.append("' columns were ");

        for (String str : whereColumnNames) {
            buf.append(str);
            buf.append(' ');
        }

        logger.warn(buf.toString());

        return null;
    }

    /**
     * find the shard to use based on shard key
     */
    private List<ShardConfig> findShardsForShardKey(DbsConnection vconn, DbsStatement stmt,
        TableConfig tableDef, List<String> columns, SQLInsert insert) {

        // Locates the shard column among the INSERT columns, ignoring case, and takes the value at
        // the same position. A "?" value is read from the statement parameter whose index is the
        // number of "?" values before it.
        // A null shard column name leaves pos at -1, which leads to the exception.
        int pos = -1;
        String columnName = tableDef.getShardColumnName();

        if (columnName != null) {
            for (int i = 0; i < columns.size(); i++) {
                String col = columns.get(i);
                if (col.equalsIgnoreCase(columnName)) {
                    pos = i;
                    break;
                }
            }
        }

        if (pos >= 0) {
            Object shardValue = insert.getValueList().get(pos);
            if (shardValue.equals("?")) {
                shardValue = stmt.getParameter(Collections.frequency(insert.getValueList().subList(0, pos), "?"));
            }
            List<ShardConfig> shards = new ArrayList<ShardConfig>();
            shards.add(vconn.getShard(tableDef, shardValue));

            return shards;

        }
        StringBuffer buf = new StringBuffer();
        buf.append("could not find shard key '");
        buf.append(columnName);
        buf.append("' in statement for table '");
        buf.append(tableDef.getTableName());
        buf.append("' columns were ");

        for (String str : columns) {
            buf.append(str);
            buf.append(' ');
        }

        // A missing shard key on INSERT is fatal, whereas for UPDATE and DELETE it falls back to
        // all shards.
        throw new IllegalStateException(buf.toString());
    }

    /*--------------------------------------------------------------
     |             P R I V A T E   M E T H O D S                     |
      -------------------------------------------------------------*/

     private boolean isMasterTable(String sql) {
         // Case-sensitive substring test anywhere in the SQL text; a match must start after the
         // first character.
         return sql.indexOf("dbs_auto_increment") > 0;
     }
}
