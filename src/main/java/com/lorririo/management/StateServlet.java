/*
 * When the container initializes this servlet, it starts a Monitor on a daemon thread, so that
 * thread does not keep the JVM alive at shutdown.
 */
package com.lorririo.management;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Launches the Monitor on a daemon thread when the servlet is initialized.
 */
public class StateServlet extends HttpServlet {
    private static final Logger logger = Logger.getLogger(StateServlet.class);
    private Thread thread;
    public void init(ServletConfig servletConfig) throws ServletException {

        logger.info("Starting monitor thread");
        // The Monitor constructor joins the cluster here on the init thread, before the polling
        // thread starts.
        thread = new Thread(new Monitor());
        thread.setDaemon(true);
        thread.start();
    }
}
