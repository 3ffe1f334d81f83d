/*
 * One range of a range-sharded table: key values from start to end, both inclusive, go to the
 * virtual shard.
 */
package com.lorririo.core.config;

import java.io.Serializable;

public class ShardRange implements Serializable {

    private final short shardId;
    private final Object start;
    private final Object end;

    public ShardRange(short shardId, Object start, Object end) {
        this.shardId = shardId;
        this.start = start;
        this.end = end;
    }

    public short getShardId() {
        return shardId;
    }

    public Object getStart() {
        return start;
    }

    public Object getEnd() {
        return end;
    }
}
