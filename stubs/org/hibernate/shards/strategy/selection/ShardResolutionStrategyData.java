/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards.strategy.selection;

import java.io.Serializable;

public interface ShardResolutionStrategyData {
    String getEntityName();

    Serializable getId();
}
