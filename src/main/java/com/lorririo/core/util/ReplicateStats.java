/*
 * Holds the figures from one replication report: the reporting agent's id, when the report was
 * made, how long it took in milliseconds and how many statements it covered. The fields are set
 * without any checks, and toString prints each one on its own tab-indented line.
 */
package com.lorririo.core.util;

import java.util.Date;

/*
 * Information about replication and how long it took.
 */
public class ReplicateStats {
  private int _AgentId = 0;
  private Date _ReportTimestamp;
  private int _ReportDurationMs = 0;
  private int _NumStatements = 0;

  /*
   * Get the number of statements found and replicated.
   */
  public int getNumStatementsReplicated() {
	// Returns the count stored by setNumStatements; both names refer to the same field.
	return _NumStatements;
  }

  /*
   * Set the number of statements that need to be replicated.
   */
  public void setNumStatements( int numStatements_ ) {
	_NumStatements = numStatements_;
  }

  /*
   * Get the agent  ID.
   */
  public int getAgentId() {
	return _AgentId;
  }

  /*
   * Set the agentId
   */
  public void setAgentId( int agentId_ ) {
	_AgentId = agentId_;
  }

  /*
   * Get the report timestamp.
   */
  public Date getReportTimestamp() {
	return _ReportTimestamp;
  }

  /*
   * Set the report timestamp
   */
  public void setReportTimestamp( Date reportTimestamp_ ) {
	_ReportTimestamp = reportTimestamp_;
  }

  /*
   * Get the duration of time it took to replicate
   */
  public int getReportDurationMs() {
	return _ReportDurationMs;
  }

  /*
   * Set the duration of time it took to replicate
   */
  public void setReportDurationMs( int reportDurationMs_ ) {
	_ReportDurationMs = reportDurationMs_;
  }

  /*
    * Show all properties
    */
  @Override
	public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append( "ReplicateStats:\n\tAgentID = " + _AgentId );
	// toString needs the timestamp to be set; with its default of null, this call throws
	// NullPointerException.
	sb.append( "\n\tReportTimeStamp = " + _ReportTimestamp.toString() );
	sb.append( "\n\tReportDurationMs = " + _ReportDurationMs );
	sb.append( "\n\tNumStatements = " + _NumStatements );
	return sb.toString();
  }

}
