/*
 * Adds XA access to DbsDataSource by wrapping each connection it opens in a DbsXaConnection.
 */
package com.lorririo.jdbc.xa;

import com.lorririo.jdbc.DbsConnection;
import com.lorririo.jdbc.optional.DbsDataSource;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.sql.XADataSource;

import org.apache.log4j.Logger;

public class DbsXaDataSource extends DbsDataSource implements XADataSource {
    private static final Logger logger = Logger.getLogger(DbsXaDataSource.class);
    
    public XAConnection getXAConnection() throws SQLException {
        // The cast throws ClassCastException if the inherited getConnection returns anything other
        // than a DbsConnection.
        return new DbsXaConnection((DbsConnection)getConnection());
    }
    
    public XAConnection getXAConnection(String user, String password) throws SQLException {
        return new DbsXaConnection((DbsConnection)getConnection(user, password));
    }
}
