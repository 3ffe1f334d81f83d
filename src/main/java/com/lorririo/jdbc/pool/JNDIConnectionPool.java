/*
 * Hands out connections from a DataSource that is looked up once by JNDI name at construction.
 * Borrowing asks the DataSource for a connection, and returning just closes it, leaving any
 * pooling to the DataSource itself.
 */
package com.lorririo.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class JNDIConnectionPool implements ConnectionPool {
    protected static final Logger logger = Logger.getLogger(JNDIConnectionPool.class);
    
    protected DataSource dataSource;
    
    /**
     * A failed lookup throws NamingException from the constructor.
     */
    public JNDIConnectionPool(String jndiName) throws NamingException {
	InitialContext ctx = new InitialContext();
	logger.info("Looking up DataSource using JNDI name"+jndiName);
	this.dataSource = (DataSource) ctx.lookup(jndiName);
    }
    
    public Connection borrowConnection() throws SQLException {
	return dataSource.getConnection();
    }
    
    public void returnConnection(Connection conn) throws SQLException {
	// Just close the connection
	conn.close();
    }
}
