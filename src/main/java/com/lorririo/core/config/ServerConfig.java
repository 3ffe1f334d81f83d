/*
 * A server of the deployment and the agents that run on it.
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerConfig implements Serializable {

    private String name;
    private final List<AgentConfig> agents = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addAgent(AgentConfig agent) {
        agents.add(agent);
    }

    public List<AgentConfig> getAgents() {
        return agents;
    }
}
