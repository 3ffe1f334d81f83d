/*
 * Reads log files from a directory one file at a time and returns records that end in a "[dbsEnd]"
 * line. setLogDirName loads the file list and resets the position. getNextRecord opens files
 * lazily through openNextFile and reads lines until the end marker. At the end of each file it
 * closes the reader and recurses into the next file. The fields fileList, currentFileIndex and lnr
 * carry this position between calls.
 */
package com.lorririo.analyze.eval.engine;

import com.lorririo.core.util.FileUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * Reads LorriRio log files and returns log records.
 */
public class LogProcessor {
  String logDirName = null;
  File[] fileList = null;
  File currentFile = null;
  /**
   * -1 means no file has been opened yet; openNextFile increments before indexing, so the first
   * file opened is index 0.
   */
  int currentFileIndex = -1;
  int fileCount = 0;
  LineNumberReader lnr = null;

  /**
   * Default constructor.
   */
  public LogProcessor() {

  }

  /**
   * Constructs the object and loads the log directory.
   */
  public LogProcessor(String logDirName) throws Exception {
    setLogDirName(logDirName);
  }

  /**
   * Sets the log directory name.
   */
  public void setLogDirName(String logDirName) throws Exception {
    if (logDirName == null) { 
      throw new Exception("The logDirName is required."); 
    }

    this.logDirName = logDirName;
    fileList = FileUtility.getDirectoryList(logDirName);
    fileCount = fileList.length;
    // Restarts at the first file of the new list on the next open.
    currentFileIndex = -1;
  }

  /**
   * Retrieves the next log record.
   */
  public String getNextRecord() throws Exception {
    StringBuffer logRecord = new StringBuffer();
    String logLine = null;

    // The first call, or the first after a file is used up, opens the next file; with no files
    // left the caller gets null.
    if (lnr == null) {   
      if (!openNextFile()) {
	return null;
      }
    }

    while(true) {
      logLine = lnr.readLine();
      if (logLine == null) {
	lnr.close();
	lnr = null;
	// The recursive call starts a fresh buffer, so lines after a file's last end marker are not
	// returned. It returns null once every file has been read.
	return getNextRecord();
      } else {
	if (logLine.equals("[dbsEnd]")) {
	  // Lines "A", "B", "[dbsEnd]" become "AB\n[dbsEnd]": only the marker is set off by a newline.
	  logRecord.append('\n');
	  logRecord.append(logLine);
	  return logRecord.toString();
	}
	// Ordinary lines are joined with no separator between them.
	logRecord.append(logLine);
      }
    }
  }

  /**
   * Opens the next file in the list of log files.
   */
  protected boolean openNextFile() throws Exception {
    currentFileIndex++;
    if (currentFileIndex < fileCount) {
      currentFile = fileList[currentFileIndex];
      FileInputStream fis = new FileInputStream(currentFile);
      InputStreamReader isr = new InputStreamReader(fis);
      lnr = new LineNumberReader(isr);
      return true;
    } else {
      // reset 
      currentFileIndex = -1;
      // After returning false, a later getNextRecord call starts again from the first file.
      return false;
    }
  }

  public static void main(String[] args) {
    String logRecord = null;

    try {
      LogProcessor logProcessor = 
	new LogProcessor(args[0]);

      // The loop prints the final null record before the end message.
      do {
	logRecord = logProcessor.getNextRecord();
	System.out.println(logRecord);
      } while (logRecord != null);
      System.out.println("Hit end of file list.");

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
