/*
 * Chooses the shard for a newly saved object. It maps the object's class name to a lorriRio table,
 * finds the table's shard column and that column's Java field, and reads the field through its
 * getter by reflection. The range algorithm then turns that value into a shard configuration whose
 * id becomes the ShardId. A missing table, table configuration, column or getter throws a
 * RuntimeException. A table without a shard column, or another failure while reading or resolving
 * the key, falls back to shard 0.
 */
package com.lorririo.hibernate;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ColumnConfig;
import com.lorririo.core.config.ShardConfig;
import com.lorririo.core.config.TableConfig;
import com.lorririo.jdbc.ShardAlgorithm;
import com.lorririo.jdbc.ShardByRangeAlgorithm;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.hibernate.shards.ShardId;
import org.hibernate.shards.strategy.selection.ShardSelectionStrategy;

public class DbsShardSelectionStrategy implements ShardSelectionStrategy {
    private static final Logger logger = Logger.getLogger(DbsShardSelectionStrategy.class);

    /**
     * Empty parameter list for looking up the no-argument getter.
     */
    private static final Class[] classes = new Class[0];

    private ClientConfig dbConfig;

    private ShardAlgorithm shardAlgorithm;

    public DbsShardSelectionStrategy(ClientConfig dbConfig) {
        this.dbConfig = dbConfig;
        shardAlgorithm = new ShardByRangeAlgorithm(dbConfig);
    }

    /* (non-Javadoc)
     * 
     * @see org.hibernate.shards.strategy.selection.ShardSelectionStrategy#selectShardIdForNewObject(java.lang.Object) */
    public ShardId selectShardIdForNewObject(Object obj) {
        // Stays 0 when the table has no shard column or when reading or resolving the key fails.
        short shardId = 0;
        String className = obj.getClass().getName();
        String tableName = dbConfig.getTableNameFromHibernateName(className);
        if (tableName == null) {
            throw new RuntimeException("Could not find lorriRio mapping for class " + className);
        }
        TableConfig tableConf = dbConfig.getTable(tableName);
        if (tableConf == null) {
            throw new RuntimeException("Could not locate shard configuration for table " + tableName);
        }
        String shardColumn = tableConf.getShardColumnName();
        if (shardColumn != null) {
            ColumnConfig column = tableConf.getColumn(shardColumn);
            if (column == null) {
                throw new RuntimeException("Could not locate shard configuration for column " + shardColumn + " in table "
                        + tableName);
            }
            String javaFieldName = column.getJavaName();
            try {
                // Read the shard key through the bean getter of the mapped field.
                String getterName = "get" + javaFieldName.substring(0, 1).toUpperCase() + javaFieldName.substring(1);
                // getMethod finds only public methods, including inherited ones; a missing getter
                // is rethrown below as a RuntimeException.
                Method getter = obj.getClass().getMethod(getterName, classes);
                Object shardKeyValue = getter.invoke(obj);
                // The range algorithm maps this table's key value to a shard configuration whose
                // id is used.
                ShardConfig config = shardAlgorithm.resolve(tableName, shardKeyValue);
                shardId = config.getId();
            } catch (NoSuchMethodException nsme) {
                throw new RuntimeException(nsme);
            } catch (Exception e) {
                // Any other failure, such as an exception thrown by the getter or by resolve, is
                // logged and the object goes to shard 0.
                logger.error("Could not determine correct shard id - defaulting to 0", e);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("selectShardIdForNewObject(" + obj + ") returning " + shardId);
        }
        return new ShardId(shardId);
    }
}
