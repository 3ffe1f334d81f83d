/*
 * Decides which shards a SQL statement affects, given its connection and statement, and which
 * shard id holds a given table key. Both methods may throw any exception.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ShardConfig;

import java.util.List;

public interface ShardResolver
{
    /**
     * Determines the shards which a SQL statement affects.
     */
    public List<ShardConfig> determineShards(DbsConnection conn, DbsStatement stmt, String sql) throws Exception;

    /**
     * Determines the shard where a particular table key organises their data.
     */
    public short determineShard(String table, Object key) throws Exception;
}
