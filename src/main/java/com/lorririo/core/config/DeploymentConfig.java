/*
 * The deployment: the multicast address of the cluster, its servers, all agents and the shards
 * that clients reach through the live primary agents.
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeploymentConfig implements Serializable {

    /**
     * Kept as text; this class does not parse or check it.
     */
    private String mcast;
    private final List<ServerConfig> servers = new ArrayList<>();
    /**
     * Every agent of the deployment, filled by add(AgentConfig); the per-server lists in
     * ServerConfig are separate and are not touched here.
     */
    private final List<AgentConfig> agents = new ArrayList<>();
    private final List<ShardConfig> clientShardConfigs = new ArrayList<>();

    public String getMcast() {
        return mcast;
    }

    public void setMcast(String mcast) {
        this.mcast = mcast;
    }

    public void add(ServerConfig server) {
        servers.add(server);
    }

    public void add(AgentConfig agent) {
        agents.add(agent);
    }

    public void addClientShardConfig(ShardConfig sc) {
        clientShardConfigs.add(sc);
    }

    /**
     * Returns the live list, so a caller's changes alter this configuration; the same holds for
     * getAgents and getClientShardConfigs.
     */
    public List<ServerConfig> getServers() {
        return servers;
    }

    public List<AgentConfig> getAgents() {
        return agents;
    }

    public List<ShardConfig> getClientShardConfigs() {
        return clientShardConfigs;
    }

    /**
     * Linear search that returns the first server whose name equals the argument; no match throws
     * IllegalArgumentException instead of returning null.
     */
    public ServerConfig getServer(String name) {
        for (ServerConfig server : servers) {
            if (server.getName().equals(name)) {
                return server;
            }
        }
        throw new IllegalArgumentException("No server named " + name);
    }

    /**
     * Same search by id over all agents: if ids repeat, the first match wins, and a missing id
     * throws.
     */
    public AgentConfig getAgentConfig(int agentId) {
        for (AgentConfig agent : agents) {
            if (agent.getId() == agentId) {
                return agent;
            }
        }
        throw new IllegalArgumentException("No agent with id " + agentId);
    }
}
