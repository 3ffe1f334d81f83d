/*
 * Bridges XA transaction calls onto the single DbsConnection of its DbsXaConnection. commit and
 * rollback go straight to that connection, ignoring the Xid and phase. start only checks its
 * flags, while end, forget and prepare just log. Every log line is prefixed with the connection's
 * URL.
 */
package com.lorririo.jdbc.xa;

import java.sql.SQLException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.apache.log4j.Logger;

public class DbsXaResource implements XAResource {
    
    protected static final Logger logger = Logger.getLogger(DbsXaResource.class);
    
    protected DbsXaConnection xaConnection;
    
    /**
     * Stored and returned by the timeout accessors; nothing here acts on it.
     */
    protected int transactionTimeout = 30000;
    
    public DbsXaResource(final DbsXaConnection xaConnection) {
        this.xaConnection = xaConnection;
    }
    
    public void commit(Xid xid, boolean onePhase) throws XAException {
        logger.info(logMessagePrefix() + "commit(" + toString(xid) + ", onePhase=" + onePhase + ")");
        try {
            xaConnection.connection.commit();
        } catch (SQLException e) {
            logger.error("commit failed", e);
            // SQL failures become an XAException carrying only the message, with no XA error code.
            throw new XAException("commit failed: "+e.getMessage());
        }
    }
    
    public void end(Xid xid, int flags) throws XAException {
        logger.info(logMessagePrefix() + "end(" + toString(xid) + ", " + flags + ")");
    }
    
    public void forget(Xid xid) throws XAException {
        logger.info(logMessagePrefix() + "forget(" + toString(xid) + ")");
    }
    
    public int getTransactionTimeout() throws XAException {
        return transactionTimeout;
    }
    
    /**
     * ret is never changed, so this returns false for every resource, and a transaction manager
     * treats each one as a separate resource manager.
     */
    public boolean isSameRM(XAResource xaResource) throws XAException {
        logger.info(logMessagePrefix() + "isSameRM(" + xaResource + ")");
        boolean ret = false;
        if (xaResource instanceof DbsXaResource) {
        }
        logger.info(logMessagePrefix() + "isSameRM(" + xaResource + ") returning " + ret);
        return ret;
    }
    
    public int prepare(Xid xid) throws XAException {
        logger.info(logMessagePrefix() + "prepare(" + toString(xid) + ")");
        // Zero is XAResource.XA_OK, so prepare always votes to commit without touching the
        // connection.
        return 0;
    }
    
    public Xid[] recover(int flags) throws XAException {
        // Transaction recovery not yet supported
        logger.info(logMessagePrefix() + "recover(" + flags + ")");
        throw new UnsupportedOperationException();
    }
    
    public void rollback(Xid xid) throws XAException {
        logger.info(logMessagePrefix() + "rollback(" + toString(xid) + ")");
        try {
            xaConnection.connection.rollback();
        } catch (SQLException e) {
            logger.error("rollback failed", e);
            throw new XAException("rollback failed: "+e.getMessage());
        }
    }
    
    public boolean setTransactionTimeout(int transactionTimeout) throws XAException {
        this.transactionTimeout = transactionTimeout;
        return true;
    }
    
    public void start(Xid xid, int flags) throws XAException {
        logger.info(logMessagePrefix() + "start(" + toString(xid) + ", " + flags + ")");
        // New, joined and resumed branches are accepted and otherwise ignored. Any other flag
        // value, including a combination, is rejected with XAER_INVAL.
        switch (flags) {
        case XAResource.TMNOFLAGS:
        case XAResource.TMJOIN:
        case XAResource.TMRESUME:
            break;
        default:
            throw new XAException(XAException.XAER_INVAL);
        }
    }
    
    /**
     * Only the global transaction id is shown, as each byte's signed decimal value with no
     * separator, so bytes 1 and 23 give GTRID:123. The branch qualifier is left out.
     */
    private String toString(Xid xid) {
        StringBuilder b = new StringBuilder();
        byte[] txid = xid.getGlobalTransactionId();
        b.append("GTRID:");
        for (int i=0; i<txid.length; i++) {
            b.append(Byte.toString(txid[i]));
        }
        return b.toString();
    }
    
    private String logMessagePrefix() {
        return "[" + xaConnection.connection.getUrl() + "] ";
    }
    
}
