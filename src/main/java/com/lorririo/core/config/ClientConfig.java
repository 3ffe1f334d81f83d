/*
 * Collects the client routing model that ConfigReader builds from XML: table configs keyed by
 * name, physical-to-virtual shard mappings, per-shard connection settings, class-to-table names
 * and messaging options. Virtual shard ids resolve to physical shard ids through
 * getPShardFromVShard, which searches the mappings and caches each answer in a fixed array.
 * Physical shard 0 is treated as the master: getMasterShard returns it, while getShardConfigs
 * leaves it out, so random selection picks only among the others. Mappings should be complete
 * before lookups start, because cached answers are never cleared.
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.lorririo.core.ProductConst;

/**
 * Client-side configuration: tables, shard mappings and messaging settings.
 */
public class ClientConfig implements Serializable {

    private static final Logger logger = Logger.getLogger(ClientConfig.class);

    public static final int CONN_STRATEGY_TX = 0x1;
    public static final int CONN_STRATEGY_STMT = 0x2;

    protected final Map<String, TableConfig> tables = new HashMap<>();
    protected final Map<Short, List<Short>> shardMap = new HashMap<>();
    protected final Map<String, String> hibernateMap = new HashMap<>();
    protected Map<Short, ShardConfig> shardConfigs = new HashMap<>();

    protected String jdbcDriverClassName;
    /**
     * Starts as per-statement; ConfigReader switches it to CONN_STRATEGY_TX when the connection
     * element has a shard-strategy child.
     */
    protected int connectionStrategy = CONN_STRATEGY_STMT;

    /*
     * Cache of Virtual Shard -> Physical Shard lookups.
     */
    private final short[] physicalShardLookup = new short[ProductConst.MAX_VIRTUAL_SHARDS];

    private boolean messagingEnabled = false;
    protected Properties messagingProperties = new Properties();
    /**
     * Default multicast group, replaced by the messaging element's mcast attribute (null when that
     * attribute is absent).
     */
    private String mcast = "224.0.0.5";
    /**
     * Stays 0 unless the messaging element carries an acks attribute.
     */
    private int acks = 0;

    private String shardResolverClass;
    private boolean fixedShardMode;
    private short fixedShardId;

    public ClientConfig() {
    }

    public boolean isFixedShardMode() {
        return fixedShardMode;
    }

    public void setFixedShardMode(boolean fixedShardMode) {
        this.fixedShardMode = fixedShardMode;
    }

    public short getFixedShardId() {
        return fixedShardId;
    }

    public void setFixedShardId(short fixedShardId) {
        this.fixedShardId = fixedShardId;
    }

    public String getShardResolverClass() {
        return shardResolverClass;
    }

    public void setShardResolverClass(String shardResolverClass) {
        this.shardResolverClass = shardResolverClass;
    }

    public void add(TableConfig tc) {
        String tableName = tc.getTableName();
        // A repeated table name throws instead of overwriting, so each name keeps exactly one
        // configuration.
        if (tables.containsKey(tableName)) {
            throw new IllegalStateException("configuration already exists for table "+tableName);
        }
        tables.put(tableName, tc);
    }

    public TableConfig getTable(String tableName) {
        return tables.get(tableName);
    }

    /**
     * Replaces any earlier list for the same physical shard but leaves answers already cached by
     * getPShardFromVShard untouched.
     */
    public void addShardMapping(short shardId, List<Short> vshards) {
        shardMap.put(shardId, vshards);
    }

    public String getJdbcDriverClassName() {
        return jdbcDriverClassName;
    }

    public void setJdbcDriverClassName(String jdbcDriverClassName) {
        this.jdbcDriverClassName = jdbcDriverClassName;
    }

    /**
     * The cast keeps only the low 16 bits, so callers must stay within short range; for example
     * 70000 becomes 4464.
     */
    public short getPShardFromVShard(int vshardId) {
        // delegate to short method
        return getPShardFromVShard((short)vshardId);
    }

    /**
     * Return the physical shard associated with the supplied virtual shard.
     * @param vshardId the virtual shard number we desire the physical shard for
     * @return the physical shard which the passed vshard maps to
     */
    public short getPShardFromVShard(short vshardId) {
        if (vshardId == 0) {
            // virtual shard 0 always maps to physical shard 0
            return 0;
        }
        // A zero entry means not cached yet, so a virtual shard that maps to physical shard 0 is
        // stored as 0 and rescanned on every call. Negative ids or ids of MAX_VIRTUAL_SHARDS and
        // above throw ArrayIndexOutOfBoundsException.
        if (physicalShardLookup[vshardId] > 0) {
            return physicalShardLookup[vshardId];
        }
        // contains works because vshardId autoboxes to Short, matching the list elements. If two
        // physical shards list the same virtual shard, whichever the HashMap yields first wins.
        // Example: mapping 1 -> [33, 44] returns 1 for vshard 44 and caches it.
        for (Map.Entry<Short, List<Short>> e: shardMap.entrySet()) {
            if (e.getValue().contains(vshardId)) {
                physicalShardLookup[vshardId] = e.getKey();
                return physicalShardLookup[vshardId];
            }
        }
        // A virtual shard listed by no mapping fails here rather than falling back to a default
        // shard.
        throw new IllegalStateException("Invalid virtual shard ID "+vshardId);
    }

    public void addHibernateMapping(String className, String tableName) {
        hibernateMap.put(className, tableName);
    }

    public String getTableNameFromHibernateName(String className) {
        return hibernateMap.get(className);
    }

    public int getConnectionStrategy() {
        return connectionStrategy;
    }

    public void setConnectionStrategy(int connectionStrategy) {
        this.connectionStrategy = connectionStrategy;
    }

    public void addShardConfig(ShardConfig sc) {
        logger.info("addShardConfig("+sc.getId()+")");
        shardConfigs.put(sc.getId(), sc);
    }

    public ShardConfig getShardConfig(short shardId) {
        // Accepts ids 0 through MAX_PHYSICAL_SHARDS inclusive, the same range as AgentConfig's
        // shard array.
        if (shardId < 0 || shardId > ProductConst.MAX_PHYSICAL_SHARDS) {
            throw new IllegalArgumentException("Invalid shard id "+shardId+" (out of range)");
        }
        ShardConfig ret = shardConfigs.get(shardId);
        // An in-range id that was never added throws with the registered ids in map order, e.g.
        // "Invalid shard id 5 (available shard ids: 0 1 2 )".
        if (ret == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Invalid shard id ").append(String.valueOf(shardId));
            sb.append(" (available shard ids: ");
            for (ShardConfig sc: shardConfigs.values()) {
                sb.append(String.valueOf(sc.getId())).append(' ');
            }
            sb.append(")");
            throw new IllegalArgumentException(sb.toString());
        }
        return ret;
    }

    public void setMcast(String mcast) {
        this.mcast = mcast;
    }

    public String getMcast() {
        return mcast;
    }

    public int getAcks() {
        return acks;
    }

    public void setAcks(int acks) {
        this.acks = acks;
    }

    public boolean isMessagingEnabled() {
        return messagingEnabled;
    }

    public void setMessagingEnabled(boolean messagingEnabled) {
        this.messagingEnabled = messagingEnabled;
    }

    /**
     * Builds a new list on every call and skips shard 0, so callers can change it without
     * affecting this configuration.
     */
    public List<ShardConfig> getShardConfigs() {
        List list = new ArrayList(shardConfigs.size());
        for (ShardConfig sc: shardConfigs.values()) {
            if (sc.getId() != 0) {
                list.add(sc);
            }
        }
        return list;
    }

    public ShardConfig getRandomShard() {
        List<ShardConfig> list = getShardConfigs();
        // Math.random() lies in [0, 1), so r runs from 0 to size-1; with 3 shards, 0.7 gives index
        // 2. If only shard 0 is configured, the list is empty and get(0) throws
        // IndexOutOfBoundsException.
        int r = (int) (Math.random() * list.size());
        return list.get(r);
    }

    /**
     * Throws IllegalArgumentException when no shard 0 was added.
     */
    public ShardConfig getMasterShard() {
        return getShardConfig((short) 0);
    }

    public Properties getMessagingProperties() {
        return messagingProperties;
    }

    public void setMessagingProperties(Properties messagingProperties) {
        this.messagingProperties = messagingProperties;
    }
}
