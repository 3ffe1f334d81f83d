/*
 * Exposes a DbsConnection as an XAConnection: getConnection hands back the wrapped connection
 * itself, and close closes it. Each XA resource drives commit and rollback on that same
 * connection.
 */
package com.lorririo.jdbc.xa;

import com.lorririo.jdbc.DbsConnection;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

public class DbsXaConnection implements XAConnection {
    
    protected DbsConnection connection;
    
    public DbsXaConnection(final DbsConnection connection) {
	this.connection = connection;
    }
    
    /**
     * Every call builds a fresh DbsXaResource, and all of them share this wrapper's connection.
     */
    public XAResource getXAResource() throws SQLException {
	return new DbsXaResource(this);
    }
    
    /**
     * Callers get the physical connection rather than a separate handle, so closing it closes the
     * wrapped connection.
     */
    public Connection getConnection() throws SQLException {
	return connection;
    }
    
    public void close() throws SQLException {
	connection.close();
    }
    
    public void addConnectionEventListener(ConnectionEventListener connectionEventListener) {
    }
    
    public void removeConnectionEventListener(ConnectionEventListener connectionEventListener) {
    }
    
    public void addStatementEventListener(StatementEventListener statementEventListener) {
    }
    
    public void removeStatementEventListener(StatementEventListener statementEventListener) {
    }
    
}
