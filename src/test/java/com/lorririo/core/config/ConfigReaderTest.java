/*
 * Checks that ConfigReader turns the sample shard and deployment XML files into config objects
 * with the expected tables, strategies, ranges and shard mappings. It also checks that each
 * malformed document, read from an in-memory stream, and a file that does not exist each end in a
 * ConfigException. Every test goes through the shared ConfigReader.INSTANCE, loading either from a
 * File or from an InputStream.
 */
package com.lorririo.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;

public class ConfigReaderTest {

    @Test
    public void loadsSampleClientConfig() throws Exception {
        // The path is relative, so the test must run with the project root as its working
        // directory.
        ClientConfig cc = ConfigReader.INSTANCE.loadClientConfig(new File("conf/shard-config.xml"));
        TableConfig customer = cc.getTable("customer");
        assertEquals(ConfigConst.SHARD_STRATEGY_MODULO, customer.getShardStrategy());
        assertEquals("id", customer.getShardColumnName());
        assertEquals(4, customer.getMaxShard());
        TableConfig person = cc.getTable("person");
        assertEquals(ConfigConst.SHARD_STRATEGY_SHARDED_RANGE, person.getShardStrategy());
        assertEquals("lastName", person.getColumn("last_name").getJavaName());
        // The cast relies on the range strategy being held as a ShardByRange; index 1 is the
        // second range in file order.
        List<ShardRange> ranges = ((ShardByRange) person.getShardConfig()).getRanges();
        assertEquals(3, ranges.get(1).getShardId());
        assertEquals("N", ranges.get(1).getStart());
        // Virtual shard 3, the one the second person range uses, must map to physical shard 2.
        assertEquals(2, cc.getPShardFromVShard(3));
        assertEquals("shard2", cc.getShardConfig((short) 2).getDatabaseName());
        assertEquals(2, cc.getShardConfigs().size());
    }

    @Test
    public void loadsSampleDeploymentConfig() throws Exception {
        DeploymentConfig dc = ConfigReader.INSTANCE.loadDeploymentConfig(new File("conf/deployment-config.xml"));
        assertEquals("224.0.0.5", dc.getMcast());
        ServerConfig server = dc.getServer("server1");
        assertEquals(3, server.getAgents().size());
        // Agent 2 is the backup, and its first shard entry names the backup database, not the
        // primary one.
        assertEquals(AgentConfig.Role.BACKUP, dc.getAgentConfig(2).getRole());
        assertEquals("shard1_backup", dc.getAgentConfig(2).getShards().get(0).getDatabaseName());
        // only the live primary's shards reach the clients
        assertEquals(2, dc.getClientShardConfigs().size());
    }

    @Test
    public void malformedFilesGiveConfigException() {
        // Each document is expected to be refused: unclosed XML, no shard-mapping section, a range
        // strategy with no ranges, an unknown strategy type, a shard entry with only an id, and a
        // database without a mapping.
        String[] clientConfigs = {
            "<dbs><database>",
            "<dbs><shard-mapping/></dbs>",
            "<dbs><database><table name='t'><shard-strategy type='range' key='k'/></table></database><shard-mapping/></dbs>",
            "<dbs><database><table name='t'><shard-strategy type='bogus'/></table></database><shard-mapping/></dbs>",
            "<dbs><database/><shard-mapping><shard id='1'/></shard-mapping></dbs>",
            "<dbs><database/></dbs>",
        };
        for (String xml : clientConfigs) {
            try {
                ConfigReader.INSTANCE.loadClientConfig(new ByteArrayInputStream(xml.getBytes()));
                fail(xml);
            } catch (ConfigException expected) {
            }
        }
        // Deployment documents that must fail: no network, a network without a multicast address,
        // an agent without a role, and an unknown status.
        String[] deploymentConfigs = {
            "<deployment/>",
            "<deployment><network/></deployment>",
            "<deployment><network multicast='224.0.0.5'/><agent id='1'/></deployment>",
            "<deployment><network multicast='224.0.0.5'/><agent id='1' role='primary' status='dead'/></deployment>",
        };
        for (String xml : deploymentConfigs) {
            try {
                ConfigReader.INSTANCE.loadDeploymentConfig(new ByteArrayInputStream(xml.getBytes()));
                fail(xml);
            } catch (ConfigException expected) {
            }
        }
        try {
            ConfigReader.INSTANCE.loadClientConfig(new File("conf/missing.xml"));
            fail();
        } catch (ConfigException expected) {
            // The I/O failure is wrapped, and the FileNotFoundException is kept as its cause.
            assertTrue(expected.getCause() instanceof java.io.FileNotFoundException);
        }
    }

    @Test
    public void tableWithoutStrategyIsKept() throws Exception {
        String xml = "<dbs><database><table name='t'/></database><shard-mapping/></dbs>";
        ClientConfig cc = ConfigReader.INSTANCE.loadClientConfig(new ByteArrayInputStream(xml.getBytes()));
        // A table with no shard-strategy element still loads with strategy 0, and an unknown table
        // name gives null rather than an exception.
        assertEquals(0, cc.getTable("t").getShardStrategy());
        assertNull(cc.getTable("u"));
    }
}
