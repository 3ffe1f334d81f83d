/*
 * Maps a table, given by name or config, plus a shard key value to the ShardConfig of the shard
 * holding that key.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.config.TableConfig;

public interface ShardAlgorithm {

	public ShardConfig resolve(String tableName, Object shardKeyValue);

	public ShardConfig resolve(TableConfig table, Object shardKeyValue);
}
