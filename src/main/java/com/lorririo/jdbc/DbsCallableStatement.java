/*
 * Provides the CallableStatement form of a prepared statement by extending DbsPreparedStatement,
 * so that a connection can hand out one object that also satisfies the callable interface. The
 * constructor only forwards the connection and SQL text upward, and this class keeps no state of
 * its own. Every callable-specific method here throws whatever Driver.unsupportedOperation()
 * builds: registering OUT parameters, reading any parameter back, and setting parameters by name.
 * Setters and execute methods taking a numeric parameter index are not overridden here, so they
 * run the inherited DbsPreparedStatement code unchanged.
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
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Callable statement whose stored-procedure specific operations are not supported;
 * each of them throws.
 */
public class DbsCallableStatement extends DbsPreparedStatement implements CallableStatement {
    /**
     * Both arguments go straight to the DbsPreparedStatement constructor, so any checks on a null
     * connection or null SQL happen there and not here.
     */
    public DbsCallableStatement(DbsConnection vconn, String sql) {
        super(vconn, sql);
    }

    /**
     * No OUT parameter is ever recorded, so none of the index- or name-based getters below has a
     * value to return. A caller that calls registerOutParameter before execute fails here, before
     * the statement runs.
     */
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        // The throw keyword is required because Driver.unsupportedOperation() only builds the
        // exception. Writing the call without throw would leave this method to return normally and
        // silently ignore the registration.
        throw Driver.unsupportedOperation();
    }

    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * Throws rather than returning false. A value of false would claim that a column or parameter
     * had been read and was non-null, and no read can succeed on this class.
     */
    public boolean wasNull() throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The parameterIndex is never examined, so index 0, negative indexes and indexes past the last
     * placeholder all give the same exception.
     */
    public String getString(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public boolean getBoolean(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public byte getByte(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public short getShort(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public int getInt(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public long getLong(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public float getFloat(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public double getDouble(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * Matches the deprecated interface method that takes an explicit scale. It throws just like
     * the non-deprecated getBigDecimal(int) overload further down.
     */
    @Deprecated
    public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public byte[] getBytes(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Date getDate(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Time getTime(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Timestamp getTimestamp(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Object getObject(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The type map is never consulted. Passing null or an empty map makes no difference to the
     * outcome.
     */
    public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Ref getRef(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Blob getBlob(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Clob getClob(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Array getArray(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The Calendar argument is ignored, so no time-zone adjustment is attempted before the throw.
     * The same holds for the getTime and getTimestamp overloads that take a Calendar.
     */
    public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * All registerOutParameter overloads throw, whether the parameter is given by index or by name
     * and whatever the sqlType, scale or typeName.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public URL getURL(int parameterIndex) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * This is the first of the name-based setters. Java picks an overload from the static type of
     * the first argument, so setInt("id", 5) lands on the throwing method here, while setInt(1, 5)
     * runs the inherited index-based setter and works as that class allows.
     */
    public void setURL(String parameterName, URL val) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The sqlType is not checked. A valid java.sql.Types constant and an arbitrary int both reach
     * the same throw.
     */
    public void setNull(String parameterName, int sqlType) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setBoolean(String parameterName, boolean x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setByte(String parameterName, byte x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setShort(String parameterName, short x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setInt(String parameterName, int x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setLong(String parameterName, long x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setFloat(String parameterName, float x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setDouble(String parameterName, double x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * A null value is not treated specially. The method throws before x is looked at.
     */
    public void setString(String parameterName, String x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setBytes(String parameterName, byte[] x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setDate(String parameterName, Date x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setTime(String parameterName, Time x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The stream is neither read nor closed here, and the length is not checked. The caller keeps
     * ownership of the stream after the exception.
     */
    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The target type and scale are ignored. Code that relies on named object binding has to
     * switch to the inherited index-based setObject overloads.
     */
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setObject(String parameterName, Object x) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The typeName is not checked, so null, empty or user-defined type names all give the same
     * exception.
     */
    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * This starts the name-based getters, which mirror the index-based ones above. None of them
     * looks at parameterName, so an unknown name, a null name and a correct name all fail the same
     * way.
     */
    public String getString(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public boolean getBoolean(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public byte getByte(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public short getShort(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public int getInt(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public long getLong(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public float getFloat(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public double getDouble(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public byte[] getBytes(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Date getDate(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Time getTime(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Timestamp getTimestamp(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Object getObject(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public BigDecimal getBigDecimal(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * Same as the index-based form: the map is unused, and the call fails before any type
     * conversion could begin.
     */
    public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Ref getRef(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Blob getBlob(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Clob getClob(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Array getArray(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * The cal argument is ignored here, as in getTime and getTimestamp below.
     */
    public Date getDate(String parameterName, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Time getTime(String parameterName, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    /**
     * This is the last of the callable methods. Like the rest, it throws before any URL parsing,
     * so no MalformedURLException path exists here.
     */
    public URL getURL(String parameterName) throws SQLException {
        throw Driver.unsupportedOperation();
    }

    public RowId getRowId(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException("getRowId");
    }

    public RowId getRowId(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException("getRowId");
    }

    public void setRowId(String parameterName, RowId x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setRowId");
    }

    public void setNString(String parameterName, String x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNString");
    }

    public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    public void setNClob(String parameterName, NClob x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public void setBlob(String parameterName, InputStream x, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public NClob getNClob(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException("getNClob");
    }

    public NClob getNClob(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException("getNClob");
    }

    public void setSQLXML(String parameterName, SQLXML x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setSQLXML");
    }

    public SQLXML getSQLXML(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException("getSQLXML");
    }

    public SQLXML getSQLXML(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException("getSQLXML");
    }

    public String getNString(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException("getNString");
    }

    public String getNString(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException("getNString");
    }

    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException("getNCharacterStream");
    }

    public Reader getNCharacterStream(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException("getNCharacterStream");
    }

    public Reader getCharacterStream(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException("getCharacterStream");
    }

    public Reader getCharacterStream(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException("getCharacterStream");
    }

    public void setBlob(String parameterName, Blob x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setClob(String parameterName, Clob x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void setNCharacterStream(String parameterName, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    public void setClob(String parameterName, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    public void setBlob(String parameterName, InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    public void setNClob(String parameterName, Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }

    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
        throw new SQLFeatureNotSupportedException("getObject");
    }
}
