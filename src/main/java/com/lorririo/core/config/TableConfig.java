/*
 * A configured table: its columns and how it is sharded (one of the ConfigConst strategies, with
 * the shard column, the virtual shard bounds, the range data or the parent and keys of a child
 * table).
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableConfig implements Serializable {

    private final String tableName;
    /**
     * Keyed by the lower-cased SQL name, so lookups ignore case; the linked map keeps the order in
     * which columns were added, and getPkColumns follows that order.
     */
    private final Map<String, ColumnConfig> columns = new LinkedHashMap<>();
    /**
     * Zero until setShardStrategy is called.
     */
    private int shardStrategy;
    private String shardColumnName;
    /**
     * minShard and maxShard are both 0 until set.
     */
    private int minShard;
    private int maxShard;
    private Object shardConfig;
    private String shardParent;
    /**
     * Set and returned as the same array, not a copy; parentKey works the same way.
     */
    private String[] childKey;
    private String[] parentKey;

    /**
     * tableName is fixed at construction; everything else is filled through setters and add.
     */
    public TableConfig(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void add(ColumnConfig cc) {
        // A second column whose name differs only in case replaces the first and keeps the first
        // one's position in the order.
        columns.put(cc.getSqlName().toLowerCase(), cc);
    }

    public ColumnConfig getColumn(String sqlName) {
        // Lower-cases the argument the same way add lower-cases keys, e.g. getColumn("USER_ID")
        // finds a column added as user_id.
        return columns.get(sqlName.toLowerCase());
    }

    public List<ColumnConfig> getPkColumns() {
        // Builds a new list on each call; it is empty when no column is marked as a key.
        List<ColumnConfig> ret = new ArrayList<>();
        for (ColumnConfig cc : columns.values()) {
            if (cc.isPrimaryKey()) {
                ret.add(cc);
            }
        }
        return ret;
    }

    public int getShardStrategy() {
        return shardStrategy;
    }

    public void setShardStrategy(int shardStrategy) {
        this.shardStrategy = shardStrategy;
    }

    public String getShardColumnName() {
        return shardColumnName;
    }

    public void setShardColumnName(String shardColumnName) {
        this.shardColumnName = shardColumnName;
    }

    public int getMinShard() {
        return minShard;
    }

    public void setMinShard(int minShard) {
        this.minShard = minShard;
    }

    public int getMaxShard() {
        return maxShard;
    }

    public void setMaxShard(int maxShard) {
        this.maxShard = maxShard;
    }

    /**
     * The strategy's own data: a ShardByRange for range-sharded tables.
     */
    public Object getShardConfig() {
        return shardConfig;
    }

    public void setShardConfig(Object shardConfig) {
        this.shardConfig = shardConfig;
    }

    public String getShardParent() {
        return shardParent;
    }

    public void setShardParent(String shardParent) {
        this.shardParent = shardParent;
    }

    public String[] getChildKey() {
        return childKey;
    }

    public void setChildKey(String[] childKey) {
        this.childKey = childKey;
    }

    public String[] getParentKey() {
        return parentKey;
    }

    public void setParentKey(String[] parentKey) {
        this.parentKey = parentKey;
    }
}
