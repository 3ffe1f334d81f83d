/*
 * Drives the Spring dispatcher with mock POST requests and checks which JSP each handler forwards
 * to and the request attributes it sets. Once for the class, agents are started and StateServlet
 * is initialised on the same mock context, both before the dispatcher. Tests build requests with
 * request and pass them through serve.
 */
package com.lorririo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobDetail;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.servlet.DispatcherServlet;

import com.lorririo.admin.AdminTest;
import com.lorririo.agent.AgentTest;
import com.lorririo.management.StateServlet;
import com.lorririo.management.SystemConfig;

/**
 * The web application's dispatcher, loaded from src/main/webapp/WEB-INF as the container loads it.
 */
public class WebAppTest {

    static DispatcherServlet dispatcher;

    @BeforeClass
    public static void start() throws Exception {
        AgentTest.startAgents();
        // Resources resolve under src/main/webapp, so the dispatcher named lorririo reads its
        // Spring configuration from WEB-INF there, by Spring's default naming as
        // lorririo-servlet.xml.
        MockServletContext context = new MockServletContext("file:src/main/webapp");
        new StateServlet().init(new MockServletConfig(context, "state"));
        dispatcher = new DispatcherServlet();
        dispatcher.init(new MockServletConfig(context, "lorririo"));
    }

    /**
     * params alternate name and value, so request("/job", "name", "x") adds name=x. An odd count
     * throws ArrayIndexOutOfBoundsException when it reads the missing value.
     */
    static MockHttpServletRequest request(String uri, String... params) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return request;
    }

    static MockHttpServletResponse serve(MockHttpServletRequest request) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The mock response renders no view and only records the forwarded URL, which the tests
        // compare with JSP paths.
        dispatcher.service(request, response);
        return response;
    }

    @Test
    public void aBackupScheduledNowIsListedAndWritesItsDump() throws Exception {
        File dir = Files.createTempDirectory("webbackup").toFile();
        assertEquals("/WEB-INF/jsp/jobCreated.jsp", serve(request("/schedule", "database", "shard1_backup",
                "user", "lorririo", "password", "lorririo", "port", "3306", "mysqldump", "/usr/bin",
                "backupLocation", dir.getPath(), "topic", "AGENT-2", "mcast", "224.0.0.5", "trigger", "NOW"))
                .getForwardedUrl());
        // The jobCreated view is checked before any dump exists, so the test waits on the file in
        // the temporary directory before it lists jobs.
        AdminTest.waitForFile(dir, "shard1_backup_", ".dump", "CREATE TABLE");
        MockHttpServletRequest jobs = request("/jobs");
        assertEquals("/WEB-INF/jsp/jobList.jsp", serve(jobs).getForwardedUrl());
        String[] names = (String[]) jobs.getAttribute("jobNames");
        // The length check comes first, so an empty list fails the assertion with the names
        // printed as its message instead of throwing on names[0].
        assertTrue(Arrays.toString(names), names.length > 0 && names[0].startsWith("BackupDB-shard1_backup-"));
        MockHttpServletRequest detail = request("/job", "name", names[0]);
        assertEquals("/WEB-INF/jsp/jobDetail.jsp", serve(detail).getForwardedUrl());
        // The database value from the schedule form is expected to be in the stored job's data
        // map.
        assertEquals("shard1_backup", ((JobDetail) detail.getAttribute("jobDetail")).getJobDataMap().get("database"));
    }

    @Test
    public void aScheduleRequestWithoutADatabaseShowsTheForm() throws Exception {
        // With no database parameter, the schedule handler forwards to the form and creates no
        // job.
        assertEquals("/WEB-INF/jsp/scheduleBackupJob.jsp", serve(request("/schedule", "user", "lorririo")).getForwardedUrl());
    }

    @Test
    public void configReturnsTheSerializedConfigAndTestRendersItsView() throws Exception {
        byte[] body = serve(request("/config/get")).getContentAsByteArray();
        // The body is a Java-serialized SystemConfig, so it is read back with ObjectInputStream.
        // Shard configs are checked in list order, id 1 then id 2.
        SystemConfig config = (SystemConfig) new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
        assertEquals(1, config.getDbConfig().getShardConfigs().get(0).getId());
        assertEquals(2, config.getDbConfig().getShardConfigs().get(1).getId());
        assertEquals("server1", config.getDeploymentConfig().getServer("server1").getName());
        assertEquals("224.0.0.5", config.getDeploymentConfig().getMcast());
        assertEquals("/WEB-INF/jsp/test.jsp", serve(request("/test")).getForwardedUrl());
    }
}
