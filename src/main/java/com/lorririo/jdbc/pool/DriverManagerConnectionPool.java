/*
 * Keeps a bounded pool of JDBC connections opened through DriverManager for one URL and login. The
 * constructor loads the driver class, then builds a commons-pool GenericObjectPool whose factory
 * opens, checks and closes connections. borrowConnection and returnConnection pass straight
 * through to that pool and turn non-SQL failures into SQLException. Connections come out with
 * auto-commit off, so callers must commit or roll back before returning them.
 */
package com.lorririo.jdbc.pool;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

public class DriverManagerConnectionPool implements ConnectionPool {
    protected static final Logger logger = Logger.getLogger(DriverManagerConnectionPool.class);

    private Class driverClass;
    private ObjectPool pool;

    public DriverManagerConnectionPool(String driverClassname, final String url, final String user, final String password) throws SQLException {
	try {
	    // With no class name given, the MySQL driver class is loaded.
	    if (driverClassname == null) {
		driverClassname = "com.mysql.jdbc.Driver";
	    }
	    if (driverClass == null) {
		// Loading and instantiating the driver class lets it register with DriverManager, which
		// makeObject relies on. Any failure here becomes an SQLException carrying only the
		// message.
		driverClass = Class.forName(driverClassname);
		Driver driver = (Driver)driverClass.newInstance();
	    }
	} catch (Exception e) {
	    logger.error("error", e);
	    throw new SQLException(e.getMessage());
	}
	GenericObjectPool.Config config = new GenericObjectPool.Config();
	// At most 50 connections are borrowed at once, and a negative maxIdle puts no cap on idle
	// ones. testOnBorrow runs validateObject before each hand-out.
	config.maxActive = 50;
	config.maxIdle = -1;
	config.testOnBorrow = true;

	PoolableObjectFactory poolableObjectFactory = new PoolableObjectFactory() {
	    public Object makeObject() throws Exception {
		Connection conn = DriverManager.getConnection(url, user, password);
		conn.setAutoCommit(false);
		return conn;
	    }
	    public void destroyObject(Object o) throws Exception {
		try {
		    Connection conn = (Connection)o;
		    if (!conn.isClosed()) {
			conn.close();
		    }
		} catch (Exception e) {
		    logger.error("Could not close connection", e);
		}
	    }
	    public boolean validateObject(Object o) {
		try {
		    Connection conn = (Connection)o;
		    // If this query fails, validateObject returns false and the pool discards the
		    // connection instead of lending it.
		    PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM DUAL");
		    ResultSet rs = stmt.executeQuery();                                
		    rs.close();
		    stmt.close();
		    return true;
		} catch (Exception e) {
		    logger.error("validateObject() failed", e);
		    return false;
		}
	    }
	    // Activate the connection before passing it out
	    public void activateObject(Object o) throws Exception {
	    }
	    // Passivate the object before returning it to the pool
	    public void passivateObject(Object o) throws Exception {
	    }
	};
	pool = new GenericObjectPool(poolableObjectFactory, config);
	
    }

    public Connection borrowConnection() throws SQLException {
	try {
	    return (Connection)pool.borrowObject();
	} catch (SQLException sqle) {
	    throw sqle;
	} catch (Exception e) {
	    logger.error("Failed to get connection from pool", e);
	    throw new SQLException("Failed to get connection from pool: "+e.getMessage());
	}
    }

    public void returnConnection(Connection conn) throws SQLException {
	try {
	    pool.returnObject(conn);
	} catch (SQLException sqle) {
	    throw sqle;
	} catch (Exception e) {
	    logger.error("Failed to return connection to pool", e);
	    throw new SQLException("Failed to return connection to pool: "+e.getMessage());
	}
    }
}
