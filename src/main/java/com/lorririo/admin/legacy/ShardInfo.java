/*
 * One shard that a database job works on: its connection details and the job's status for it,
 * "Pending" until the job marks it "Complete" or "ERROR".
 */
package com.lorririo.admin.legacy;

public class ShardInfo {
	private final String url;
	private final String user;
	private final String password;
	private final String databaseName;
	private final String port;
	private String status = "Pending";

	public ShardInfo(String url, String user, String password, String databaseName, String port) {
		this.url = url;
		this.user = user;
		this.password = password;
		this.databaseName = databaseName;
		this.port = port;
	}

	public String getUrl() { return url; }
	public String getUser() { return user; }
	public String getPassword() { return password; }
	public String getDatabaseName() { return databaseName; }
	public String getPort() { return port; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
}
