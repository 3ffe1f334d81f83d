/*
 * Keeps shard configurations keyed by shard id, rejecting nulls and duplicate ids, along with a
 * global messaging Properties object. Callers add shards first and then call lock, which copies
 * the map values into the list that getShards returns. Shards added after lock are missing from
 * that list until lock is called again. Per-shard messaging properties come from each ShardConfig,
 * and an unknown id throws instead of returning null.
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Describes the collection of JDBC database configurations of a sharded database.
 */
public class ClientConfigOld implements Serializable {

    protected final Map<Short, ShardConfig> shardMap = new HashMap<Short, ShardConfig>();
    /**
     * Stays null until lock runs; getShards returns this list itself rather than a copy.
     */
    protected List<ShardConfig> shardList;
    private Properties messagingProperties = new Properties();

    public ClientConfigOld() {
    }

    /**
     * Adds a new shard to this ClientConfig. A ShardConfig object represents the
     * description of a JDBC database containing some portion of the data in
     * a sharded, logical database.
     *
     * @param shardConfig A configration for a single shard in a ClientConfig.
     */
    public void add(ShardConfig shardConfig) {
        if (shardConfig == null) throw new IllegalArgumentException();
        short shardID = shardConfig.getId();
        // A repeated id throws rather than replacing, so the first configuration for an id is
        // kept.
        if (shardMap.containsKey(shardID)) {
            throw new IllegalStateException("configuration already exists for shard "+shardID);
        }
        shardMap.put(shardID, shardConfig);
    }

    /**
     * Returns a {@code ShardConfig} associated with a specific shardID.
     *
     * @param shardID The ID of a shard to be accessed.
     * @return the ShardConfig object, or null if not found
     */
    public ShardConfig getShard(short shardID) {
        return shardMap.get(shardID);
    }

    /**
     * Returns a {@code List<ShardConfig>} holding all of the shard configurations
     * collected when {@link #lock()} was called.
     *
     * @return A {@code List<ShardConfig>} of all shards, or null before {@code lock()}
     */
    public List<ShardConfig> getShards() {
        return shardList;
    }

    public void setGlobalMessagingProperties(Properties messagingProperties) {
        this.messagingProperties = messagingProperties;
    }

    public Properties getGlobalMessagingProperties() {
        return messagingProperties;
    }

    public Properties getMessagingProperties(short shardId) {
        ShardConfig shardConfig = getShard(shardId);
        // Unlike getShard, which returns null for an unknown id, this path throws
        // IllegalStateException.
        if (shardConfig == null) {
            throw new IllegalStateException("Invalid shard " + shardId);
        }
        return shardConfig.getMessagingProperties();
    }

    /**
     * Captures the current shard configurations as the list returned by
     * {@link #getShards()}. Throws if no shards have been added.
     */
    public void lock() {
        this.shardList = _getShards();
    }

    private List<ShardConfig> _getShards() {
        List<ShardConfig> list = new ArrayList<ShardConfig>();
        // The order follows HashMap iteration, not the order in which shards were added.
        list.addAll(shardMap.values());
        // The exception has no message, and shardList keeps its previous value because the
        // assignment in lock never runs.
        if (list.isEmpty()) {
            throw new IllegalStateException();
        }
        return list;
    }

}
