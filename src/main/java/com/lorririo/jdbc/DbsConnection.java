/*
 * Presents a sharded database as one JDBC Connection that keeps at most one live shard connection
 * at a time and, when messaging is enabled, also sends statement and commit messages. The
 * constructor reads settings from the client config, builds the range and modulo shard algorithms
 * and a connection id, and may start one sender thread that shares messageQueue and responseQueue
 * with this object. connect() swaps the held ShardConnection when a different shard is needed, and
 * closeJdbcConnection() returns it to the pool and resets the sequence and cached prepared
 * statements. sendMessage() numbers statement messages and fixes the topic on a transaction's
 * first message. commit() queues a CommitMessage and waits on responseQueue before the JDBC
 * commit, and then always releases the shard connection and starts a new transaction id.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ConfigConst;
import com.lorririo.core.config.PropertiesHelper;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.config.TableConfig;
import com.lorririo.core.naming.Naming;
import com.lorririo.jdbc.dbms.MySQLHelper;
import com.lorririo.jdbc.dbms.VendorHelper;
import com.lorririo.jdbc.utility.DbsObjectPool;
import com.lorririo.messaging.MessagingException;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommitMessage;
import com.lorririo.messaging.model.StatementMessage;
import com.lorririo.messaging.tribes.TribesMessageProducer;

import java.util.concurrent.Executor;
import java.sql.Struct;
import java.sql.SQLXML;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.NClob;
import java.sql.Clob;
import java.sql.Blob;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class DbsConnection implements Connection {

    // ----------------------------------------------------------------------

    private static final Logger logger = Logger.getLogger(DbsConnection.class);
    // Evaluated once when the class loads, so changing the log level later does not turn the debug
    // lines on or off.
    private static final boolean DEBUG = logger.isDebugEnabled();

    // ----------------------------------------------------------------------

    protected Map<String, DbsPreparedStatement> pstmtCache = new HashMap<String, DbsPreparedStatement>();

    protected Driver driver;
    // Replaced with a fresh id from the driver after each commit, after a rollback that succeeds,
    // and on close.
    protected String transactionId;
    // Per-transaction counter for statement messages. getSequence pre-increments it, so the first
    // message after a reset gets 1. It is reset by connect, commit, rollback and
    // closeJdbcConnection.
    protected int sequence = 0;
    private ClientConfig clientConfig;
    protected String url;
    // Defaults to false and is pushed to a shard connection in connect only when the pooled
    // connection's own setting differs.
    protected boolean autoCommit = false;
    protected boolean readOnly = false;
    // Applied to every new shard connection in connect; changing it does not touch an already
    // connected shard.
    protected int transactionIsolationLevel = Connection.TRANSACTION_REPEATABLE_READ;

    protected boolean closed = false;

    // Null whenever no shard is held, for example after every commit, because the finally block
    // there calls closeJdbcConnection.
    protected ShardConnection currentConnection = null;


    // fixed-shard ("pass-through") settings taken from the client config
    private boolean passThroughMode = false;
    // Stays -1 unless the client config supplies a fixed shard id.
    private short passThroughShardId = -1;

    // messaging
    protected BlockingQueue<AbstractMessage> messageQueue = new ArrayBlockingQueue<AbstractMessage>(100); // messages not yet sent over the wire
    // Both queues hold at most 100 messages. put() blocks when messageQueue is full, while add(),
    // used by commit, throws IllegalStateException instead. commit polls responseQueue for the
    // answer to its CommitMessage.
    protected BlockingQueue<AbstractMessage> responseQueue = new ArrayBlockingQueue<AbstractMessage>(100);
    protected ExecutorService messageExec;
    // Chosen by the first message of a transaction and reused by later ones until commit or
    // rollback sets it back to null. A name starting with 'S' makes messages carry the configured
    // ack count.
    private String topicName;
    // Number of statement messages sent in the current transaction; commit narrows it to short for
    // the CommitMessage.
    protected int msgCount;
    // Taken from the first statement message of a transaction only; later messages do not change
    // it.
    protected List<Short> targetShards;
    // One CommitMessage per connection, reused: every commit overwrites all of its fields before
    // queuing it.
    protected final CommitMessage commit = new CommitMessage();

    protected ShardAlgorithm shardByRangeAlgorithm;
    protected ShardAlgorithm shardByModuloAlgorithm;

    protected DbsObjectPool connectionPool;

    // Shared by all connections in the JVM and pre-incremented, so the first connection gets
    // suffix 2.
    protected static int counter = 1;
    protected String connectionId;

    protected TribesMessageProducer msgHelper;

    protected String catalog;
    // Length of every prepared statement's parameter array, read from "statement.max.parameters"
    // with a default of 100.
    protected int maxStmtParameter;

    // Milliseconds commit waits for an ack, from "dbs.commit.timeout" with a default of 3000.
    protected int dbsCommitTimeout;


    ShardResolver shardResolver;

    /**
     * Constructor.
     */
    public DbsConnection(Driver driver, String url, ClientConfig clientConfig, ShardResolver shardResolver) {
        super();
        this.driver = driver;
        this.url = url;
        this.clientConfig = clientConfig;
        this.shardResolver = shardResolver;

        this.passThroughMode = clientConfig.isFixedShardMode();
        this.passThroughShardId = clientConfig.getFixedShardId();


        this.transactionId = driver.createUniqueTransactionId();

        this.shardByRangeAlgorithm = new ShardByRangeAlgorithm(clientConfig);  
        this.shardByModuloAlgorithm = new ShardByModuloAlgorithm(clientConfig);

        Properties clientProperties = clientConfig.getMessagingProperties();

        this.maxStmtParameter = PropertiesHelper.getIntProperty(clientProperties, "statement.max.parameters", DriverConst.DEFAULT_MAX_STATEMENT);
        this.dbsCommitTimeout = PropertiesHelper.getIntProperty(clientProperties, "dbs.commit.timeout", DriverConst.DEFAULT_DBS_COMMIT_TIMEOUT);


        // The lock on the class serialises updates to the static counter, so two threads opening
        // connections at once get different ids, such as driverId + ":2" and driverId + ":3".
        synchronized (DbsConnection.class) {
            this.connectionId = Driver.getDriverID() + ":" + (++counter);
        }

        // Without messaging, messageExec and msgHelper stay null, and commit skips its whole
        // messaging branch.
        if (clientConfig.isMessagingEnabled()) {

            this.messageExec = Executors.newSingleThreadExecutor();
            this.msgHelper = new TribesMessageProducer(clientConfig.getMcast(), connectionId, clientProperties);

            MessageSenderThread messageThread = new MessageSenderThread(this, msgHelper, messageQueue, responseQueue);
            // The sender thread is given this connection, the producer and both queues, and runs
            // on the single-thread executor until close shuts it down.
            messageExec.execute(messageThread);
        }

    } // DbsConnection


    public void setAutoCommit(boolean autoCommit) throws SQLException {
        this.autoCommit = autoCommit;
        // Applied to the live shard connection at once if there is one; otherwise connect applies
        // it to the next shard connection.
        if (currentConnection != null) currentConnection.getConnection().setAutoCommit(autoCommit);
    }

    public boolean getAutoCommit() throws SQLException {
        return autoCommit;
    }


    // Order matters: the messaging ack is awaited first, then the JDBC commit runs. Any exception
    // is passed to processCommitFailure, logged and rethrown as SQLException. The finally block
    // then always resets the transaction state and releases the shard connection, on failure as
    // well.
    public void commit() throws SQLException {

        try {

            if (DEBUG) logger.debug("Committing messaging transaction");

            if (clientConfig.isMessagingEnabled()) {
                // A CommitMessage goes out only if statement messages were sent in this
                // transaction (msgCount > 0) and commits are written to the topic.
                if (DriverConst.WRITE_COMMIT_TO_TOPIC && msgCount > 0) {

                    this.commit.setConnectionId(this.connectionId);
                    this.commit.setTransactionId(this.transactionId);
                    this.commit.setTransactionIsolationLevel(transactionIsolationLevel);
                    this.commit.setTargetShards(this.targetShards);
                    this.commit.setMessageCount((short) msgCount);
                    this.commit.setTopic(this.topicName);
                    this.commit.setMasterShard(this.currentConnection.getShardId());

                    // Same rule as in sendMessage: only topics whose name starts with 'S' set
                    // expected members to the configured ack count.
                    if (topicName.charAt(0) == 'S') {
                        this.commit.setExpectedMembers(clientConfig.getAcks());
                    }

                    // If 100 messages are already waiting, add throws IllegalStateException, which
                    // the catch below turns into a SQLException.
                    messageQueue.add(commit);

                    long t1 = System.currentTimeMillis();

                    // Any non-null response counts as the ack; its content is not examined. A null
                    // result means dbsCommitTimeout ms passed with nothing arriving.
                    final Object response = responseQueue.poll(dbsCommitTimeout, TimeUnit.MILLISECONDS);

                    long t2 = System.currentTimeMillis();
                    long diff = t2 - t1;

                    // Waits longer than 100 ms are logged as warnings even when the ack does
                    // arrive.
                    if (diff > 100) {
                        logger.warn("waited " + diff + " ms for commit ACK(s)");
                    }

                    if (response == null) {
                        throw new MessagingException("timed out waiting for ACK (" + dbsCommitTimeout + " ms)");
                    }
                }
            }

            sequence = 0;

            if (currentConnection != null) {  // not all transactions touch JDBC

                if (DEBUG) logger.debug("Committing JDBC transaction");

                // With DriverConst.WRITE_JDBC off, or when the shard connection commits each
                // statement itself under auto-commit, it is released in finally without a JDBC
                // commit.
                if (DriverConst.WRITE_JDBC && !currentConnection.getConnection().getAutoCommit()) {
                    currentConnection.getConnection().commit();
                }
            }

        } catch (Exception e) {
            processCommitFailure(e);
            logger.error("commit failed", e);
            // Only the message text of the original exception is carried into the SQLException;
            // the stack trace is in the log line above.
            throw new SQLException("Commit failed due to lorriRio error [" + e.getMessage() + "]. See log for details");

        } finally {
            transactionId = driver.createUniqueTransactionId();
            msgCount = 0;
            topicName = null;
            // Releasing the shard here means the next statement must connect again, possibly to a
            // different shard.
            closeJdbcConnection();
        }

    } // commit

    // Statement messages get the next sequence number and are counted, and the first one fixes
    // targetShards. The topic is decided once per transaction. If the message targets exactly one
    // shard, the topic of the current connection's shard is used; otherwise the global topic is
    // used. For example, a first message targeting one shard fixes that shard's topic, and later
    // messages reuse it even if they target several shards.
    protected void sendMessage(AbstractMessage msg) throws Exception {

        final boolean isStmtMessage = (msg instanceof StatementMessage);

        if (isStmtMessage) {

            // The sequence is taken before the count is updated, so the first statement of a
            // transaction gets sequence 1 with msgCount 0.
            int seq = getSequence();

            StatementMessage stmtMsg = (StatementMessage) msg;
            stmtMsg.setSequence(seq);

            if (msgCount == 0) targetShards = msg.getTargetShards();

            msgCount++;
        }

        msg.setConnectionId(connectionId);
        msg.setTransactionId(transactionId);

        if (topicName == null) {

            // The shard topic comes from currentConnection's shard id, not from the message's
            // target list.
            if (msg.getTargetShards().size() == 1) {
                if (DriverConst.WRITE_JDBC) {
                    topicName = Naming.getShardTopicName(this.currentConnection.getShardId()); // single shard transaction
                } else {
                    // A single-shard message is rejected when JDBC writing is disabled.
                    throw new UnsupportedOperationException();
                }
            } else {
                topicName = Naming.getGlobalTopicName();
            }
        }

        msg.setTopic(topicName);

        if (topicName.charAt(0) == 'S') {
            msg.setExpectedMembers(clientConfig.getAcks());
        }

        if (DriverConst.WRITE_STATEMENT_TO_TOPIC) {
            // in parallel mode the message is queued for the sender thread, otherwise it is sent directly
            if (DriverConst.WRITE_STATEMENT_MESSAGE_IN_PARALLEL) {
                // put blocks the caller while the sender thread's queue is full.
                messageQueue.put(msg);
            } else {
                msgHelper.send(msg);
            }
        }

    } // sendMessage

    // Unlike commit, rollback keeps the shard connection. A SQLException is logged and
    // rethrown; the four resets below are made either way, so a new transaction starts.
    public void rollback() throws SQLException {

        try {

            if (this.currentConnection != null) {
                this.currentConnection.getConnection().rollback();
            }

        } catch (SQLException e) {
            processCommitFailure(e);
            logger.error("Failed to rollback transaction", e);
            throw e;
        } finally {
            transactionId = driver.createUniqueTransactionId();
            msgCount = 0;
            sequence = 0;
            topicName = null;
        }
    } // rollback


    // Releases the shard connection, then either returns this object to the driver's pool for its
    // URL or shuts down the sender thread when connections are not cached. A fresh transaction id
    // is set so a reused object starts a new transaction.
    public void close() throws SQLException {

        if (currentConnection != null) {
            closeJdbcConnection();
        }

        if (DriverConst.CACHE_DBS_CONNECTIONS) {
            try {
                // The pool is looked up by the lower-cased URL on the first close and kept in the
                // field for later closes. Errors from the pool are only logged.
                if (this.connectionPool == null) this.connectionPool = driver.connectionPoolMap.get(url.toLowerCase());
                connectionPool.returnObject(this);
            } catch (Exception e) {
                logger.error("", e);
            }
        } else {
            if (messageExec != null) {
                messageExec.shutdown();
            }
        }

        transactionId = driver.createUniqueTransactionId();
    } // close


    // ----------------------------------------------------------------------
    // statements
    // ----------------------------------------------------------------------

    /**
     * @see java.sql.Connection#createStatement()
     */
    public Statement createStatement() throws SQLException {
        return new DbsStatement(this);
    } // createStatement

    /**
     * @see java.sql.Connection#prepareStatement(String)
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {    

        // With caching on, each call with identical SQL text returns the same instance, re-bound
        // to this connection, and a new one is created only on the first call.
        if (! DriverConst.CACHE_DBS_STATEMENTS) {
            return new DbsPreparedStatement(this, sql);
        }

        DbsPreparedStatement pstmt = pstmtCache.get(sql);

        if (pstmt == null) {
            pstmt = new DbsPreparedStatement(this, sql);
            pstmtCache.put(sql, pstmt);

        } else {
            pstmt.setConnection(this);
        }

        return pstmt;
    } // prepareStatement

    /**
     * @see java.sql.Connection#prepareCall(java.lang.String)
     */
    public CallableStatement prepareCall(String sql) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    // ----------------------------------------------------------------------
    // statements - overloads
    // ----------------------------------------------------------------------

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        // The result set type, concurrency and holdability arguments are ignored by all of these
        // overloads.
        return createStatement();
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return new DbsStatement(this);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return prepareStatement(sql);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return prepareStatement(sql);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return prepareStatement(sql);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return prepareStatement(sql);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return prepareStatement(sql);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return prepareCall(sql);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return prepareCall(sql);
    }

    public String nativeSQL(String sql) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public boolean isClosed() throws SQLException {
        return this.closed;
    }



    // ----------------------------------------------------------------------

    public DatabaseMetaData getMetaData() throws SQLException {


        DatabaseMetaData ret;

        // With no live shard, the metadata comes from the first entry of the configured shard
        // list, and that connection is released right away, which also resets cached prepared
        // statements.
        if (this.currentConnection != null) {
            ret = currentConnection.getConnection().getMetaData();
        } else {
            ShardConfig shardConfig = this.clientConfig.getShardConfigs().get(0); // get first shard
            this.currentConnection = connect(shardConfig);
            ret =  this.currentConnection.getConnection().getMetaData();

            closeJdbcConnection();
        }

        return ret;
    } // getMetaData

    /**
     * Sets whether this is a readonly transaction
     * 
     * @see java.sql.Connection#setReadOnly(boolean)
     */
    public void setReadOnly(boolean readOnly) throws SQLException {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() throws SQLException {
        return readOnly;
    }

    public void setCatalog(String catalog) throws SQLException {
        this.catalog = catalog;
    } // setCatalog

    /**
     * Uses shard 0 when there is no current connection.
     */
    public String getCatalog() throws SQLException {

        final ShardConnection conn = getCurrentConnection();

        if (conn != null) {
            return conn.getCatalog();
        } else {
            // Here the shard is looked up by id 0, whereas getMetaData takes the first element of
            // the shard list.
            ShardConfig sc = this.clientConfig.getShardConfig((short) 0);
            final ShardConnection shardConn = connect(sc);
            String catalog = shardConn.getCatalog();
            closeJdbcConnection();
            return catalog;
        }
    } // getCatalog

    /**
     * Records the transaction isolation level; it is applied to each 
     * shard connection when it is connected.
     */
    public void setTransactionIsolation(int level) throws SQLException {
        this.transactionIsolationLevel = level;
    } // setTransactionIsolation

    public int getTransactionIsolation() throws SQLException {
        return transactionIsolationLevel;
    }

    public SQLWarning getWarnings() throws SQLException {
        final ShardConnection conn = getCurrentConnection();
        if (conn != null) {
            return conn.getConnection().getWarnings();
        } else {
            // No warnings are reported while no shard connection is held.
            return null;
        }
    }

    public void clearWarnings() throws SQLException {
        final ShardConnection conn = getCurrentConnection();
        if (conn != null) {
            conn.getConnection().clearWarnings();
        }
    }


    // ----------------------------------------------------------------------
    // various methods not supported
    // ----------------------------------------------------------------------

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setHoldability(int holdability) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public int getHoldability() throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Savepoint setSavepoint() throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    // ----------------------------------------------------------------------
    // non-JDBC API: methods from DbsConnection
    // ----------------------------------------------------------------------

    /**
     * Connects to the given shard, reusing the current connection if it is 
     * already on that shard.
     */
    protected ShardConnection connect(ShardConfig shard) throws SQLException {

        if (shard == null) {
            throw new IllegalArgumentException("shardConfig must not be null");
        }

        // Staying on the same shard returns the held connection without reapplying autocommit,
        // isolation or catalog, and without resetting the sequence.
        if (this.currentConnection != null && this.currentConnection.getShardId() == shard.getId()) {
            return currentConnection;
        }

        // Moving to another shard first returns the old connection to the pool, so only one shard
        // connection is ever held.
        if (currentConnection != null) {
            driver.getShardConnectionPool().closeConnection(this.currentConnection);
            this.currentConnection = null;
        }

        if (DEBUG) logger.debug("Connecting to shard #" + shard.getId() + " (" + shard.getJdbcUrl() + ")");

        this.currentConnection = driver.getShardConnectionPool().getConnection(shard);

        Connection conn = currentConnection.getConnection();

        if (this.autoCommit != conn.getAutoCommit()) {
            conn.setAutoCommit(this.autoCommit);
        }

        currentConnection.setTransactionIsolationLevel(this.transactionIsolationLevel);

        if (this.catalog != null) {
            this.currentConnection.setCatalog(this.catalog);
        }

        // Each newly acquired shard connection restarts statement numbering, so the next
        // getSequence returns 1.
        sequence = 0;

        return currentConnection;
    } // connect

    public ShardConfig getShard(TableConfig tableDef, Object shardValue) {

        ShardConfig shard = null;

        // Only the range and modulo strategies are handled; any other value throws
        // IllegalStateException without a message.
        switch (tableDef.getShardStrategy()) {

            case ConfigConst.SHARD_STRATEGY_SHARDED_RANGE:
                shard = shardByRangeAlgorithm.resolve(tableDef.getTableName(), shardValue);
                break;

            case ConfigConst.SHARD_STRATEGY_MODULO:
                shard = shardByModuloAlgorithm.resolve(tableDef.getTableName(), shardValue);
                break;

            default:
                throw new IllegalStateException();
        }

        return shard;
    } // getShard

    public ShardConnection getCurrentConnection() throws SQLException {
        return currentConnection;
    } // getCurrentConnection


    public short getCurrentShard() {
        // -1 signals that no shard connection is held.
        return currentConnection == null ? -1 : currentConnection.getShardId();
    }

    public ShardConfig getCurrentShardConfig() {
        short shardId = getCurrentShard();
        // A shard id of -1 maps to null rather than to a config lookup.
        return shardId == -1 ? null : this.clientConfig.getShardConfig(shardId);
    }

    public void closeJdbcConnection() throws SQLException {

        // Can be called with no shard held; the sequence and cached statements are still reset.
        if (currentConnection != null) {
            if (DEBUG) logger.debug("Closing connection to shard #" + currentConnection.getShardId());
            driver.getShardConnectionPool().closeConnection(this.currentConnection);
        }

        currentConnection = null;
        sequence = 0;

        // Cached prepared statements outlive shard connections, so each one is reset when the
        // shard is released.
        for (Iterator<DbsPreparedStatement> itrValues = pstmtCache.values().iterator(); itrValues.hasNext();) {

            DbsPreparedStatement pstmt = itrValues.next();
            pstmt.reset();            
        }
    } // closeJdbcConnection


    public ShardConnectionPool getShardConnectionPool() {
        return driver.getShardConnectionPool();
    }

    public Driver getDriver() {
        return driver;
    }

    public boolean isPassThroughMode() {
        return this.passThroughMode;
    }

    public short getPassThroughShardId() {
        return this.passThroughShardId;
    }

    public int getSequence() {
        return ++sequence; // sequence starts off at 0, thus first time it is called returns 1
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void processCommitFailure(Exception e) {
        // The boolean returned by handleException is discarded here and in
        // processMessageSendFailure; only the logging takes effect.
        handleException(e);
    }

    public void processMessageSendFailure(AbstractMessage message, Exception e) {
        handleException(e);
    }


    // Returns true for any MessagingException, or when a MySQLHelper created on each call
    // classifies the exception as failover-worthy; any other exception is logged at info level and
    // gives false.
    private boolean handleException(Exception e) {

        // always fail-over on messaging exception
        if (e instanceof MessagingException) {
            logger.error("dbS/Agent dead - failover not implemented yet", e);
            return true;
        }

        VendorHelper helper = new MySQLHelper();
        
        if (helper.isFailoverException(e)) return true;
        
        logger.info("Should we failover if we get this exception? " + e.getClass().getName() + ": " + e.getMessage());
        return false;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }
    

    public ShardResolver getShardResolver() {
        return shardResolver;
    }

    public String getUrl() {
        return url;
    }


    public Clob createClob() throws SQLException {
        throw new SQLFeatureNotSupportedException("createClob");
    }

    public Blob createBlob() throws SQLException {
        throw new SQLFeatureNotSupportedException("createBlob");
    }

    public NClob createNClob() throws SQLException {
        throw new SQLFeatureNotSupportedException("createNClob");
    }

    public SQLXML createSQLXML() throws SQLException {
        throw new SQLFeatureNotSupportedException("createSQLXML");
    }

    public boolean isValid(int timeout) throws SQLException {
        throw new SQLFeatureNotSupportedException("isValid");
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        throw new SQLClientInfoException();
    }

    public void setClientInfo(java.util.Properties properties) throws SQLClientInfoException {
        throw new SQLClientInfoException();
    }

    public String getClientInfo(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfo");
    }

    public java.util.Properties getClientInfo() throws SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfo");
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        throw new SQLFeatureNotSupportedException("createArrayOf");
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        throw new SQLFeatureNotSupportedException("createStruct");
    }

    public void setSchema(String schema) throws SQLException {
        throw new SQLFeatureNotSupportedException("setSchema");
    }

    public String getSchema() throws SQLException {
        throw new SQLFeatureNotSupportedException("getSchema");
    }

    public void abort(Executor executor) throws SQLException {
        throw new SQLFeatureNotSupportedException("abort");
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNetworkTimeout");
    }

    public int getNetworkTimeout() throws SQLException {
        throw new SQLFeatureNotSupportedException("getNetworkTimeout");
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
} // DbsConnection
