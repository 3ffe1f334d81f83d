/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards.strategy.selection;

import org.hibernate.shards.ShardId;

public interface ShardSelectionStrategy {
    ShardId selectShardIdForNewObject(Object obj);
}
