/*
 * Defines integer codes for table sharding strategies, which ConfigReader assigns from the
 * shard-strategy type attribute, plus integer codes for node states.
 */
package com.lorririo.core.config;

/**
 * Constants relating to the sharding strategies of LorriRio.
 */
public class ConfigConst {

    /**
     * Defines a table with global data which is mirrored across all shards.
     */
    public static final int SHARD_STRATEGY_GLOBAL = 1;

    /**
     * Defines a table which is sharded on ranges of data, each range belonging
     * to a virtual shard.
     */
    public static final int SHARD_STRATEGY_SHARDED_RANGE = 2;

    /**
     * Defines a table which is sharded according to a parent table, joined by
     * child and parent keys.
     */
    public static final int SHARD_STRATEGY_SHARDED_CHILD = 3;

    /**
     * Defines a table whose shard is derived from a key column using the modulus
     * operation (%) over a range of shards.
     */
    public static final int SHARD_STRATEGY_MODULO = 4;

    /**
     * Defines a table which is stored on a single, fixed shard.
     */
    public static final int SHARD_STRATEGY_STATIC = 5;

    /**
     * Assigned for type "random"; ConfigReader records no key column or shard bounds for it.
     */
    public static final int SHARD_STRATEGY_RANDOM = 6;

    /**
     * Assigned for type "session"; as with random, only the strategy code is recorded.
     */
    public static final int SHARD_STRATEGY_SESSION = 7;

    /**
     * ConfigReader records agent state through AgentConfig.Status, not through these integer
     * codes.
     */
    public static final int STATE_LIVE = 1;

    public static final int STATE_DEAD = 2;

    public static final int STATE_STANDBY = 3;

}
