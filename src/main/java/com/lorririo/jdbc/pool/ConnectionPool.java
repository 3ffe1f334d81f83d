/*
 * Contract for handing out JDBC connections and taking them back after use.
 */
package com.lorririo.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionPool {
    public Connection borrowConnection() throws SQLException;
    
    public void returnConnection(Connection conn) throws SQLException;
}
