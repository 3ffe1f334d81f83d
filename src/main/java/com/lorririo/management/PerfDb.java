/*
 * Stores the client and replication performance statistics that the ManagementService receives
 * in the tables of conf/perfdb-schema.sql. ManagementService opens the one instance from its
 * PerfDbUrl, PerfDbUserId and PerfDbPassword properties; the message handlers write through it.
 */
package com.lorririo.management;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

import com.lorririo.core.util.ClientStats;
import com.lorririo.core.util.ReplicateStats;

public class PerfDb {
    private static final Logger logger = Logger.getLogger(PerfDb.class);

    private static PerfDb instance;

    private final String url;
    private final String userId;
    private final String password;

    public PerfDb(String url, String userId, String password) {
        this.url = url;
        this.userId = userId;
        this.password = password;
    }

    public static synchronized PerfDb getInstance() { return instance; }
    public static synchronized void setInstance(PerfDb perfDb) { instance = perfDb; }

    public void storeClientStats(ClientStats stats) throws SQLException {
        Connection conn = DriverManager.getConnection(url, userId, password);
        try {
            PreparedStatement ps = conn.prepareStatement("insert into client_perf_stat (client_id, report_time, "
                    + "report_duration_ms, min_response_ms, max_response_ms, avg_response_ms, min_tps, max_tps, avg_tps) "
                    + "values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            ps.setInt(1, stats.getClientId());
            ps.setTimestamp(2, new Timestamp(stats.getReportTimeStamp().getTime()));
            ps.setInt(3, stats.getReportDurationMs());
            ps.setFloat(4, stats.getMinResponseTimeMs());
            ps.setFloat(5, stats.getMaxResponseTimeMs());
            ps.setFloat(6, stats.getAvgResponseTimeMs());
            ps.setFloat(7, stats.getMinTps());
            ps.setFloat(8, stats.getMaxTps());
            ps.setFloat(9, stats.getAvgTps());
            ps.executeUpdate();
            logger.debug("Stored " + stats);
        } finally {
            conn.close();
        }
    }

    public void storeReplicateStats(ReplicateStats stats) throws SQLException {
        Connection conn = DriverManager.getConnection(url, userId, password);
        try {
            PreparedStatement ps = conn.prepareStatement("insert into replicate_perf_stat (agent_id, report_time, "
                    + "report_duration_ms, num_statements) values (?, ?, ?, ?)");
            ps.setInt(1, stats.getAgentId());
            ps.setTimestamp(2, new Timestamp(stats.getReportTimestamp().getTime()));
            ps.setInt(3, stats.getReportDurationMs());
            ps.setInt(4, stats.getNumStatementsReplicated());
            ps.executeUpdate();
            logger.debug("Stored " + stats);
        } finally {
            conn.close();
        }
    }
}
