/*
 * When the container initializes this servlet, it caches the SystemConfig of conf/ under TEST and
 * starts a Monitor on a daemon thread, so that thread does not keep the JVM alive at shutdown;
 * destroy stops the Monitor.
 */
package com.lorririo.management;

import java.io.File;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

import com.lorririo.core.config.ConfigException;
import com.lorririo.core.config.ConfigReader;

/**
 * Launches the Monitor on a daemon thread when the servlet is initialized.
 */
public class StateServlet extends HttpServlet {
    private static final Logger logger = Logger.getLogger(StateServlet.class);
    private Thread thread;
    public void init(ServletConfig servletConfig) throws ServletException {
        try {
            SystemConfigCache.setState("TEST", new SystemConfig(
                    ConfigReader.INSTANCE.loadClientConfig(new File("conf/shard-config.xml")),
                    ConfigReader.INSTANCE.loadDeploymentConfig(new File("conf/deployment-config.xml"))));
        } catch (ConfigException e) {
            logger.error("Failed to load the configuration of conf/", e);
        }

        logger.info("Starting monitor thread");
        // The Monitor constructor joins the cluster here on the init thread, before the polling
        // thread starts.
        thread = new Thread(new Monitor());
        thread.setDaemon(true);
        thread.start();
    }

    public void destroy() {
        // Stops the Monitor when the web application is undeployed or reloaded.
        thread.interrupt();
    }
}
