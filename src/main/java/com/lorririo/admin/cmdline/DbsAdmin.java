/*
 * Serves as a command-line tool whose only command, backup, loads deployment-config.xml from a
 * given directory and backs up every shard of the named server's agents. For each shard,
 * backupShard builds a MySQLDatabaseAdmin from the shard's JDBC user, password, URL and database
 * name. It then pauses that shard's agent, starts the dump and resumes the agent. Shards are
 * processed one after another, and the agent is resumed as soon as the dump has started.
 */
package com.lorririo.admin.cmdline;

import com.lorririo.admin.legacy.AgentHelper;
import com.lorririo.admin.legacy.MySQLDatabaseAdmin;
import com.lorririo.core.config.AgentConfig;
import com.lorririo.core.config.ConfigReader;
import com.lorririo.core.config.DeploymentConfig;
import com.lorririo.core.config.ServerConfig;
import com.lorririo.core.config.ShardConfig;

import java.io.File;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

public class DbsAdmin {
    public static void main(String[] args) throws Exception {
        // Sets up console logging before any config or admin code writes to log4j.
        BasicConfigurator.configure();
        
        // With no arguments a usage line is printed and main returns normally.
        if(args.length == 0) {
            System.out.println("Usage: DbsAdmin COMMAND arg0 arg1 .. ");
            return;
        }
        String cmd = args[0];
        // The command is matched case-insensitively, so "BACKUP" and "backup" both select this
        // branch.
        if(cmd.equalsIgnoreCase("backup")) {
            // Both the config directory and the server name are required, so fewer than three
            // arguments only prints usage.
            if(args.length < 3) {
                System.out.println("Usage: DbsAdmin BACKUP [conf-dir] [server-name]");
                return;
            }
            String confDir = args[1];
            String serverName = args[2];
            File dir = new File(confDir);
            
            DeploymentConfig dc = ConfigReader.INSTANCE.loadDeploymentConfig(new File(dir, "deployment-config.xml"));
            ServerConfig sc = dc.getServer(serverName);
            for(AgentConfig ac : sc.getAgents()) {
                // agent id 0 is skipped
                if(ac.getId() == 0) continue;
                
                // Shards are backed up sequentially, and each pause/backup/resume cycle ends
                // before the next shard starts.
                for(ShardConfig shardConfig : ac.getShards()) {
                    backupShard(dc, ac, shardConfig);
                }
            }
        } else {
            System.out.println("Invalid command '" + cmd + "'");
        }
    }

    /**
     * The agent is paused before databaseBackup and resumed after it. databaseBackup returns once
     * the dump file exists, or returns -1 after about half a second, while the dump keeps running
     * on its own thread.
     */
    private static void backupShard(DeploymentConfig dc, AgentConfig ac, ShardConfig sc) throws Exception {
        MySQLDatabaseAdmin admin = new MySQLDatabaseAdmin();
        
        admin.setBaseDirName("basedirname");
        admin.setDumpFileName("dumpfilename");
        admin.setUser(sc.getJdbcUid());
        admin.setPassword(sc.getJdbcPass());
        
        admin.setDatabaseName(sc.getDatabaseName());
        admin.setConnectURL(sc.getJdbcUrl());
 
        Properties prop = new Properties();
        prop.setProperty("mysqldump.path", "/usr/bin");
        admin.setProperties(prop);

        
        AgentHelper helper = new AgentHelper(dc, ac);
        
        System.out.println("pausing agent");
        helper.pauseAgent();

        System.out.println("starting backup");
        admin.databaseBackup();
        // This message follows any return from databaseBackup, because its int result is not
        // inspected.
        System.out.println("backup started ok");
        
        System.out.println("resuming agent");
        helper.resumeAgent();
    }
}
