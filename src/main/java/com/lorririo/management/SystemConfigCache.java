/*
 * A static map from environment name to SystemConfig. getState returns null for a name that was
 * never set, and setState replaces any earlier entry for that name.
 */
package com.lorririo.management;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of configuration information per environment.
 */
public class SystemConfigCache {
	private final static Map<String,SystemConfig> stateMap
		= new HashMap<String,SystemConfig>();
	
    public static SystemConfig getState(String environmentName) { 
    	return stateMap.get(environmentName); 
    }
    
    public static void setState(String environmentName, SystemConfig state) { 
    	stateMap.put(environmentName, state);     	
    }

}
