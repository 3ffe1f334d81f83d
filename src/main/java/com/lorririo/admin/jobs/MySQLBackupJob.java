/*
 * Takes a mysqldump of one database into a timestamped file in a backup directory, as a Quartz
 * job, while agents are told to pause. execute checks the eight required parameters and the
 * directory, then sends PAUSE on the given topic over the mcast group. It hands startBackup to a
 * single-thread executor, polls briefly for the dump file to appear, sends RESUME in a finally
 * block whatever happened, and then waits for the dump to end. startBackup builds a single-quoted shell command line for mysqldump,
 * runs it, and then logs the captured stderr and mysqldump's error log.
 */
package com.lorririo.admin.jobs;

import com.lorririo.admin.util.Shell;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.tribes.TribesProducerHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class MySQLBackupJob extends AbstractJob {
    protected static final Logger logger = Logger.getLogger(MySQLBackupJob.class);

    /**
     * One worker thread per job instance, so tasks submitted to it run one at a time in submission
     * order; execute shuts it down, so the thread ends with the dump.
     */
    protected final ExecutorService exec = Executors.newSingleThreadExecutor();
    /**
     * Gives names like <database>_yyyy-MM-dd_HH-mm-ss-SSS, so runs at least a millisecond apart
     * get distinct files.
     */
    protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");

    public MySQLBackupJob() {
    }


    public String[] getRequiredParameters() {
        return new String[]{"database", "user", "password", "port", "mysqldump", "backupLocation", "topic", "mcast"};
    }


    public void execute(JobExecutionContext ctx) throws JobExecutionException {
        super.execute(ctx);

        JobDataMap jdm = ctx.getJobDetail().getJobDataMap();
        final String databaseName = jdm.getString("database");
        final String uid = jdm.getString("user");
        final String pwd = jdm.getString("password");
        final int port = jdm.getInt("port");
        final String mysqldump = jdm.getString("mysqldump");
        File backupLocation = new File(jdm.getString("backupLocation"));
        String topicName = jdm.getString("topic");
        String mcast = jdm.getString("mcast");

        if (backupLocation.exists() == false || backupLocation.isDirectory() == false) {
            throw new JobExecutionException("Invalid backup location '" + backupLocation.getAbsolutePath() + "'");
        }

        TribesProducerHelper msgHelper = TribesProducerHelper.getInstance(mcast);
        // For database "orders", the files are orders_<timestamp>.dump and orders_<timestamp>.log
        // in the backup directory.
        String backupName = databaseName + "_" + dateFormat.format(new Date());
        final File dumpFile = new File(backupLocation, backupName + ".dump");
        final File errorLogFile = new File(backupLocation, backupName + ".log");

        // An existing dump or log of the same name stops the job before PAUSE is sent.
        if (dumpFile.exists() || errorLogFile.exists()) {
            throw new JobExecutionException("Failed to start job. Dump file already exists.");
        }

        try {
            // PAUSE goes out before the dump is queued, and the finally block below sends RESUME
            // on every path out of this try.
            msgHelper.send(topicName, new CommandMessage("PAUSE"));

            // Exceptions on the worker thread are only logged, so a failed start shows up here
            // only as the dump file never appearing.
            exec.execute(new Runnable() {
                public void run() {
                    try {
                        startBackup(
                                new File(mysqldump),
                                uid,
                                pwd,
                                port,
                                databaseName,
                                dumpFile,
                                errorLogFile);
                    } catch (Exception e) {
                        logger.error("Failed to start backup", e);
                    }
                }
            });

            // The backup counts as started once mysqldump has created its result file, within
            // roughly half a second.
            if (false == verifyBackupStarted(dumpFile.getAbsolutePath())) {
                throw new JobExecutionException("Backup failed");
            }

        } catch (JobExecutionException jee) {
            // Rethrown unchanged so it is not wrapped again by the generic handler below.
            throw jee;
        } catch (Exception e) {
            logger.error("Unexpected exception", e);
            throw new JobExecutionException(e);
        } finally {
            // No task follows the dump, so the worker thread ends once it has run.
            exec.shutdown();
            // A failed RESUME is only logged, so it cannot replace the exception already leaving
            // the try.
            try {
                msgHelper.send(topicName, new CommandMessage("RESUME"));
            } catch (Exception e) {
                logger.error("Failed to resume agent", e);
            }
        }

        logger.info("Waiting for backup to complete");
        try {
            exec.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new JobExecutionException(e);
        }
        logger.info("Job exiting");
    }

    protected void startBackup(File mysqldump, String user, String password, int port, String databaseName, File dumpFileName, File errorLogFileName) throws Exception {
        // mysqldump may name the executable or a directory holding it: "/usr/bin" becomes
        // "/usr/bin/mysqldump", and both forms must exist.
        if (!mysqldump.exists()) {
            throw new RuntimeException("Invalid path: " + mysqldump.getAbsolutePath());
        }
        if (mysqldump.isDirectory()) {
            mysqldump = new File(mysqldump, "mysqldump");
        }
        if (!mysqldump.exists()) {
            throw new RuntimeException("Invalid path: " + mysqldump.getAbsolutePath());
        }
        if (null == databaseName || databaseName.length() == 0) {
            throw new IllegalArgumentException("database name was null or empty string");
        }

        List<String> commandList = new ArrayList<String>();
        commandList.add(mysqldump.getAbsolutePath());
        // User and password options are left out when null, while the port is always passed.
        if (user != null) {
            commandList.add("--user=" + user);
        }
        if (password != null) {
            commandList.add("--password=" + password);
        }
        commandList.add("--port=" + port);
        // --single-transaction dumps from one consistent snapshot, and --master-data=2 records the
        // binary log position as a comment in the dump.
        commandList.add("--single-transaction");
        commandList.add("--complete-insert");
        commandList.add("--compress");
        commandList.add("--master-data=2");
        // mysqldump creates the result file itself, which is the file that execute polls for.
        commandList.add("--result-file=" + dumpFileName);
        commandList.add("--log-error=" + errorLogFileName);
        commandList.add(databaseName);

        StringBuilder sb = new StringBuilder();
        for (String s : commandList) {
            if (s == null) {
                throw new IllegalStateException("command list contained a null value");
            }
            // Each argument is single-quoted, so spaces or shell characters in a password or path
            // reach mysqldump literally.
            sb.append(shellQuote(s)).append(' ');
        }
        // stdout and stderr go to temporary files of this run's own, readable by its user alone,
        // and the stderr file is read back once the command returns; both are then deleted.
        File stdout = Files.createTempFile("mysqldump", ".out").toFile();
        File stderr = Files.createTempFile("mysqldump", ".err").toFile();
        String cmd = sb.toString().trim() + " >" + shellQuote(stdout.getPath()) + " 2>" + shellQuote(stderr.getPath());
        logger.info("Executing backup script");
        Shell.runCommand(cmd);

        logger.info("Backup script has completed");
        // Both the shell's stderr and mysqldump's own error log are written line by line at error
        // level.
        logFileContents(stderr);
        logFileContents(errorLogFileName);
        stdout.delete();
        stderr.delete();
    }

    public static void main(String[] args) throws Exception {
        // Runs one fixed shell pipeline and does not call the backup code.
        Shell.runCommand("ls -l ~ | grep \"Jun\" > ~/jun.txt");
    }

    private static String shellQuote(String s) {
        // Closes the quote, adds an escaped quote and reopens it: it's becomes 'it'\''s'.
        return "'" + s.replace("'", "'\\''") + "'";
    }

    private void logFileContents(File file) throws IOException {
        // Logs every line of the file at error level, and fails with an exception if the file is
        // missing.
        BufferedReader r = new BufferedReader(new FileReader(file));
        String line;
        while (null != (line = r.readLine())) {
            logger.error(line);
        }
        r.close();
    }

    /**
     * Sleeps for up to 500 ms until the backup file has been created
     *
     */
    private boolean verifyBackupStarted(String dumpFileName) throws Exception {
        int delay = 10;
        int limit = 50;
        // Makes 50 checks with 10 ms sleeps between them, so a file appearing after about 120 ms
        // is found on roughly the 13th check.
        for (int ctr = 0; ctr < limit; ctr++) {
            File file = new File(dumpFileName);
            if (file.exists()) {
                logger.debug("File exists: " + file.getAbsolutePath());
                return true;
            }
            Thread.sleep(delay);
            logger.debug("ctr : " + ctr + " limit: " + limit + " dumpFileName: " + dumpFileName);
        }
        logger.warn("backup did not start");
        return false;
    }
}
