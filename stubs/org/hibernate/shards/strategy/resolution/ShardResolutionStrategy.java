/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards.strategy.resolution;

import java.util.List;

import org.hibernate.shards.ShardId;
import org.hibernate.shards.strategy.selection.ShardResolutionStrategyData;

public interface ShardResolutionStrategy {
    List<ShardId> selectShardIdsFromShardResolutionStrategyData(ShardResolutionStrategyData data);
}
