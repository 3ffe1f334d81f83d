/* Stand-in for Hibernate Shards, which no registry serves: only the members that com.lorririo.hibernate calls. */
package org.hibernate.shards;

public class ShardId {
    private final int id;

    public ShardId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean equals(Object o) {
        return o instanceof ShardId && ((ShardId) o).id == id;
    }

    public int hashCode() {
        return id;
    }

    public String toString() {
        return String.valueOf(id);
    }
}
