/*
 * Wraps one physical JDBC connection to a shard and caches its isolation level, auto-commit flag
 * and catalog. The setters call the driver only when the requested value differs from the cache.
 * The constructor reads the three settings from the connection and turns auto-commit off. A
 * per-shard Instrumentor counter counts prepareStatement calls.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.util.Counter;
import com.lorririo.core.util.Instrumentor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ShardConnection
{
    private static final Logger logger = Logger.getLogger(ShardConnection.class);
    private static final Instrumentor instrumentor = Instrumentor.getInstrumentor(ShardConnection.class);
    private static final Counter pstmtCounter = instrumentor.getCounter("pstmt");

    protected ShardConfig shardConfig;

    protected Connection conn;
    protected int transactionIsolationLevel;
    protected boolean autoCommit;
    protected String catalog;

    protected final Map<String, PreparedStatement> pstmtMap = new HashMap<String, PreparedStatement>();

    protected static final Instrumentor instr = Instrumentor.getInstrumentor(ShardConnection.class);
    /**
     * This is read once when the class loads, so later changes to the log level are not seen.
     */
    protected static final boolean DEBUG = logger.isDebugEnabled();

    protected Counter counter;

    public ShardConnection(ShardConfig shardConfig, Connection conn) throws SQLException
    {
        this.shardConfig = shardConfig;
        this.conn = conn;

        // Extract the autocommit, transaction isolation and catalog settings.
        this.transactionIsolationLevel = conn.getTransactionIsolation();
        this.autoCommit = conn.getAutoCommit();
        this.catalog = conn.getCatalog();

        // If turning auto-commit off fails, the error is only logged and construction still
        // completes.
        if (autoCommit)
        {
            try
            {
                setAutoCommit(false);
            }
            catch (SQLException e)
            {
                logger.error("could not set auto commit to false", e);
            }
        }

        // The counter is named after the shard id and is advanced once per prepareStatement call.
        this.counter = instr.getCounter("ShardConnection:" + shardConfig.getId());
    }

    /**
     * @return the transactionIsolationLevel
     */
    public int getTransactionIsolationLevel()
    {
        return transactionIsolationLevel;
    }

    public void setTransactionIsolationLevel(int transactionIsolationLevel) throws SQLException
    {
        // The comparison is against the cached value, so a change made directly on the underlying
        // connection goes unnoticed here.
        if (transactionIsolationLevel != this.transactionIsolationLevel)
        {
            this.transactionIsolationLevel = transactionIsolationLevel;
            this.conn.setTransactionIsolation(transactionIsolationLevel);
        }
    }

    /**
     * @return the autoCommit
     */
    public boolean isAutoCommit()
    {
        return autoCommit;
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        if (DEBUG)
        {
            logger.debug("setAutoCommit(" + autoCommit + ")");
        }

        if (this.autoCommit != autoCommit)
        {
            // The cache is updated after the driver call, so if the driver throws, the cached
            // flag still matches the connection.
            this.conn.setAutoCommit(autoCommit);
            this.autoCommit = autoCommit;
        }
    }

    /**
     * @return the catalog
     */
    public String getCatalog()
    {
        return catalog;
    }

    public void setCatalog(String catalog) throws SQLException
    {
        // This comparison is null-safe. Null to null counts as no change, while null to a value,
        // or a value to null, counts as a change.
        if (this.catalog == null ? catalog != null : !this.catalog.equals(catalog))
        {
            this.catalog = catalog;
            this.conn.setCatalog(catalog);
        }
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException
    {
        // The counter advances even if the driver then fails to prepare the statement.
        counter.next();
        return conn.prepareStatement(sql);
    }

    public Connection getConnection()
    {
        return conn;
    }

    public void close() throws SQLException
    {
        // Unlike ShardConnectionPool.closeConnection, this closes the physical connection instead
        // of returning it to a pool. Afterwards conn is null, so later calls that use it throw
        // NullPointerException.
        conn.close();
        conn = null;
    }

    public short getShardId()
    {
        return shardConfig.getId();
    }

    public ShardConfig getShardConfig()
    {
        return shardConfig;
    }
}
