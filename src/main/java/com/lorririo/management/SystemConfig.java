/*
 * Pairs a ClientConfig with a DeploymentConfig; SystemConfigCache stores it per environment and
 * ConfigController serves it. Both references are set only by the constructor.
 */
package com.lorririo.management;

import java.io.Serializable;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.DeploymentConfig;

/**
 * Provides a set of system configuration data
 *
 */
public class SystemConfig implements Serializable {
	private ClientConfig dbConfig;
	private DeploymentConfig deploymentConfig;
	
	public SystemConfig(ClientConfig dbConfig, DeploymentConfig deploymentConfig)
	{
		this.dbConfig = dbConfig;
		this.deploymentConfig = deploymentConfig;
	}
	
	public ClientConfig getDbConfig() { return this.dbConfig; }
	public DeploymentConfig getDeploymentConfig() { return this.deploymentConfig; }
}
