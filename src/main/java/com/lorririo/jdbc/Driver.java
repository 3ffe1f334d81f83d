/*
 * JDBC driver for jdbc:lorririo: URLs that registers itself with DriverManager when the class
 * loads. connect reads shard-config.xml from the directory named in the URL, where an optional
 * ?shard=N fixes a single shard. It caches the parsed ClientConfig per URL in a static map and
 * chooses a ShardResolver. It then returns either a new DbsConnection or one borrowed from a
 * per-URL pool, depending on DriverConst.CACHE_DBS_CONNECTIONS. Transaction ids combine a UUID
 * made once per class load with a synchronized counter; as a ChannelListener it accepts every
 * message and ignores it.
 */
package com.lorririo.jdbc;

import com.lorririo.core.ProductConst;
import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ConfigReader;
import com.lorririo.jdbc.messaging.DbsMessagingClient;
import com.lorririo.jdbc.utility.DbsObjectFactory;
import com.lorririo.jdbc.utility.DbsObjectPool;
import com.lorririo.jdbc.utility.DbsObjectPoolFactory;

import java.sql.SQLFeatureNotSupportedException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.UUID;

import org.apache.catalina.tribes.ChannelListener;
import org.apache.catalina.tribes.Member;
import org.apache.log4j.Logger;

public class Driver implements java.sql.Driver, ChannelListener {
    
    /*--------------------------------------------------------------
     |             C O N S T A N T S                                 |
     -------------------------------------------------------------*/

    /** log4j logger */
	private static final Logger logger = Logger.getLogger(Driver.class);

	/**
	 * Compared without regard to case in acceptsURL and connect.
	 */
	private static final String JDBC_URL_PREFIX = "jdbc:lorririo:";

	/** shared connection pool */
	protected final ShardConnectionPool shardConnectionPool = new ShardConnectionPool();

	/*--------------------------------------------------------------
     |             S T A T I C   F I E L D S                         |
      -------------------------------------------------------------*/

	/** txid generator */
	private static long txid = 1;

	/** db configs */
	protected static final Map<String,ClientConfig> dbConfigMap = new ConcurrentHashMap<String,ClientConfig>();

	/** unique random id. used when generating txid */
	protected static String uniqueID;
	
	protected DbsMessagingClient messagingClient;
	
	/**
	 * Keyed by the lower-cased URL, whereas dbConfigMap uses the URL exactly as given.
	 */
	protected final Map<String,DbsObjectPool> connectionPoolMap = new ConcurrentHashMap<String,DbsObjectPool>();

	static {
		try {
			logger.info(ProductConst.PRODUCT_NAME + " v" + ProductConst.PRODUCT_VERSION);
			logger.info("Copyright (c) 2008 Sample Vendor Inc.");
			logger.info("MaxVirtualShards : " + ProductConst.MAX_VIRTUAL_SHARDS);
			logger.info("MaxPhysicalShards: " + ProductConst.MAX_PHYSICAL_SHARDS);

			// Fixed for the life of the loaded class, so it separates transaction ids issued by
			// different loads.
			uniqueID = UUID.randomUUID().toString();
			logger.info("UUID = "+uniqueID);

			// register driver
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			// A registration failure surfaces as ExceptionInInitializerError, which makes the
			// class unusable.
			throw new ExceptionInInitializerError(e);
		}
	}
	

	/*--------------------------------------------------------------
     |             M E T H O D S                                     |
     -------------------------------------------------------------*/

    public Driver() throws SQLException {
	}
    
	public Connection connect(String url, Properties info) throws SQLException {
		// Returning null for a URL it does not handle lets DriverManager try other drivers.
		if (!acceptsURL(url)) {
			return null;
		}

		try {
			ClientConfig clientConfig = null;
			
			// A cache hit needs exactly the same URL string; any other spelling reads the config
			// file again.
			clientConfig = dbConfigMap.get(url);
			
			File configPath = null;

			boolean fixedShardMode = false;
			short fixedShardId = -1;
			
			if (clientConfig == null) {
				if (!url.toLowerCase().startsWith(JDBC_URL_PREFIX)) {
					throw new IllegalStateException();
				}
				
				String shard_equals = "?shard=";
				
				String configURL;
				// For "jdbc:lorririo:/etc/dbs?shard=2" the config directory is "/etc/dbs" and
				// fixed shard 2 is enabled. A non-numeric id throws NumberFormatException, which
				// is wrapped below.
				int pos = url.indexOf(shard_equals);
				if (pos < 0) {
					configURL = url.substring(JDBC_URL_PREFIX.length()); 	
				} else {
					configURL = url.substring(JDBC_URL_PREFIX.length(), pos); 	
					fixedShardMode = true;
					fixedShardId = Short.parseShort(url.substring(pos+shard_equals.length()));
				}

				configPath = new File(configURL);
				if (!configPath.exists()) {
					throw new FileNotFoundException(configPath.getAbsolutePath());	
				}

				// The file name is fixed; only its directory comes from the URL.
				File clientConfigFile = new File(configPath, "shard-config.xml");

				if (!clientConfigFile.exists()) {
					throw new FileNotFoundException(clientConfigFile.getAbsolutePath());	
				}
				FileInputStream inputStream = new FileInputStream(clientConfigFile);
				FileInputStream schemaInputStream = new FileInputStream(clientConfigFile);
	
				try {
					clientConfig = ConfigReader.INSTANCE.loadClientConfig(inputStream);
				} finally {
					inputStream.close();
					schemaInputStream.close();
				}

				// Set before caching, so later connects for the same URL reuse the fixed-shard
				// settings.
				clientConfig.setFixedShardId(fixedShardId);
				clientConfig.setFixedShardMode(fixedShardMode);
				dbConfigMap.put(url, clientConfig);

				String driverClass = clientConfig.getJdbcDriverClassName();
				try {
					// Loading the underlying JDBC driver class lets it register itself; a failure
					// is only logged and connect continues.
					Class.forName(driverClass);
				} catch (Exception e) {
					logger.error("Failed to initialize driver "+driverClass, e);
				}
			}
			
			// A resolver is created on every call, but a pool keeps the resolver captured when it
			// was created.
			final ShardResolver resolver = getShardResolver(clientConfig);
			
			if (!DriverConst.CACHE_DBS_CONNECTIONS) {
				return new DbsConnection(this, url, clientConfig, resolver);
			}
			
			final Driver driver = this;
			final ClientConfig finalClientConfig = clientConfig;

			// pools are keyed by the lower-cased URL
			String lcUrl = url.toLowerCase();

			DbsObjectPool pool = connectionPoolMap.get(lcUrl);
			// Unlocked lookup, then a recheck inside the lock, so concurrent first callers for a
			// URL create only one pool.
			if ( pool == null ) {
    			synchronized(connectionPoolMap) {
        			pool = connectionPoolMap.get(lcUrl);
        			if (pool == null) {
				        DbsObjectFactory objectFactory = new DbsObjectFactory() {
			                // Captures the driver, URL, config and resolver from the call that
			                // created the pool.
			                public Object makeObject() throws Exception {
			                    return new DbsConnection(driver, url, finalClientConfig, resolver);
			                }
			            };
		        		pool = DbsObjectPoolFactory.create(objectFactory);
	    			    connectionPoolMap.put(lcUrl, pool);
        			}
    			}
	        }
		    
		    return (DbsConnection) pool.borrowObject();
			
		} catch (Exception e) {
			logger.error("Failed to connect", e);
			// The original exception is logged above; the SQLException carries only its message.
			throw new SQLException("Failed to connect: "+e.getMessage());
		}
	}

	/**
	 * A configured class name must name a ShardResolver with an accessible no-argument
	 * constructor; otherwise DefaultShardResolver is used.
	 */
	private ShardResolver getShardResolver(ClientConfig clientConfig) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		ShardResolver resolver;
		if (clientConfig.getShardResolverClass() == null) {
			resolver = new DefaultShardResolver();
		} else {
			resolver = (ShardResolver) Class.forName(clientConfig.getShardResolverClass()).newInstance();
		}
		return resolver;
	}
	
	private FileInputStream getInputStream(Properties props, String key) {
		return null;
	}
	
	public boolean acceptsURL(String url) throws SQLException {
		return url.toLowerCase().startsWith(JDBC_URL_PREFIX.toLowerCase());
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
			throws SQLException {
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

	/**
	 * accessor
	 */
	public ShardConnectionPool getShardConnectionPool() {
		return shardConnectionPool;
	}

	/**
	 * create a unique transaction id
	 */
	public String createUniqueTransactionId() {
		// Yields ids such as "<uuid>:1", then "<uuid>:2".
		return uniqueID + ':' + incrementTxId();
	}

	/**
	 * increment the transaction id
	 */
	private synchronized long incrementTxId() {
		// Synchronized so concurrent callers get distinct values; the post-increment returns the
		// old value, so the first id is 1.
		return txid++;
	}

	/**
	 * accessor
	 */
	public static String getDriverID() {
		return uniqueID;
	}

	/**
	 * creates and logs an UnsupportedOperationException for the caller to throw
	 */
	public static UnsupportedOperationException unsupportedOperation() {
		// Returned rather than thrown so the caller throws it, while the stack trace is logged
		// where it was created.
		UnsupportedOperationException e = new UnsupportedOperationException();
		logger.error("Call to unsupported method in lorriRio JDBC driver", e);
		return e;
	}

	public void messageReceived(Serializable msg, Member sender) {
	}
	
	/**
	 * Accepts every message, and messageReceived then ignores it.
	 */
	public boolean accept(Serializable msg, Member sender) {
		return true;
	
	}

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }
}
