/*
 * Resolves the shards for an entity exactly as the all-shards base strategy does, adding an info
 * log line with the entity name and id for each lookup.
 */
package com.lorririo.hibernate;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.shards.ShardId;
import org.hibernate.shards.strategy.resolution.AllShardsShardResolutionStrategy;
import org.hibernate.shards.strategy.resolution.ShardResolutionStrategy;
import org.hibernate.shards.strategy.selection.ShardResolutionStrategyData;

public class DbsShardResolutionStrategy extends AllShardsShardResolutionStrategy implements ShardResolutionStrategy {
    private static final Logger logger = Logger.getLogger(DbsShardResolutionStrategy.class);

    public DbsShardResolutionStrategy(List<ShardId> shardIds) {
        // The list is handed to the base strategy, whose results both overridden methods return.
        super(shardIds);
    }

    /* (non-Javadoc)
     * 
     * @see org.hibernate.shards.strategy.resolution.AllShardsShardResolutionStrategy#
     * selectShardIdsFromShardResolutionStrategyData
     * (org.hibernate.shards.strategy.selection.ShardResolutionStrategyData) */
    @Override
    public List<ShardId> selectShardIdsFromShardResolutionStrategyData(ShardResolutionStrategyData data) {
        // The message string is built on every call, whatever the log level.
        logger.info("entityName=" + data.getEntityName() + "; id=" + data.getId());
        return super.selectShardIdsFromShardResolutionStrategyData(data);
    }

    /* (non-Javadoc)
     * 
     * @see org.hibernate.shards.strategy.resolution.AllShardsShardResolutionStrategy#getShardIds() */
    @Override
    public List<ShardId> getShardIds() {
        return super.getShardIds();
    }
}
