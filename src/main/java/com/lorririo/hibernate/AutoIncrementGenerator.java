/*
 * Hands out integer ids for Hibernate entities, one counter per table, by reserving blocks of ids
 * in a dbs_auto_increment table and serving them from memory. configure must run first: it reads
 * the four jdbc.* parameters and opens a dedicated connection with auto-commit off. generate is
 * synchronized and maps the entity to a table name. It returns the next id of that table's block;
 * when the block is used up it locks the table's row, moves nextvalue past a new block (or inserts
 * the row on first use) and commits.
 */
package com.lorririo.hibernate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.type.Type;

public class AutoIncrementGenerator implements IdentifierGenerator, Configurable {

    /**
     * Per-table state of the currently reserved id range.
     */
    class TableIdState {
        /**
         * Last id handed out for the table: returned as is right after a block is reserved, then
         * incremented on each later call.
         */
        public int value;

        /**
         * Highest id of the current block, inclusive, so a block holds batchSize + 1 ids.
         */
        public int maxReserved;
    }

    private static final Logger logger = Logger.getLogger(AutoIncrementGenerator.class);

    /**
     * Read once when the class loads, so later changes to the logger level do not switch debug
     * output.
     */
    private static final boolean DEBUG = logger.isDebugEnabled();

    /**
     * Keyed by the entity name without its package, so same-named classes in different packages
     * share one counter; touched only inside the synchronized generate.
     */
    protected final Map<String, TableIdState> map = new HashMap<String, TableIdState>();

    protected String jdbcDriver;
    protected String jdbcUrl;
    protected String jdbcUser;
    protected String jdbcPassword;

    public int batchSize = 100;

    /**
     * Single connection opened by configure and reused by every generate call; null until
     * configure has run.
     */
    protected Connection conn;

    public AutoIncrementGenerator() {
    }

    /* (non-Javadoc)
     * 
     * @see org.hibernate.id.Configurable#configure(org.hibernate.type.Type, java.util.Properties, org.hibernate.dialect.Dialect) */
    public void configure(Type type, Properties properties, Dialect dialect) throws MappingException {
        try {
            jdbcDriver = getProperty(properties, "jdbc.driver");
            jdbcUrl = getProperty(properties, "jdbc.url");
            jdbcUser = getProperty(properties, "jdbc.user");
            jdbcPassword = getProperty(properties, "jdbc.password");
            // Loading the driver class lets it register with DriverManager before the connection
            // is requested; the created instance is not kept.
            Class.forName(jdbcDriver).newInstance();
            conn = DriverManager.getConnection(jdbcUrl, jdbcUser, jdbcPassword);
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // With auto-commit off, the row lock from the SELECT FOR UPDATE in generate lasts
            // until the commit that ends the reservation.
            conn.setAutoCommit(false);
        } catch (Exception e) {
            throw new MappingException(e);
        }
    }

    private String getProperty(Properties prop, String key) throws MappingException {
        String value = prop.getProperty(key);
        if (value == null) { throw new MappingException("Parameter '" + key + "' was not specified in the <generator> element"); }
        return value;
    }

    /* (non-Javadoc)
     * 
     * @see org.hibernate.id.IdentifierGenerator#generate(org.hibernate.engine.SessionImplementor, java.lang.Object) */
    public synchronized Serializable generate(SessionImplementor session, Object object) throws HibernateException {
        try {
            String entityName = session.guessEntityName(object);
            String tableName = entityName;
            // For example a.b.Order gives table Order; a name without a dot, or whose only dot is
            // first, is used unchanged.
            int pos = tableName.lastIndexOf(".");
            if (pos > 0) {
                tableName = tableName.substring(pos + 1);
            }
            TableIdState state = map.get(tableName);
            if ((state == null) || (state.value >= state.maxReserved)) {
                // Need to get a new id from the database.
                if (state == null) {
                    state = new TableIdState();
                    map.put(tableName, state);
                }
                try {
                    // FOR UPDATE makes another connection reserving for the same table wait until this
                    // transaction commits, so blocks do not overlap.
                    PreparedStatement stmt = conn.prepareStatement("SELECT nextvalue FROM dbs_auto_increment WHERE tablename = ? FOR UPDATE");
                    stmt.setString(1, tableName);

                    ResultSet rs = stmt.executeQuery();

                    if (rs.next()) {
                        // We reserve the range 'value' -> 'maxReserved'
                        state.value = rs.getInt(1);
                        // If nextvalue is 102 and batchSize is 100, this block covers ids 102 to 202.
                        state.maxReserved = state.value + batchSize;
                        rs.close();
                        stmt.close();

                        // Now update the next value in the table.
                        if (DEBUG) {
                            logger.debug("Updating nextvalue for table " + tableName + " to " + (state.maxReserved + 1));
                        }
                        stmt = conn.prepareStatement("UPDATE dbs_auto_increment SET nextvalue = ? WHERE tablename = ?");
                        // Storing maxReserved + 1 starts the next block right after this one; in the
                        // example nextvalue becomes 203.
                        stmt.setInt(1, state.maxReserved + 1);
                        stmt.setString(2, tableName);
                        // Any row count other than one throws IllegalStateException, which is not a
                        // SQLException and passes the outer catch below unwrapped.
                        if (1 != stmt.executeUpdate()) {
                            throw new IllegalStateException();
                        }
                        stmt.close();
                    } else {
                        rs.close();
                        stmt.close();
                        // This must be the first time thru for this table.
                        // Start at 1, and reserve the next batchSize ids.
                        state.value = 1;
                        // With the default batchSize the first block is 1 to 101 and the inserted
                        // nextvalue is 102.
                        state.maxReserved = state.value + batchSize;
                        if (DEBUG) {
                            logger.debug("Inserting nextvalue for table " + tableName + " to " + (state.maxReserved + 1));
                        }
                        stmt = conn.prepareStatement("INSERT INTO dbs_auto_increment (tablename,nextvalue) VALUES (?,?)");
                        stmt.setString(1, tableName);
                        stmt.setInt(2, state.maxReserved + 1);
                        if (1 != stmt.executeUpdate()) { throw new IllegalStateException(); }
                        stmt.close();
                    }

                    // Covers both the update and the insert path, releasing the row lock before any id
                    // of the new block is returned.
                    conn.commit();
                } catch (SQLException | RuntimeException e) {
                    // The block was not reserved: forget it and release the row lock, so the next
                    // call reads the row again.
                    map.remove(tableName);
                    conn.rollback();
                    // Another process inserted the table's first row after the select found none:
                    // the reservation starts again and reads that row.
                    if (e instanceof SQLIntegrityConstraintViolationException) {
                        return generate(session, object);
                    }
                    throw e;
                }
            } else {
                // Generate the next number.
                state.value++;
            }
            if (DEBUG) {
                logger.debug("Returning " + state.value);
            }
            return Integer.valueOf(state.value);
        } catch (SQLException e) {
            throw new HibernateException(e);
        }
    }

}
