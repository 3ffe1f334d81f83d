/*
 * Hands out ShardConnections backed by one lazily created pool per shard, held in a 32-slot array
 * indexed by shard id. A shard with a JNDI name gets a JNDI pool. Otherwise it gets a
 * DriverManager pool built from the shard's driver class, URL and credentials. Any failure while
 * creating a pool, borrowing or wrapping is logged and rethrown as SQLException naming the shard
 * id, JNDI name and URL.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ShardConfig;
import com.lorririo.jdbc.pool.ConnectionPool;
import com.lorririo.jdbc.pool.DriverManagerConnectionPool;
import com.lorririo.jdbc.pool.JNDIConnectionPool;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class ShardConnectionPool
{
	private static final Logger logger = Logger.getLogger(ShardConnectionPool.class);
	/**
	 * Shard ids must be from 0 to 31. Any other id throws ArrayIndexOutOfBoundsException, which
	 * getConnection turns into SQLException.
	 */
	private final ConnectionPool[] connectionPool = new ConnectionPool[32];
	
	/**
	 * Borrows a connection to a specified shard from its pool, creating the pool on first use.
	 */
	public ShardConnection getConnection(ShardConfig shard) throws SQLException
	{
		if (shard == null)
		{
			throw new IllegalArgumentException("shard must not be null");
		}
		
		try
		{
			// Create a pool if it doesn't exist.
			synchronized (this)
			{
				// Checking and creating the pool under the lock on this object keeps concurrent
				// first calls from creating two pools for one shard. Borrowing happens after the
				// lock is released.
				if (connectionPool[shard.getId()] == null)
				{
					if (shard.getJndiName() != null)
					{
						connectionPool[shard.getId()] = new JNDIConnectionPool(shard.getJndiName());
					}
					else
					{
						if (shard.getJdbcUrl() == null)
						{
							throw new SQLException("Could not create connection pool (no jndi name or url specified)");
						}
						connectionPool[shard.getId()] = new DriverManagerConnectionPool(shard.getDriverClassName(), shard.getJdbcUrl(), shard.getJdbcUid(),
								shard.getJdbcPass());
					}
				}
			}
			Connection conn = connectionPool[shard.getId()].borrowConnection();
			return new ShardConnection(shard, conn);
		}
		catch (Exception e)
		{
			StringBuilder b = new StringBuilder();
			b.append("Failed to get connection to shard " + shard.getId());
			if (shard.getJndiName() != null)
			{
				b.append("; jndi=").append(shard.getJndiName());
			}
			if (shard.getJdbcUrl() != null)
			{
				b.append("; url=").append(shard.getJdbcUrl());
			}
			b.append("; exception=").append(e.getMessage());
			String errorMessage = b.toString();
			logger.error(errorMessage, e);
			throw new SQLException(errorMessage);
		}
	}
	
	public void closeConnection(ShardConnection conn) throws SQLException
	{
		// The pool for this shard must already exist, which is true for any connection obtained
		// from getConnection.
		connectionPool[conn.getShardId()].returnConnection(conn.getConnection());
	}
}
