/*
 * Borrow, return and discard contract for pools of objects made on demand.
 */
package com.lorririo.jdbc.utility;

public interface DbsObjectPool {

	public Object borrowObject() throws Exception;

	public void returnObject(Object obj) throws Exception;

	public void removeObject(Object obj) throws Exception;

	
}
