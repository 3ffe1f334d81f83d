/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards.strategy.exit;

import java.util.List;

public interface ExitOperationsCollector {
    List<Object> apply(List<Object> result);
}
