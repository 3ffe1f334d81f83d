/*
 * Adapts a commons-pool GenericObjectPool to the DbsObjectPool interface, creating new objects
 * only through the supplied DbsObjectFactory. The adapter's factory never validates, activates,
 * passivates or destroys anything, so objects are reused exactly as they were returned.
 */
package com.lorririo.jdbc.utility;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

public class DbsCommonsObjectPool implements DbsObjectPool {

	private static final Logger logger = Logger.getLogger(DbsCommonsObjectPool.class);
	DbsObjectFactory factory;
	
	protected ObjectPool pool;
	
	public DbsCommonsObjectPool(final DbsObjectFactory factory) {
		this.factory = factory;
		logger.info("Created Pool");
	
		PoolableObjectFactory poolableObjectFactory = new PoolableObjectFactory() {
		    public Object makeObject() throws Exception {
				return factory.makeObject();
		    }
		    public void destroyObject(Object o) throws Exception {
		    }
		    public boolean validateObject(Object o) {

				return true;
		    }
		    // Activate the object before passing it out
		    public void activateObject(Object o) throws Exception {
		    }
		    // Passivate the object before returning it to the pool
		    public void passivateObject(Object o) throws Exception {
		    }
		};
		GenericObjectPool.Config config = new GenericObjectPool.Config();
		// Up to 50 objects can be out at once, and returned objects beyond 10 idle are dropped by
		// the pool.
		config.maxActive = 50;
		config.maxIdle = 10;
		pool = new GenericObjectPool(poolableObjectFactory, config);	
	}
	
	public Object borrowObject() throws Exception {
		return pool.borrowObject();

	}

	public void returnObject(Object obj) throws Exception {
		pool.returnObject(obj);
		logger.debug("Pool: numActive="+pool.getNumActive() +"; numIdle="+pool.getNumIdle());
	}

	public void removeObject(Object obj) throws Exception {
		// Invalidating takes the object out of the pool for good, so a later borrow creates or
		// reuses a different one.
		pool.invalidateObject(obj);
	}


}
