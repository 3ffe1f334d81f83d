/*
 * Unbounded object pool kept as two lists, idle objects in available and lent ones in locked, both
 * guarded by the instance lock. A borrow reuses the oldest idle object or else asks the factory
 * for a new one.
 */
package com.lorririo.jdbc.utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

@Deprecated
public class DbsSimpleObjectPool implements DbsObjectPool {

	private static final Logger logger = Logger.getLogger(DbsSimpleObjectPool.class);
	
	protected final List available = new ArrayList();
	protected final List locked = new ArrayList();
	protected DbsObjectFactory factory;
	
	public DbsSimpleObjectPool(DbsObjectFactory factory) {
		this.factory = factory;
		logger.info("Created Pool");
	}
	
	public Object borrowObject() throws Exception {
        // need to locate an object to return
        Object ret = null;
        synchronized(this) {
            if(available.size() > 0) {
                ret = available.remove(0);
                locked.add(ret);
                return ret;
            }
        }
        // need to create brand new instead
        ret = factory.makeObject();
        // The new object is made outside the lock so creation doesn't block other threads, and is
        // only now recorded as lent.
        synchronized(this) {
            locked.add(ret);
        }
        return ret;
	}

	public void removeObject(Object obj) throws Exception {
		
	}

	public void returnObject(Object obj) throws Exception {
		synchronized(this) {
            // Nothing checks that obj was borrowed, so any object returned, even twice, is added
            // to available.
            locked.remove(obj);
            available.add(obj);
		}
	}

}
