/*
 * Supplies new instances for a DbsObjectPool when it has none idle.
 */
package com.lorririo.jdbc.utility;

public interface DbsObjectFactory {

	public Object makeObject() throws Exception;
}
