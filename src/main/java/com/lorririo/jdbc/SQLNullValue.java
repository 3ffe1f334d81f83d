/*
 * Serializable holder for a SQL NULL that keeps its SQL type code.
 */
package com.lorririo.jdbc;

import java.io.Serializable;

public class SQLNullValue implements Serializable {

	private int sqlType;

	public SQLNullValue(int sqlType) {
		this.sqlType = sqlType;
	}

	public int getSqlType() {
		return sqlType;
	}
}
