/*
 * Copies the binary log files named in a log index file from a source directory into a destination
 * directory, as a Quartz job. It checks that src and dest are existing directories and that the
 * index file exists. It then reads the index line by line and copies every listed file except the
 * last, checking that each copy exists afterwards. Any problem is reported as a
 * JobExecutionException.
 */
package com.lorririo.admin.jobs;

import com.lorririo.admin.util.Shell;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.log4j.Logger;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CopyLogFileJob extends AbstractJob {
    protected static final Logger logger = Logger.getLogger(CopyLogFileJob.class);
    
    private static final FilenameFilter LOG_FILENAME_FILTER = new FilenameFilter() {
        public boolean accept(File dir, String name) {
            return name.startsWith("binlog.0");
        }
    };
    
    public CopyLogFileJob() {}

    public String[] getRequiredParameters() {
        return new String[] { "src", "dest" };
    }
    
    public void execute(JobExecutionContext ctx) throws JobExecutionException {
        // The base check runs first, so src and dest are non-null below.
        super.execute(ctx);
        
        JobDataMap jdm = ctx.getJobDetail().getJobDataMap();
        String srcDirName = jdm.getString("src");
        String destDirName = jdm.getString("dest");
        // The index file name is optional and defaults to binlog.index, always resolved inside the
        // src directory.
        String indexFileName = jdm.getString("binlog.index.filename");
        if(indexFileName == null) indexFileName = "binlog.index";
        
        File srcDir = new File(srcDirName);
        if(!srcDir.exists() || !srcDir.isDirectory()) {
            throw new JobExecutionException("invalid src directory: " + srcDir.getAbsolutePath());
        }
        File binlogIndexFile = new File(srcDir, indexFileName);
        if(!binlogIndexFile.exists() || binlogIndexFile.isDirectory()) {
            throw new JobExecutionException("Could not locate binary log index file: " + binlogIndexFile.getAbsolutePath());
        }
        File destDir = new File(destDirName);
        if(!destDir.exists() || !destDir.isDirectory()) {
            throw new JobExecutionException("invalid dest directory: " + destDir.getAbsolutePath());
        }
        
        try {
            String[] files = Shell.readFileAsArray(binlogIndexFile);
            
            // With n index entries, only entries 0 to n-2 are copied: an index of three files
            // copies two, and an empty or one-line index copies nothing.
            for(int i = 0; i < files.length - 1; i++) { //skip the last entry of the index
                // Relative entries, the usual form of the index, resolve against src; absolute
                // ones are used as written.
                File srcFile = new File(files[i]).isAbsolute() ? new File(files[i]) : new File(srcDir, files[i]);
                if(!srcFile.exists() || srcFile.isDirectory()) {
                    throw new JobExecutionException("binlog index contains invalid filename: " + files[i]);
                }
                // Only the base name is kept, so "/var/lib/mysql/binlog.000001" lands as
                // dest/binlog.000001.
                File destFile = new File(destDir, srcFile.getName());
                logger.info("Copying file " + files[i] + " to " + destFile.getAbsolutePath());
                Shell.copyFile(srcFile, destFile);
                
                // Success is judged only by the destination file existing, not by its size or
                // content.
                if(!destFile.exists()) {
                    throw new JobExecutionException("File copy failed: " + destFile.getAbsolutePath());
                } 
            }
        } catch(Exception e) {
            // Every failure inside the try, including the JobExecutionExceptions thrown in the
            // loop, is wrapped so it becomes the cause of a new JobExecutionException.
            throw new JobExecutionException(e);
        }
    }
}
