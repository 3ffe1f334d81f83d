/*
 * Hands out increasing integer ids per table name from blocks reserved in the dbs_auto_increment
 * table over one master connection. Each table's current and last reserved id are cached in the
 * map, so most calls only bump a counter. When a block runs out, the row is read under FOR UPDATE,
 * advanced and committed. The methods are synchronized, so each instance serves one caller at a
 * time.
 */
package com.lorririo.jdbc.utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class IDGenerator {
    private static final Logger logger = Logger.getLogger(IDGenerator.class);

    protected Map<String,TableIdState> map = new HashMap<String,TableIdState>();
    
    protected Connection masterConn;
    
    /**
     * Auto-commit is turned off so the row lock taken by the select is held until the explicit
     * commit after the update.
     */
    public IDGenerator(Connection masterConn) throws SQLException {
        this.masterConn = masterConn;
        masterConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        masterConn.setAutoCommit(false);
    }
    
    public synchronized int getNextId(String tableName) throws SQLException {
        long t1 = System.currentTimeMillis();
        
        TableIdState state = map.get(tableName);
        // Ids from value to maxReserved inclusive belong to this instance. For example, after a
        // fresh insert value=1 and maxReserved=1001, so calls return 1 through 1001 before
        // reloading.
        if ((state!=null) && (state.value < state.maxReserved)) {
            state.value++;
        } else {
            if (state==null) {
                state = new TableIdState();
                map.put(tableName,state);
            }
            
            try {
                PreparedStatement stmt;
                stmt = masterConn.prepareStatement("SELECT nextvalue FROM dbs_auto_increment WHERE tablename = ? FOR UPDATE");
                stmt.setString(1,tableName);
                ResultSet rs = stmt.executeQuery();
                if (rs.next()) {
                    state.value = rs.getInt(1);
                    state.maxReserved = state.value + BATCH_SIZE;
                    rs.close();
                    stmt.close();
                    // The row now points past the block: a read nextvalue of 1002 gives ids 1002 to
                    // 2002 and stores 2003. Matching the old value makes any concurrent change fail
                    // with IllegalStateException.
                    stmt = masterConn.prepareStatement("UPDATE dbs_auto_increment SET nextvalue = ? WHERE tablename = ? AND nextvalue = ?");
                    stmt.setInt(1,state.maxReserved+1);
                    stmt.setString(2,tableName);
                    stmt.setInt(3,state.value);
                    if (1!=stmt.executeUpdate()) throw new IllegalStateException();
                    stmt.close();
                } else {
                    rs.close();
                    stmt.close();
                    state.value = 1;
                    state.maxReserved = state.value + BATCH_SIZE;
                    stmt = masterConn.prepareStatement("INSERT INTO dbs_auto_increment (tablename,nextvalue) VALUES (?,?)");
                    stmt.setString(1,tableName);
                    stmt.setInt(2,state.maxReserved+1);
                    if (1!=stmt.executeUpdate()) throw new IllegalStateException();
                    stmt.close();
                }
                masterConn.commit();
            } catch (SQLException | RuntimeException e) {
                // The block was not reserved: forget it, so the next call reads the row again.
                map.remove(tableName);
                masterConn.rollback();
                throw e;
            }
        }
        
        long t2 = System.currentTimeMillis();
        long time = t2-t1;
        if (time>10) {
            logger.warn("IDGen took "+time+"ms");
        }
        
        return state.value;
    }
    
    /**
     * Only the stored row is deleted. This instance keeps handing out its cached block, and its
     * next reload finds no row and restarts at 1.
     */
    public synchronized void reset(String tableName) throws SQLException {
        logger.info("Resetting auto increment value for " + tableName);
        PreparedStatement stmt;
        stmt = masterConn.prepareStatement("DELETE FROM dbs_auto_increment WHERE tablename = ?");
        stmt.setString(1,tableName);
        stmt.executeUpdate();
        stmt.close();
        masterConn.commit();
    }
    
    class TableIdState {
        public int value;
        public int maxReserved;
    }
    
    protected int BATCH_SIZE = 1000;
    
}
