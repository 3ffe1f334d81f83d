package com.lorririo.agent.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;

import org.junit.Test;

import com.install4j.api.context.InstallerContext;
import com.lorririo.core.util.FileUtility;
import com.lorririo.core.config.PropertiesHelper;

/**
 * Calls the install step as the installer would, with a stand-in context; it writes /etc/lorririo.
 */
public class ConfigureInstallActionTest {

    @Test
    public void installWritesTheHostMulticastAndFreePorts() throws Exception {
        File dir = new File("/etc/lorririo");
        new File(dir, "dbs-agent-manager.cnf").delete();
        new File(dir, "dbs-agent-instance-1.cnf").delete();
        assertTrue(new ConfigureInstallAction().install(new InstallerContext() {
            public File getInstallationDirectory() { return new File("/opt/lorririo"); }
        }));
        java.util.Properties manager = PropertiesHelper.loadProperties(new File(dir, "dbs-agent-manager.cnf"));
        java.util.Properties agent = PropertiesHelper.loadProperties(new File(dir, "dbs-agent-instance-1.cnf"));
        // Both files are expected to carry the local host's address, not a name.
        String host = InetAddress.getLocalHost().getHostAddress();
        assertEquals(host, manager.getProperty("host"));
        assertEquals(host, agent.getProperty("host"));
        assertEquals("228.0.0.1", agent.getProperty("multicast"));
        assertEquals("1", manager.getProperty("agent-instances"));
        int managerPort = Integer.parseInt(manager.getProperty("port"));
        int agentPort = Integer.parseInt(agent.getProperty("port"));
        // The two ports must differ, with the agent's above the manager's, and both must lie
        // between 8084 and 8998.
        assertTrue(managerPort >= 8084 && agentPort > managerPort && agentPort < 8999);
        assertNotEquals(-1, FileUtility.loadAsciiFile(new File(dir, "log4j.xml")).indexOf("/var/log/lorririo.log"));
    }
}
