package com.lorririo.agent;

import org.apache.log4j.Logger;

/**
 * Agent Constants
 * 
 */
public class AgentConst {
	/** Agent Safe Mode flag */
	public static final boolean SAFE_MODE = false;

	/** Debug Logging is enabled */
	public static final boolean DEBUG = Logger.getLogger(AgentConst.class).isDebugEnabled();
}
