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
        insert("insert into client_perf_stat (client_id, report_time, report_duration_ms, min_response_ms, "
                + "max_response_ms, avg_response_ms, min_tps, max_tps, avg_tps) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                stats.getClientId(), new Timestamp(stats.getReportTimeStamp().getTime()), stats.getReportDurationMs(),
                stats.getMinResponseTimeMs(), stats.getMaxResponseTimeMs(), stats.getAvgResponseTimeMs(),
                stats.getMinTps(), stats.getMaxTps(), stats.getAvgTps());
        logger.debug("Stored " + stats);
    }

    public void storeReplicateStats(ReplicateStats stats) throws SQLException {
        insert("insert into replicate_perf_stat (agent_id, report_time, report_duration_ms, num_statements) "
                + "values (?, ?, ?, ?)", stats.getAgentId(), new Timestamp(stats.getReportTimestamp().getTime()),
                stats.getReportDurationMs(), stats.getNumStatementsReplicated());
        logger.debug("Stored " + stats);
    }

    /** Runs one insert with the given parameter values on a connection of its own. */
    private void insert(String sql, Object... values) throws SQLException {
        Connection conn = DriverManager.getConnection(url, userId, password);
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        } finally {
            conn.close();
        }
    }
}
