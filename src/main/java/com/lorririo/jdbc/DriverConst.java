/*
 * Holds the JDBC driver's static switches. Most are read once from JVM system properties through
 * ConfigHelper when the class loads, each with a default, and two are fixed numeric defaults.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ConfigHelper;

public class DriverConst {

	/**
	 * This defaults to true. The value is fixed at class load, so changing the property later has
	 * no effect.
	 */
	protected static final boolean WRITE_STATEMENT_TO_TOPIC = ConfigHelper.getSystemPropertyAsBoolean("dbs.messaging.writeStmt", true);
	protected static final boolean WRITE_STATEMENT_MESSAGE_IN_PARALLEL = ConfigHelper.getSystemPropertyAsBoolean("dbs.messaging.parallel", true);
	protected static final boolean WRITE_COMMIT_TO_TOPIC = ConfigHelper.getSystemPropertyAsBoolean("dbs.messaging.writeCommit", true);
	protected static final boolean WRITE_JDBC = ConfigHelper.getSystemPropertyAsBoolean("dbs.jdbc.enable", true);

	/**
	 * Unlike its neighbours, this is hard-coded and not read from a property.
	 */
	protected static final boolean CACHE_JDBC_STATEMENTS = false;
	protected static final boolean CACHE_DBS_CONNECTIONS = ConfigHelper.getSystemPropertyAsBoolean("dbs.cache.dbsconn", true);
	protected static final boolean CACHE_DBS_STATEMENTS = ConfigHelper.getSystemPropertyAsBoolean("dbs.cache.dbsstmt", true);
	protected static final boolean SUPPORT_STMT_GET_WARNINGS = ConfigHelper.getSystemPropertyAsBoolean("dbs.stmt.getwarnings", false);

	public static final int DEFAULT_MAX_STATEMENT = 100;

	public static final int DEFAULT_DBS_COMMIT_TIMEOUT = 3000;
}
