/*
 * Base of the analyzing JDBC drivers. A subclass names the delegate driver class and the target
 * URL that it reads from its properties resource (/lorririo/properties/<Driver>.properties). An
 * application connects with a "jdbc:analyze:" URL: the connection is opened on the target URL
 * through the delegate, and every call that the application makes on it, on its statements and
 * on their result sets is written to a client log as one record for LogProcessor:
 *
 *   [lorriRio][thread id][timestamp ms][duration ms] Statement.executeQuery(String) {"select 1"}
 *   [dbsEnd]
 *
 * The log goes to <log.dir>/<Driver>.log, log.dir coming from the same properties resource
 * (default client-logs).
 */
package com.lorririo.analyze.driver.jdbc.impl;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import com.lorririo.core.util.PropertiesUtility;

public abstract class AbstractDriver implements Driver {

	public static final String URL_PREFIX = "jdbc:analyze:";

	private PrintWriter log;

	public abstract String getDelegateDriverClassName();

	public abstract String getDelegateTargetURL();

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		try {
			Driver delegate = (Driver) Class.forName(getDelegateDriverClassName()).newInstance();
			Connection conn = delegate.connect(getDelegateTargetURL(), info);
			if (conn == null) {
				throw new SQLException("The delegate driver does not accept " + getDelegateTargetURL());
			}
			return (Connection) wrap(conn, Connection.class);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException("Failed to load delegate driver " + getDelegateDriverClassName(), e);
		}
	}

	/** Returns a proxy of the given java.sql interface that logs each call on target. */
	protected Object wrap(final Object target, final Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				long start = System.currentTimeMillis();
				Object result;
				try {
					result = method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				} finally {
					logCall(type, method, args, start);
				}
				Class<?> returned = method.getReturnType();
				if (result != null && returned.isInterface() && returned.getName().startsWith("java.sql.")) {
					return wrap(result, returned);
				}
				return result;
			}
		});
	}

	protected synchronized void logCall(Class<?> type, Method method, Object[] args, long start) throws Exception {
		if (log == null) {
			String logDir = new PropertiesUtility("/lorririo/properties/" + getClass().getSimpleName() + ".properties")
					.getProperty("log.dir");
			File dir = new File(logDir == null ? "client-logs" : logDir);
			dir.mkdirs();
			log = new PrintWriter(new FileWriter(new File(dir, getClass().getSimpleName() + ".log"), true), true);
		}
		StringBuilder sb = new StringBuilder("[lorriRio][").append(Thread.currentThread().getId()).append("][")
				.append(start).append("][").append(System.currentTimeMillis() - start).append("] ")
				.append(type.getSimpleName()).append('.').append(method.getName()).append('(');
		Class<?>[] types = method.getParameterTypes();
		for (int i = 0; i < types.length; i++) {
			sb.append(i > 0 ? ", " : "").append(types[i].getSimpleName());
		}
		sb.append(')');
		if (args != null && args.length > 0) {
			sb.append(" {");
			for (int i = 0; i < args.length; i++) {
				sb.append(i > 0 ? ", " : "").append(literal(args[i]));
			}
			sb.append('}');
		}
		log.println(sb);
		log.println("[dbsEnd]");
	}

	private static String literal(Object value) {
		if (value == null || value instanceof Number || value instanceof Boolean) {
			return String.valueOf(value);
		}
		return '"' + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
