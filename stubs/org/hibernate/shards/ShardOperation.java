/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards;

public interface ShardOperation<T> {
    T execute(Shard shard);

    String getOperationName();
}
