/*
 * Prepared statement that stores bound values in a fixed-size array and runs its SQL through the
 * inherited DbsStatement execute methods, which read the values via the overridden getParameters,
 * getParameterCount and getParameter. Each setter funnels into setObject(int, Object), which
 * writes the 1-based index into the array and raises parameterCount to the highest index set.
 * addBatch snapshots the array into a Batch, and executeBatch replays each Batch through
 * executeUpdate.
 */
package com.lorririo.jdbc;

import java.sql.SQLXML;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.RowId;
import java.sql.NClob;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DbsPreparedStatement extends DbsStatement implements PreparedStatement {

    protected String sql;
    protected Object[] parameters;
    protected int parameterCount = 0;

    protected List<Batch> batches;

    public DbsPreparedStatement() {
        // This constructor passes a null connection and leaves sql and parameters unset; init
        // later sets the connection, the SQL and a fresh parameter array.
        super(null);
    }

    public DbsPreparedStatement(DbsConnection dbsConnection, String sql) {

        super(dbsConnection);
        this.sql = sql;
        // Sized by the connection's maxStmtParameter (default 100), which also caps the index
        // setObject accepts.
        this.parameters = new Object[dbsConnection.maxStmtParameter];
    }

    /**
     * Used to re-initialize a pooled PreparedStatement.
     */
    public void init(DbsConnection dbsConnection, String sql) {
        this.dbsConnection = dbsConnection;
        this.sql = sql;
        this.parameters = new Object[dbsConnection.maxStmtParameter];
        this.parameterCount = 0;
    }

    @Override
    public void close() throws SQLException {
        super.close();
        batches = null;
    }

    // ----------------------------------------------------------------------
    // general methods
    // ----------------------------------------------------------------------

    public ResultSet executeQuery() throws SQLException {
        return super.executeQuery(sql);
    }

    public int executeUpdate() throws SQLException {
        return super.executeUpdate(sql);
    }

    // ----------------------------------------------------------------------
    // parameters/statements methods
    // ----------------------------------------------------------------------

    @Override
    protected int getParameterCount() {
        return parameterCount;
    }

    @Override
    public Object getParameter(int i) {
        // Takes a 0-based array index, unlike the 1-based JDBC setters.
        return parameters[i];
    }

    @Override
    protected Object[] getParameters() {
        return parameters;
    }

    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        setObject(parameterIndex, new SQLNullValue(sqlType));
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        setObject(parameterIndex, Boolean.valueOf(x));
    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
        setObject(parameterIndex, Byte.valueOf(x));
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        setObject(parameterIndex, Short.valueOf(x));
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        setObject(parameterIndex, Integer.valueOf(x));
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        setObject(parameterIndex, Long.valueOf(x));
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        setObject(parameterIndex, Float.valueOf(x));
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        setObject(parameterIndex, Double.valueOf(x));
    }

    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        setObject(parameterIndex, x);
    }

    public void setString(int parameterIndex, String x) throws SQLException {
        setObject(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        setObject(parameterIndex, x);
    }

    public void setDate(int parameterIndex, Date x) throws SQLException {
        setObject(parameterIndex, x);
    }

    public void setTime(int parameterIndex, Time x) throws SQLException {
        setObject(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        setObject(parameterIndex, x);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
        setObject(parameterIndex, x);
    }

    @Deprecated
    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void clearParameters() throws SQLException {
        // Only the count is reset; old values stay in the array until they are overwritten, but a
        // count of 0 hides them from execution.
        this.parameterCount = 0;
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
        // target type and scale are ignored
        setObject(parameterIndex, x);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        setObject(parameterIndex, x);
    }

    public void setObject(int parameterIndex, Object x) throws SQLException {

        // An index equal to the maximum is allowed: with 100, setInt(100, x) writes
        // parameters[99], while 101 throws. An index of 0 or below fails on the array access
        // instead.
        if (parameterIndex > dbsConnection.maxStmtParameter) {
            throw new IllegalStateException("Exceeded pre-configured MAX_STMT_PARAMETERS (" + dbsConnection.maxStmtParameter + ")");
        }

        parameters[parameterIndex - 1] = x; // JDBC parameter indexes are 1-based

        // parameterCount is the highest index set, not the number of values set: setting only
        // index 3 gives 3, with slots 0 and 1 left as they were.
        if (parameterIndex > parameterCount) {
            parameterCount = parameterIndex;
        }
    }

    public boolean execute() throws SQLException {

        // isQuery on the SQL text picks the path; a query keeps its result set for getResultSet
        // and answers true, an update answers false.
        if (isQuery(sql)) {
            resultSet = (DbsResultSet) executeQuery();
            return true;
        }
        executeUpdate();
        return false;
    }
    // ----------------------------------------------------------------------
    // statement batch methods
    // ----------------------------------------------------------------------

    public void addBatch() throws SQLException {

        if (batches == null) batches = new ArrayList<Batch>(10);

        // Batch keeps a reference to the current array, not a copy, so a new array is made below
        // before any further setter can change the batched row.
        Batch batch = new Batch(parameters, parameterCount);
        batches.add(batch);

        // keep the current values in a fresh array so the batched one stays unchanged
        parameters = new Object[dbsConnection.maxStmtParameter];
        // Values carry over to the next row. After setting 1 and 2 and calling addBatch, setting
        // only 2 for the next row keeps the previous value of parameter 1, and parameterCount is
        // unchanged.
        System.arraycopy(batch.parameters, 0, parameters, 0, parameterCount);
    }

    @Override
    public void clearBatch() throws SQLException {
        if (batches != null) {
            batches.clear();
        }
    }

    @Override
    public int[] executeBatch() throws SQLException {

        if (batches == null) {
            // With no addBatch since construction or close, no updates run and an empty array is
            // returned.
            return new int[0];
        }

        int[] ret = new int[batches.size()];

        int i = 0;
        for (Batch b : batches) {
            // Each row swaps in its own array and count before executeUpdate, so afterwards
            // parameters refers to the last row's array. If an update throws, the later rows do
            // not run and the list is not cleared.
            this.parameters = b.parameters;
            this.parameterCount = b.paramCount;
            ret[i++] = executeUpdate();
        }

        clearBatch();

        return ret;
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setRef(int i, Ref x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setBlob(int i, Blob x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setClob(int i, Clob x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setArray(int i, Array x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setNull(int paramIndex, int sqlType, String typeName) throws SQLException {
        // typeName is ignored; only the SQL type is recorded in the null marker.
        setObject(paramIndex, new SQLNullValue(sqlType));
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * Holds the array reference handed to it; addBatch relies on replacing its own array
     * afterwards so the stored row keeps its values.
     */
    class Batch {

        public Object[] parameters;
        public int paramCount;

        Batch(Object[] parameters, int paramCount) {
            this.parameters = parameters;
            this.paramCount = paramCount;
        }
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setRowId");
    }

    public void setNString(int parameterIndex, String x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNString");
    }

    public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    public void setNClob(int parameterIndex, NClob x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setSQLXML");
    }

    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public void setBlob(int parameterIndex, InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }
}
