/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards.strategy.exit;

import org.hibernate.shards.Shard;

public interface ExitStrategy<T> {
    boolean addResult(T result, Shard shard);

    T compileResults(ExitOperationsCollector exitOperationsCollector);
}
