/*
 * Holds one agent's deployment settings: its numeric id, role, status, free-form properties and
 * the shard configurations it serves. ConfigReader fills it while parsing an agent element,
 * appending shards through add. It then reads role and status to decide whether those shards also
 * go into the deployment's client shard list. Typed property lookups go through PropertiesHelper
 * with a default supplied by the caller.
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.lorririo.core.ProductConst;

public class AgentConfig implements Serializable {

    private static final Logger logger = Logger.getLogger(AgentConfig.class);

    public enum Role {
        MASTER,
        PRIMARY,
        BACKUP
    }

    public enum Status {
        LIVE,
        DEAD,
        STANDBY
    }

    private int id;
    /**
     * New agents start as LIVE; parseAgentConfig changes this only when the agent element has a
     * status attribute.
     */
    private Status status = Status.LIVE;
    private Role role;
    private Properties properties = new Properties();
    private List<ShardConfig> shards = new ArrayList<>();
    /**
     * Lazily filled cache indexed directly by shard id, sized one past MAX_PHYSICAL_SHARDS so ids
     * 0 through 32 fit; any other id makes getShard throw ArrayIndexOutOfBoundsException.
     */
    private ShardConfig[] shardArray = new ShardConfig[ProductConst.MAX_PHYSICAL_SHARDS+1];

    public void add(ShardConfig sc) {
        shards.add(sc);
    }

    public List<ShardConfig> getShards() {
        return shards;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Replaces the whole Properties object; ConfigReader passes one built from the agent's nested
     * property elements.
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Checks the cache first, then scans the shard list and caches the first shard with a matching
     * id. An id with no match returns null and is rescanned on every call. Once an id is cached, a
     * shard added later with the same id is never returned.
     */
    public ShardConfig getShard(short shardId) {
        if (shardArray[shardId] == null) {
            for (ShardConfig shard : shards) {
                if (shard.getId() == shardId) {
                    shardArray[shardId] = shard;
                    return shard;
                }
            }
        }
        return shardArray[shardId];
    }

    public Role getRole() {
        return role;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * Each typed getter resolves the value against this agent's properties and logs the name and
     * resolved value at INFO on every call, so repeated lookups log repeatedly.
     */
    public String getStringProperty(String propName, String defaultValue) {
        String ret = PropertiesHelper.getStringProperty(properties, propName, defaultValue);
        logger.info(propName+" = "+ret);
        return ret;
    }

    public int getIntProperty(String propName, int defaultValue) {
        int ret = PropertiesHelper.getIntProperty(properties, propName, defaultValue);
        logger.info(propName+" = "+ret);
        return ret;
    }

    public boolean getBoolProperty(String propName, boolean defaultValue) {
        boolean ret = PropertiesHelper.getBoolProperty(properties, propName, defaultValue);
        logger.info(propName+" = "+ret);
        return ret;
    }
}
