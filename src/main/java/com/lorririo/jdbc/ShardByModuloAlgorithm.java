/*
 * Picks a virtual shard by taking the key modulo the table's virtual shard count, offset by the
 * minimum virtual shard. ClientConfig then maps it to a physical shard.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.config.TableConfig;

public class ShardByModuloAlgorithm implements ShardAlgorithm {

	protected ClientConfig dbConf;

	public ShardByModuloAlgorithm(ClientConfig dbConf) {
		this.dbConf = dbConf;
	}

	@Override
	public ShardConfig resolve(String tableName, Object shardKeyValue) {

		return resolve(dbConf.getTable(tableName), shardKeyValue);
	}

	@Override
	public ShardConfig resolve(TableConfig table, Object shardKeyValue) {
		// A bound parameter is a Number; a literal in the SQL text comes as its string.
		int value = (shardKeyValue instanceof Number) ? ((Number) shardKeyValue).intValue()
				: Integer.parseInt(shardKeyValue.toString().trim());

		int virtualShardCount = table.getMaxShard() - table.getMinShard() + 1;
		// For example, with min 1 and max 4 the count is 4, so key 10 gives 1 + 10 % 4 = 3; a
		// negative key takes the floor modulo, so -1 gives 1 + 3 = 4.
		int virtualShard = table.getMinShard() + Math.floorMod(value, virtualShardCount);
		short shardId = dbConf.getPShardFromVShard(virtualShard);
		
		return dbConf.getShardConfig(shardId);
	}

}
