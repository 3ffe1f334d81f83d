/*
 * Exercises the Hibernate Shards integration by calling the selection, resolution and access
 * strategies directly, with hand-built Shard, ShardOperation and ExitStrategy objects. It also
 * exercises AutoIncrementGenerator through a dynamic-proxy session. The strategy test reads
 * conf/shard-config.xml and maps Person to the person table so the range strategy can route by
 * last name. The generator tests use the dbs_management database on the local server.
 */
package com.lorririo.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.shards.Shard;
import org.hibernate.shards.ShardId;
import org.hibernate.shards.ShardOperation;
import org.hibernate.shards.strategy.exit.ExitOperationsCollector;
import org.hibernate.shards.strategy.exit.ExitStrategy;
import org.hibernate.shards.strategy.selection.ShardResolutionStrategyData;
import org.junit.Test;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.core.config.ConfigReader;

/**
 * Plays the part of Hibernate Shards for the strategies, and of a Hibernate session for the id
 * generator, with the sample conf/shard-config.xml and the local MariaDB.
 */
public class HibernateTest {

    /**
     * Entity whose only property is a last name of Smith, which the range strategy reads to choose
     * a shard.
     */
    public static class Person {
        public String getLastName() { return "Smith"; }
    }

    /**
     * Anonymous Shard that answers getShardIds with the single given id.
     */
    static Shard shard(final int id) {
        return new Shard() {
            public Set<ShardId> getShardIds() { return Collections.singleton(new ShardId(id)); }
        };
    }

    @Test
    public void strategiesSelectResolveAndRunOverTheShards() throws Exception {
        ClientConfig config = ConfigReader.INSTANCE.loadClientConfig(new File("conf/shard-config.xml"));
        // Links the entity class name to the person table, so the selection strategy can find that
        // table's range config.
        config.addHibernateMapping(Person.class.getName(), "person");
        // Smith falls in the range starting at N, which is virtual shard 3, and virtual shard 3
        // maps to physical shard 2.
        assertEquals(new ShardId(2), new DbsShardSelectionStrategy(config).selectShardIdForNewObject(new Person()));

        List<ShardId> all = Arrays.asList(new ShardId(1), new ShardId(2));
        // Id 7 does not pick a shard for this name-keyed table, so the expected result is every
        // shard id passed to the constructor.
        assertEquals(all, new DbsShardResolutionStrategy(all).selectShardIdsFromShardResolutionStrategyData(
                new ShardResolutionStrategyData() {
                    public String getEntityName() { return Person.class.getName(); }
                    public java.io.Serializable getId() { return 7; }
                }));

        final List<Integer> visited = new ArrayList<Integer>();
        // The exit strategy records each shard's id and returns false so the run carries on;
        // compileResults returns the visit order, which must be 1 then 2.
        String result = new DbsShardAccessStrategy(config).apply(Arrays.asList(shard(1), shard(2)),
                new ShardOperation<String>() {
                    public String execute(Shard shard) { return "rows of " + shard.getShardIds(); }
                    public String getOperationName() { return "list()"; }
                }, new ExitStrategy<String>() {
                    public boolean addResult(String r, Shard shard) {
                        visited.add(shard.getShardIds().iterator().next().getId());
                        return false;
                    }
                    public String compileResults(ExitOperationsCollector c) { return visited.toString(); }
                }, null);
        assertEquals("[1, 2]", result);
    }

    static AutoIncrementGenerator generator() {
        Properties p = new Properties();
        p.setProperty("jdbc.driver", "com.mysql.jdbc.Driver");
        p.setProperty("jdbc.url", "jdbc:mysql://localhost:3306/dbs_management?useSSL=false");
        p.setProperty("jdbc.user", "lorririo");
        p.setProperty("jdbc.password", "lorririo");
        AutoIncrementGenerator g = new AutoIncrementGenerator();
        // Set before configure; each reserved block holds two ids.
        g.batchSize = 2;
        // configure reads the jdbc.* properties; the other two arguments are null.
        g.configure(null, p, null);
        return g;
    }

    @Test
    public void autoIncrementGeneratorsHandOutConsecutiveBlocks() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/dbs_management?useSSL=false",
                "lorririo", "lorririo")) {
            // Clears the counter row for Person so that numbering starts at 1 on every run; the
            // proxy below returns com.example.Person.
            c.createStatement().executeUpdate("delete from dbs_auto_increment where tablename = 'Person'");
        }
        SessionImplementor session = (SessionImplementor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { SessionImplementor.class }, new InvocationHandler() {
                    // Answers every call with the entity name, whichever session method is
                    // invoked.
                    public Object invoke(Object proxy, Method m, Object[] args) { return "com.example.Person"; }
                });
        AutoIncrementGenerator first = generator();
        AutoIncrementGenerator second = generator();
        List<Object> ids = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) {
            ids.add(first.generate(session, new Person()));
        }
        ids.add(second.generate(session, new Person()));
        ids.add(first.generate(session, new Person()));
        // The second generator gets 7 while the first goes on with 5, so 5 and 6 were already held
        // by the first after its four ids.
        assertEquals("[1, 2, 3, 4, 7, 5]", ids.toString());
    }

    @Test
    public void failedReservationHandsOutNoId() throws Exception {
        // a table name longer than the tablename column makes the INSERT of the first block fail
        final String entity = "com.example." + String.join("", Collections.nCopies(70, "N"));
        SessionImplementor session = (SessionImplementor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { SessionImplementor.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) { return entity; }
                });
        AutoIncrementGenerator g = generator();
        // The second try checks that, once the reservation has failed, no id is handed out from a
        // block that was never reserved.
        for (int i = 0; i < 2; i++) {
            try {
                g.generate(session, new Person());
                fail("id from an unreserved block");
            } catch (HibernateException expected) {
            }
        }
    }
}
