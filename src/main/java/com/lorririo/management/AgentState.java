/*
 * The last known state of one agent, kept by AgentStateCache and updated by Monitor from the
 * agent's status reports.
 */
package com.lorririo.management;

import java.util.Date;

public class AgentState {
    private final int agentId;
    private int state = Const.STATE_SHUTDOWN;
    private String statusMessage;
    private Date statusDate;
    private long txCount;

    public AgentState(int agentId) {
        this.agentId = agentId;
    }

    public int getAgentId() { return agentId; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getStatusMessage() { return statusMessage; }
    public void setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; }
    public Date getStatusDate() { return statusDate; }
    public void setStatusDate(Date statusDate) { this.statusDate = statusDate; }
    public long getTxCount() { return txCount; }
    public void setTxCount(long txCount) { this.txCount = txCount; }
}
