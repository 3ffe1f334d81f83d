/*
 * Keeps one AgentState per agent id in a static map and creates the entry on first lookup, so
 * every caller asking for the same id gets the same mutable object.
 */
package com.lorririo.management;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentStateCache {
    private static Map<Integer, AgentState> map = new HashMap<Integer,AgentState>();
    
    public static synchronized AgentState get(int id)
    {
        AgentState ret = map.get(id);
        if (ret == null)
        {
            ret = new AgentState(id);
            map.put(id, ret);
        }
        return ret;
    }
    
    /**
     * Builds a new list from the map's current values; unlike get, it never adds entries.
     */
    public static List<AgentState> getAll()
    {
        List<AgentState> ret = new ArrayList<AgentState>();
        ret.addAll(map.values());
        return ret;
    }
}
