/*
 * Servlet that adds no startup work of its own and only passes the container's config up to its
 * base class.
 */
package com.lorririo.agent.web;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 初始化servlet
 */
public class AgentInitServlet extends HttpServlet {
    @Override
    public void init(ServletConfig servletConfig) throws ServletException {
        // Needed so that getServletConfig returns this config afterward.
        super.init(servletConfig);
    }
}
