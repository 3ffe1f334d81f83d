/*
 * Exercises the admin tools from end to end: DbsAdmin's backup command and its usage lines; the
 * MySQLBackupJob, CopyLogFileJob, DatabaseCheckJob and DatabaseBackupJob Quartz jobs;
 * MySQLDatabaseAdmin's restore; and Configure's server setup. start brings up the agents, seeds a
 * row in shard1_backup and starts one shared scheduler. The job tests hand a job to runNow. It
 * returns before the job has run on a scheduler thread, so they then poll with waitForFile or
 * getJobDetail for its result. The tests need the local database server on port 3306, mysqldump
 * under /usr/bin and the right to add and delete system users.
 */
package com.lorririo.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorririo.core.util.UtilityMainTest.stdout;
import static com.lorririo.jdbc.DriverTest.rowsIn;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

import com.lorririo.admin.cmdline.DbsAdmin;
import com.lorririo.admin.jobs.CopyLogFileJob;
import com.lorririo.admin.jobs.MySQLBackupJob;
import com.lorririo.admin.legacy.Configure;
import com.lorririo.admin.legacy.DatabaseBackupJob;
import com.lorririo.admin.legacy.DatabaseCheckJob;
import com.lorririo.admin.legacy.MySQLDatabaseAdmin;
import com.lorririo.agent.AgentTest;
import com.lorririo.core.util.FileUtility;
import com.lorririo.core.util.UtilityMainTest.Main;

/**
 * DbsAdmin backup, the Quartz jobs and Configure, against the local MariaDB and the sample agents.
 */
public class AdminTest {

    /**
     * Started once in start and never shut down in this class, so every job test uses the same
     * running scheduler.
     */
    static Scheduler scheduler;

    @BeforeClass
    public static void start() throws Exception {
        // startAgents returns at once when an earlier caller has already started the agents, so
        // this class can share them with AgentTest in one JVM.
        AgentTest.startAgents();
        Logger.getLogger("databaseCheck").setLevel(Level.INFO);
        // startAgents re-creates customer empty, so this row has to be written after it. A dump
        // holds "INSERT INTO `customer`", which the dump tests look for, only when the table has a
        // row. With replace, id 99 already being there is no error.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/shard1_backup?useSSL=false",
                "lorririo", "lorririo")) {
            c.createStatement().executeUpdate("replace into customer (id, name) values (99, 'dumped')");
        }
        // Starting here lets each trigger that runNow adds fire at once instead of waiting for a
        // later start call.
        scheduler = new StdSchedulerFactory().getScheduler();
        scheduler.start();
    }

    /**
     * Schedules jobClass to run once, now, with jdm as its data, and returns the job name so a
     * caller can look the job up later. The System.nanoTime suffix gives each call its own name in
     * the default (null) group, so the same class can be run twice, as databaseBackupAndCheckJobs
     * does. An example name is MySQLBackupJob123456789, with the trigger
     * MySQLBackupJob123456789-trigger.
     */
    static String runNow(Class<?> jobClass, JobDataMap jdm) throws Exception {
        JobDetail job = new JobDetail(jobClass.getSimpleName() + System.nanoTime(), null, jobClass);
        job.setJobDataMap(jdm);
        // A SimpleTrigger with only a start time fires a single time. Once that trigger is spent,
        // Quartz drops a non-durable job, which is what the final wait in
        // databaseBackupAndCheckJobs polls for.
        scheduler.scheduleJob(job, new SimpleTrigger(job.getName() + "-trigger", null, new Date()));
        return job.getName();
    }

    /** Waits up to 10 s for a file in dir that ends with suffix and holds text, and returns it. */
    public static String waitForFile(File dir, final String prefix, final String suffix, String text) throws Exception {
        // The deadline is checked before each pass, so the last pass can start just under 10 s and
        // the method may return slightly later.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // listFiles returns null while dir does not exist yet, for example before a job has
            // created basedirname. The loop then treats it as empty and tries again on the next
            // pass.
            File[] files = dir.listFiles(new FileFilter() {
                public boolean accept(File f) {
                    // Both the prefix and the suffix must match; with the suffix "", as in
                    // copyLogFileJob, every name that starts with prefix matches.
                    return f.getName().startsWith(prefix) && f.getName().endsWith(suffix);
                }
            });
            for (File f : files == null ? new File[0] : files) {
                // Checking the content as well as the name keeps the loop waiting while a job is
                // still writing. For example, a shard1_backup_….dump that exists but lacks the
                // INSERT line yet is read again 200 ms later.
                String content = FileUtility.loadAsciiFile(f);
                if (content.contains(text)) {
                    return content;
                }
            }
            Thread.sleep(200);
        }
        // An AssertionError makes JUnit report a failed assertion with this message rather than an
        // error.
        throw new AssertionError("no " + prefix + "*" + suffix + " holding " + text + " in " + dir);
    }

    /**
     * Wraps DbsAdmin.main as a Main, so stdout can run it and return what it printed as a string.
     */
    static Main dbsAdmin(final String... args) {
        return new Main() {
            public void run() throws Exception {
                DbsAdmin.main(args);
            }
        };
    }

    @Test
    public void dbsAdminBackupPausesDumpsAndResumesEachAgentOfTheServer() throws Exception {
        String out = stdout(dbsAdmin("backup", "conf", "server1"));
        // split yields one more piece than there are matches, hence the -1: three "pausing agent"
        // lines give four pieces. This holds as long as the phrase is not the last text printed,
        // because split drops trailing empty pieces.
        assertEquals(3, out.split("pausing agent").length - 1);
        assertEquals(3, out.split("resuming agent").length - 1);
        // basedirname is relative to the working directory. shard1_backup's dump must carry the
        // row seeded in start, while shard2's only needs a table definition.
        waitForFile(new File("basedirname"), "shard1_backup_", ".dump", "INSERT INTO `customer`");
        waitForFile(new File("basedirname"), "shard2_", ".dump", "CREATE TABLE");
    }

    @Test
    public void dbsAdminWithTooFewArgumentsPrintsTheUsage() throws Exception {
        // The expected text includes the space before the line end. With only "backup" and "conf"
        // the server name is missing, and the BACKUP usage is printed instead.
        assertEquals("Usage: DbsAdmin COMMAND arg0 arg1 .. \n", stdout(dbsAdmin()));
        assertEquals("Usage: DbsAdmin BACKUP [conf-dir] [server-name]\n", stdout(dbsAdmin("backup", "conf")));
    }

    @Test
    public void mySQLBackupJobDumpsTheDatabase() throws Exception {
        // A fresh temporary directory, so a dump found there can only come from this run of the
        // job.
        File dir = Files.createTempDirectory("backup").toFile();
        JobDataMap jdm = new JobDataMap();
        jdm.put("database", "shard1_backup");
        jdm.put("user", "lorririo");
        jdm.put("password", "lorririo");
        jdm.put("port", 3306);
        jdm.put("mysqldump", "/usr/bin");
        jdm.put("backupLocation", dir.getPath());
        jdm.put("topic", "AGENT-2");
        jdm.put("mcast", "224.0.0.5");
        runNow(MySQLBackupJob.class, jdm);
        waitForFile(dir, "shard1_backup_", ".dump", "INSERT INTO `customer`");
    }

    @Test
    public void copyLogFileJobCopiesAllButTheLastIndexedLog() throws Exception {
        File src = Files.createTempDirectory("binlog").toFile();
        File dest = Files.createTempDirectory("copy").toFile();
        StringBuilder index = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            File log = new File(src, "binlog.00000" + i);
            Files.write(log.toPath(), ("log " + i).getBytes());
            // the first entry is absolute, the others relative to the data directory
            index.append(i == 1 ? log.getAbsolutePath() : "./" + log.getName()).append('\n');
        }
        // The index lists binlog.000001 by absolute path and the other two as ./binlog.000002 and
        // ./binlog.000003, one per line.
        Files.write(new File(src, "binlog.index").toPath(), index.toString().getBytes());
        JobDataMap jdm = new JobDataMap();
        jdm.put("src", src.getPath());
        jdm.put("dest", dest.getPath());
        runNow(CopyLogFileJob.class, jdm);
        // The test waits on the copy of binlog.000002 and then reads binlog.000001 directly.
        waitForFile(dest, "binlog.000002", "", "log 2");
        assertEquals("log 1", FileUtility.loadAsciiFile(new File(dest, "binlog.000001")).trim());
        // binlog.000003, the last entry of the index, is the one expected to stay uncopied.
        assertTrue(!new File(dest, "binlog.000003").exists());
    }

    @Test
    public void databaseBackupAndCheckJobsWriteTheirDumpAndCheckLog() throws Exception {
        JobDataMap jdm = new JobDataMap();
        jdm.put("deployment-config", "conf/deployment-config.xml");
        jdm.put("agent", "2");
        runNow(DatabaseCheckJob.class, jdm);
        // The check log is looked for in the working directory and the dump in backups, both under
        // names that start with the database name shard1_backup.
        waitForFile(new File("."), "shard1_backup_", ".dbcheck", "Table: shard1_backup.customer Result: OK");
        runNow(DatabaseBackupJob.class, (JobDataMap) jdm.clone());
        waitForFile(new File("backups"), "shard1_backup_", ".dump", "INSERT INTO `customer`");

        // a shard with no URL fails its check at once, and both jobs end
        File conf = File.createTempFile("deployment", ".xml");
        // The multicast group matches the one the other tests use, and agent id 9 matches the
        // value put into the map below, so both jobs read this agent's single shard.
        Files.write(conf.toPath(), ("<deployment><network multicast=\"224.0.0.5\"/><server name=\"s\"><agent id=\"9\" role=\"backup\">"
                + "<shard id=\"1\" jndi=\"java:comp/env/jdbc/none\"/>"
                + "</agent></server></deployment>").getBytes());
        jdm.put("deployment-config", conf.getPath());
        jdm.put("agent", "9");
        // The names returned by runNow are the keys that the wait below looks up.
        String check = runNow(DatabaseCheckJob.class, jdm);
        String backup = runNow(DatabaseBackupJob.class, (JobDataMap) jdm.clone());
        // Polls every 200 ms until Quartz no longer holds either job, or until 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while ((scheduler.getJobDetail(check, null) != null || scheduler.getJobDetail(backup, null) != null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        // With single-fire triggers, null for both means that each job ran to its end instead of
        // hanging on the shard without a URL.
        assertNull(scheduler.getJobDetail(check, null));
        assertNull(scheduler.getJobDetail(backup, null));
    }

    @Test
    public void restoreSourcesTheFileOfTheBaseDirectory() throws Exception {
        File dir = Files.createTempDirectory("restore").toFile();
        // The file name matches setDatabaseRestoreFileName below, and its directory is the base
        // directory given to the admin.
        Files.write(new File(dir, "r.sql").toPath(), "create table restored (id int);".getBytes());
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/shard1_backup?useSSL=false",
                "lorririo", "lorririo")) {
            // Dropping the table first means the show tables below can only find a table that this
            // restore created.
            c.createStatement().executeUpdate("drop table if exists restored");
        }
        MySQLDatabaseAdmin admin = new MySQLDatabaseAdmin();
        admin.setUser("lorririo");
        admin.setPassword("lorririo");
        // The URL names no database; the database is given separately through setDatabaseName.
        admin.setConnectURL("jdbc:mysql://localhost:3306/?useSSL=false");
        admin.setDatabaseName("shard1_backup");
        admin.setDbmsHomeDirName("/usr");
        admin.setBaseDirName(dir.getPath());
        admin.setDatabaseRestoreFileName("r.sql");
        // A result of 0 is not taken to mean the table already exists, so the loop below waits up
        // to 10 s for it to appear.
        assertEquals(0, admin.databaseRestore());
        long end = System.currentTimeMillis() + 10000;
        while (rowsIn("shard1_backup", "show tables like 'restored'").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertEquals("[restored]", rowsIn("shard1_backup", "show tables like 'restored'").toString());
    }

    @Test
    public void mySQLBackupJobMainRunsItsShellCommand() throws Exception {
        File jun = new File(System.getProperty("user.home"), "jun.txt");
        // Deleting the file first means that its presence afterwards shows main's shell command
        // created it.
        jun.delete();
        MySQLBackupJob.main(new String[0]);
        assertTrue(jun.exists());
    }

    @Test
    public void configureServerAddsTheLorririoUser() throws Exception {
        // The exit status of userdel is not checked, so the test also runs when the user does not
        // exist yet.
        new ProcessBuilder("userdel", "lorririo").start().waitFor();
        // The real stdin is restored in finally, so later code does not read the fake input even
        // when Configure.main throws.
        InputStream in = System.in;
        try {
            // an empty password, with no default to fall back on, adds no user
            System.setIn(new ByteArrayInputStream("\n".getBytes()));
            Configure.main(new String[] { "server" });
            // "lorririo:x:" matches the start of that user's line in /etc/passwd.
            assertTrue(!FileUtility.loadAsciiFile(new File("/etc/passwd")).contains("lorririo:x:"));
            // The second run answers the password prompt with a non-empty value, so the user is
            // added this time.
            System.setIn(new ByteArrayInputStream("secret\n".getBytes()));
            Configure.main(new String[] { "server" });
        } finally {
            System.setIn(in);
        }
        assertTrue(FileUtility.loadAsciiFile(new File("/etc/passwd")).contains("lorririo:x:"));
        // The user's line must also give /home/lorririo as the home directory.
        assertTrue(FileUtility.loadAsciiFile(new File("/etc/passwd")).contains(":/home/lorririo:"));
    }
}
