/*
 * One physical shard: its id, the JNDI name or JDBC URL it is reached by, the credentials and the
 * driver class. Serializable, since messages and the cached system config carry it.
 */
package com.lorririo.core.config;

import java.io.Serializable;
import java.util.Properties;

public class ShardConfig implements Serializable {

    private final short id;
    private final String jndiName;
    private final String jdbcUrl;
    private final String jdbcUid;
    private final String jdbcPass;
    private String driverClassName;
    private final Properties messagingProperties = new Properties();

    public ShardConfig(short id, String jndiName, String jdbcUrl, String jdbcUid, String jdbcPass) {
        this.id = id;
        this.jndiName = jndiName;
        this.jdbcUrl = jdbcUrl;
        this.jdbcUid = jdbcUid;
        this.jdbcPass = jdbcPass;
    }

    public short getId() {
        return id;
    }

    public String getJndiName() {
        return jndiName;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    public String getJdbcUid() {
        return jdbcUid;
    }

    public String getJdbcPass() {
        return jdbcPass;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public Properties getMessagingProperties() {
        return messagingProperties;
    }

    /**
     * The database name is the path of the JDBC URL after host and port, without its parameters,
     * e.g. shard1 for jdbc:mysql://localhost:3306/shard1?useSSL=false.
     */
    public String getDatabaseName() {
        if (jdbcUrl == null) {
            return null;
        }
        int start = jdbcUrl.indexOf('/', jdbcUrl.indexOf("//") + 2) + 1;
        int end = jdbcUrl.indexOf('?', start);
        return end < 0 ? jdbcUrl.substring(start) : jdbcUrl.substring(start, end);
    }

    public String toString() {
        return "shard " + id + " (" + (jdbcUrl != null ? jdbcUrl : jndiName) + ")";
    }
}
