/*
 * Resolves a shard by scanning the table's ranges in order and taking the first that contains the
 * key. It then maps that range's virtual shard id to a physical ShardConfig. String keys are
 * compared only by their first character, and numbers by their long value against bounds parsed
 * from the range strings. Dates and other types are rejected, and a key that matches no range
 * raises IllegalStateException.
 */
package com.lorririo.jdbc;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ShardByRange;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.config.ShardRange;
import com.lorririo.core.config.TableConfig;

import java.util.Date;

import org.apache.log4j.Logger;

public class ShardByRangeAlgorithm implements ShardAlgorithm {

	protected ClientConfig dbConf;
	protected static final Logger logger = Logger.getLogger(ShardByRangeAlgorithm.class);

	public ShardByRangeAlgorithm(ClientConfig dbConf) {
		this.dbConf = dbConf;
	}

	@Override
	public ShardConfig resolve(String tableName, Object shardKeyValue) {

		return resolve(dbConf.getTable(tableName), shardKeyValue);
	}

	@Override
	public ShardConfig resolve(TableConfig table, Object shardKeyValue) {
		ShardConfig ret = null;
		// The table's shard config must be a ShardByRange, and every bound must be a String.
		ShardByRange range = (ShardByRange) table.getShardConfig();
		for (ShardRange shardRange : range.getRanges()) {
			String rangeStart = (String) shardRange.getStart();
			String rangeEnd = (String) shardRange.getEnd();

			if (logger.isDebugEnabled()) {
				logger.debug("Testing range: " + rangeStart + " to " + rangeEnd + " for value " + shardKeyValue);
			}
			if (shardKeyValue instanceof String) {
				// Only the key is upper-cased. For example, "smith" becomes 'S' and matches a
				// range A to S, since both ends are inclusive; a literal from the SQL text, such
				// as 'smith', is read without its quote. An empty key makes charAt(0) throw.
				String strShardKeyValue = ((String) shardKeyValue).toUpperCase();
				if (strShardKeyValue.startsWith("'")) {
					strShardKeyValue = strShardKeyValue.substring(1);
				}
				if (strShardKeyValue.charAt(0) >= rangeStart.charAt(0)
						&& strShardKeyValue.charAt(0) <= rangeEnd.charAt(0)) {
					logger.debug("Found match");
					ret = getShardConfig(shardRange);
					break;
				}
			} else if (shardKeyValue instanceof Number) {
				Number number = (Number) shardKeyValue;
				// A bound that is not numeric throws NumberFormatException here.
				if ((number.longValue() >= Long.parseLong(rangeStart))
						&& (number.longValue() <= Long.parseLong(rangeEnd))) {
					logger.debug("Found match");
					ret = getShardConfig(shardRange);
					break;
				}
			} else if (shardKeyValue instanceof Date) {
				throw new UnsupportedOperationException("Shard by date not supported yet");
			} else {
				// A null key is not an instance of any of the types above, so it reaches this
				// line, where getClass() throws NullPointerException.
				throw new UnsupportedOperationException("Invalid data type '" + shardKeyValue.getClass().getName()
						+ "' in table '" + table.getTableName() + "'");
			}
		}
		// This is also reached when the table has no ranges at all.
		if (ret == null) {
			logger.warn("No range found for value " + shardKeyValue);
			throw new IllegalStateException("Shard couldn't be determined for key:" + shardKeyValue);
		}
		return ret;
	}

	/**
	 * Maps the range's virtual shard id to a physical shard and throws if no config exists for
	 * that id.
	 */
	private ShardConfig getShardConfig(ShardRange shardRange) {
		short vshardId = shardRange.getShardId();

		short shardId = dbConf.getPShardFromVShard(vshardId);

		ShardConfig ret = dbConf.getShardConfig(shardId);
		if (ret == null)
			throw new IllegalStateException("Shard not found in Config. for ID: " + shardId);
		return ret;
	}

}
