/*
 * A configured column of a table: its SQL name, the Java field it maps to and whether it is a key.
 */
package com.lorririo.core.config;

import java.io.Serializable;

public class ColumnConfig implements Serializable {

    private final String sqlName;
    private String javaName;
    private boolean primaryKey;

    public ColumnConfig(String sqlName) {
        this.sqlName = sqlName;
    }

    public String getSqlName() {
        return sqlName;
    }

    public String getJavaName() {
        return javaName;
    }

    public void setJavaName(String javaName) {
        this.javaName = javaName;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }
}
