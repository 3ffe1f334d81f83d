/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards.strategy.access;

import java.util.List;

import org.hibernate.shards.Shard;
import org.hibernate.shards.ShardOperation;
import org.hibernate.shards.strategy.exit.ExitOperationsCollector;
import org.hibernate.shards.strategy.exit.ExitStrategy;

public interface ShardAccessStrategy {
    <T> T apply(List<Shard> shards, ShardOperation<T> operation, ExitStrategy<T> exitStrategy,
            ExitOperationsCollector exitOperationsCollector);
}
