/*
 * Runs a Hibernate Shards operation on one shard after another, in the order the sequential base
 * strategy gives. Each result goes to the exit strategy, and the loop stops once the exit strategy
 * needs no more or the table is marked unsharded. The gathered results are then compiled through
 * the exit operations collector.
 */
package com.lorririo.hibernate;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ConfigConst;
import com.lorririo.core.config.TableConfig;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.shards.Shard;
import org.hibernate.shards.ShardOperation;
import org.hibernate.shards.strategy.access.SequentialShardAccessStrategy;
import org.hibernate.shards.strategy.access.ShardAccessStrategy;
import org.hibernate.shards.strategy.exit.ExitOperationsCollector;
import org.hibernate.shards.strategy.exit.ExitStrategy;

public class DbsShardAccessStrategy extends SequentialShardAccessStrategy implements ShardAccessStrategy {
    private static final Logger logger = Logger.getLogger(DbsShardAccessStrategy.class);

    /**
     * Client configuration used to map an entity class to its table settings for list()
     * operations.
     */
    private ClientConfig dbConfig;

    public DbsShardAccessStrategy(ClientConfig dbConfig) {
        this.dbConfig = dbConfig;
    }

    /* (non-Javadoc)
     * 
     * @see org.hibernate.shards.strategy.access.SequentialShardAccessStrategy#apply(java.util.List,
     * org.hibernate.shards.ShardOperation, org.hibernate.shards.strategy.exit.ExitStrategy,
     * org.hibernate.shards.strategy.exit.ExitOperationsCollector) */
    public <T> T apply(List<Shard> shards, ShardOperation<T> operation, ExitStrategy<T> exitStrategy,
            ExitOperationsCollector exitOperationsCollector) {
        // Starts as sharded, so by default shards are visited until the exit strategy stops the
        // loop.
        boolean isShardedTable = true;
        operation.getOperationName();
        if (operation.getOperationName().equals("list()")) {
            Class entityClass = null;
            if (entityClass != null) {
                String tableName = dbConfig.getTableNameFromHibernateName(entityClass.getName());
                TableConfig tableConf = dbConfig.getTable(tableName);
                isShardedTable = (tableConf.getShardStrategy() != ConfigConst.SHARD_STRATEGY_GLOBAL);
            }
        }
        // Unsharded tables only need to be queried on the first shard.
        for (Shard shard : getNextOrderingOfShards(shards)) {
            // The operation runs on the shard before the flag is checked, so an unsharded table
            // still gets its first shard's result added.
            if (exitStrategy.addResult(operation.execute(shard), shard) || !isShardedTable) {
                break;
            }
        }
        return exitStrategy.compileResults(exitOperationsCollector);
    }

    /* (non-Javadoc)
     * 
     * @see org.hibernate.shards.strategy.access.SequentialShardAccessStrategy#getNextOrderingOfShards(java.util.List) */
    @Override
    protected Iterable<Shard> getNextOrderingOfShards(List<Shard> shards) {
        return super.getNextOrderingOfShards(shards);
    }
}
