/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards;

import java.util.Set;

public interface Shard {
    Set<ShardId> getShardIds();
}
