/*
 * The ranges of a range-sharded table, in the order the configuration gives them.
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShardByRange implements Serializable {

    private final List<ShardRange> ranges = new ArrayList<>();

    public void add(ShardRange range) {
        ranges.add(range);
    }

    public List<ShardRange> getRanges() {
        return ranges;
    }
}
