/*
 * Picks the pool implementation: each call returns a new commons-backed pool.
 */
package com.lorririo.jdbc.utility;

public class DbsObjectPoolFactory {

	public static DbsObjectPool create(DbsObjectFactory factory) {
		return new DbsCommonsObjectPool(factory);
	}
}
