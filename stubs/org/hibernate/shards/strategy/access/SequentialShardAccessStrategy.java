/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards.strategy.access;

import java.util.List;

import org.hibernate.shards.Shard;
import org.hibernate.shards.ShardOperation;
import org.hibernate.shards.strategy.exit.ExitOperationsCollector;
import org.hibernate.shards.strategy.exit.ExitStrategy;

public class SequentialShardAccessStrategy implements ShardAccessStrategy {
    public <T> T apply(List<Shard> shards, ShardOperation<T> operation, ExitStrategy<T> exitStrategy,
            ExitOperationsCollector exitOperationsCollector) {
        for (Shard shard : getNextOrderingOfShards(shards)) {
            if (exitStrategy.addResult(operation.execute(shard), shard)) {
                break;
            }
        }
        return exitStrategy.compileResults(exitOperationsCollector);
    }

    protected Iterable<Shard> getNextOrderingOfShards(List<Shard> shards) {
        return shards;
    }
}
