/*
 * Runs MySQL administration tasks for the database named in inherited fields, either by launching
 * the mysqldump or mysql client as an external process or by issuing statements over JDBC. Each
 * run method returns 0 or -1 and catches its own exceptions inside its try block;
 * runDatabaseBackup alone throws, and only when the mysqldump path checks fail before its try
 * block. Each verify method takes such a result, scans the matching log file for an error marker,
 * and sends exactly one MapMessage (MsgType, Status, log file name, Message) to the observers.
 * runDatabaseRestore calls runDatabaseCreate first, so the target database exists before the SQL
 * file is sourced.
 */
package com.lorririo.admin.legacy;

import com.lorririo.core.util.Log4jHelper;
import com.lorririo.core.util.TextVacuum;
import com.lorririo.messaging.model.MapMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>This class implements the abstract database administration methods for
 * a MySQL DBMS.</p>
 */
public class MySQLDatabaseAdmin extends AbstractDatabaseAdmin {

  /**
   * Logger for this class.
   */
  protected static final Logger logger = Logger.getLogger(MySQLDatabaseAdmin.class);	

  /**
   * Returns the command list as text with any password argument masked, so
   * that it can be logged.
   */
  private static String commandListForLog(List<String> commandList) {
    // Builds a copy so the real argument list passed to ProcessBuilder keeps the password; for
    // example [mysqldump, --user=app, --password=x] is returned as "[mysqldump, --user=app,
    // --password=****]", and a null entry stays null.
    List<String> masked = new ArrayList<>();
    for (String arg : commandList) {
      masked.add(arg != null && arg.startsWith("--password=") ? "--password=****" : arg);
    }
    return masked.toString();
  }

  /**
   * Quotes a MySQL identifier with backticks, doubling any embedded backticks.
   */
  private static String quoteIdentifier(String name) {
    // String.valueOf turns a null name into "null" instead of throwing, and doubling backticks
    // keeps the name a single identifier; for example a`b becomes `a``b`.
    return "`" + String.valueOf(name).replace("`", "``") + "`";
  }

  /**
   * Backs up the specified database. This implementation generates a
   * mysqldump command and runs it as an external process.
   */
  protected int runDatabaseBackup() {
    // The property may name either the mysqldump executable itself or the directory that holds it;
    // both cases are checked for existence below.
    String mysqldump = properties.getProperty("mysqldump.path");
    File mysqldumpFile = new File(mysqldump);
    if (!mysqldumpFile.exists()) {
      throw new RuntimeException("Invalid path: " + mysqldumpFile.getAbsolutePath());
    }
    if (mysqldumpFile.isDirectory()) {
      // When a directory was given, the executable name is appended and the existence check is
      // repeated on the resulting path.
      mysqldumpFile = new File(mysqldumpFile, "mysqldump");
    }
    if (!mysqldumpFile.exists()) {
      throw new RuntimeException("Invalid path: " + mysqldumpFile.getAbsolutePath());
    }
    try {
      
      // The arguments go straight to ProcessBuilder with no shell, so a value containing spaces
      // stays one argument; user, password and port are each added only when non-null.
      List<String> commandList = new ArrayList<>();
      commandList.add(mysqldumpFile.getAbsolutePath());

      if (this.user != null) {
        commandList.add("--user=" + this.user);
      }
      if (this.password != null) {
        commandList.add("--password=" + this.password);
      }
      if (this.port != null) {
        commandList.add("--port=" + this.port);
      }
      // Standard mysqldump options: a consistent snapshot taken inside one transaction, INSERT
      // statements that name their columns, compressed client/server traffic, and binary log
      // coordinates written as a commented-out CHANGE MASTER statement.
      commandList.add("--single-transaction"); 
      commandList.add("--complete-insert");
      commandList.add("--compress");
      commandList.add("--master-data=2");
      // The dump goes to dumpFileName and mysqldump's own errors go to dumpLogFileName, which is
      // the file verifyDatabaseBackup later scans.
      commandList.add("--result-file=" + this.dumpFileName);
      commandList.add("--log-error=" + this.dumpLogFileName);
      // The database name is the only positional argument and must come after all the options.
      commandList.add(this.databaseName);

      // Logged through commandListForLog so that the password does not appear in the debug log.
      logger.debug("startBackup: commandList: " + commandListForLog(commandList));

      ProcessBuilder pb = new ProcessBuilder(commandList);
      Process p = pb.start();
      
      pb.redirectErrorStream(true);

      // Reads the child's standard output until end of stream and copies each line to the class
      // logger; the loop returns only once that stream is closed.
      BufferedReader br = new BufferedReader(
              new InputStreamReader(p.getInputStream()));
      String line = null;
      while ((line = br.readLine()) != null) {
        logger.info(line);
      }
      p.getInputStream().close();
      logger.debug("startBackup: end");
      // A 0 here means the process was started and its output was read to the end; the verdict on
      // the dump itself comes from verifyDatabaseBackup reading the error log.
      return 0;
    } catch (Exception ex) {
      logger.error("error",ex);
      return -1;
    } 
  }


  /**
   * Restores the specified database. This implementation runs the mysql
   * client with a SQL source command as an external process.
   * <p/>
   * If any exceptions and/or errors occur then the method logs the exception
   * details using a file appender whose name is "databaseRestoreLogAppender".
   */
  public int runDatabaseRestore() {
    int result = 0;
    Logger databaseRestoreLogger = null;
    try {
      // The restore logger writes to databaseRestoreLogFileName through an appender named
      // databaseRestoreLogAppender, which is the file verifyDatabaseRestore later scans.
      databaseRestoreLogger = Log4jHelper.getLoggerWithFileAppender(
              "databaseRestore", "databaseRestoreLogAppender",
              this.databaseRestoreLogFileName);
      databaseRestoreLogger.info("Starting database restore: database: " +
              this.databaseName);
      // The target database must exist before the SQL file is sourced into it. runDatabaseCreate
      // has already sent its own ERROR notification when it returns -1, so this method just
      // returns -1.
      result = runDatabaseCreate();
      if (result != 0) {
        Log4jHelper.closeAppender(databaseRestoreLogger, "databaseRestoreLogAppender");
        return -1;
      }
      List<String> commandList = new ArrayList<>();
      // The client path is built from the DBMS home directory, its bin folder and the file name
      // mysql, joined with FS. Its existence is not checked, so a missing binary makes pb.start
      // throw, and the catch block returns -1.
      commandList.add(this.dbmsHomeDirName + FS + "bin" + FS + "mysql");
      if (this.user != null) {
        commandList.add("--user=" + this.user);
      }
      if (this.password != null) {
        commandList.add("--password=" + this.password);
      }
      if (this.port != null) {
        commandList.add("--port=" + this.port);
      }
      // The mysql client runs the source command against the database named by the following
      // positional argument, so every statement in the restore file applies to that database.
      commandList.add("--execute=source " + this.databaseRestoreFileName);
      commandList.add(this.databaseName);
      logger.debug("runDatabaseRestore: commandList: " + commandListForLog(commandList));
      ProcessBuilder pb = new ProcessBuilder(commandList);
      Process p = pb.start();
      // Standard output goes to a TextVacuum that writes to the restore logger, and standard error
      // goes to one that collects text in errorBuffer. Both are started before waitFor.
      TextVacuum outputVacuum =
              new TextVacuum(p.getInputStream(),databaseRestoreLogger);
      outputVacuum.start();
      StringBuffer errorBuffer = new StringBuffer();
      TextVacuum errorVacuum =
              new TextVacuum(p.getErrorStream(),errorBuffer);
      errorVacuum.start();
      p.waitFor();
      // The output is read to its end before it is judged.
      outputVacuum.join();
      errorVacuum.join();
      // Any text the client wrote to standard error is logged at ERROR level into the restore log,
      // which is the file verifyDatabaseRestore searches for the text ERROR.
      if (errorBuffer.length() > 0) {
        databaseRestoreLogger.error(errorBuffer.toString());
      }
      databaseRestoreLogger.info("Complete database restore: database: " +
         this.databaseName);
      // The appender is closed on this path and in the catch block, so the log file is released
      // before a verify step opens it.
      Log4jHelper.closeAppender(databaseRestoreLogger, "databaseRestoreLogAppender");
      logger.debug("runDatabaseRestore: end");
      return 0;
    } catch (Exception ex) {
      logger.error("error",ex);
      // The restore logger is null only if getLoggerWithFileAppender itself threw, in which case
      // there is no appender to write to or close.
      if (databaseRestoreLogger != null) {
        databaseRestoreLogger.error("error",ex);
        Log4jHelper.closeAppender(databaseRestoreLogger, "databaseRestoreLogAppender");
      }
      return -1;
    }
  }


  /**
   * Checks the integrity of the specified database. This implementation
   * executes integrity check statements via JDBC API calls.
   * <p/>
   * If any exceptions and/or errors occur then the method logs the exception
   * details using a file appender whose name is "databaseCheckLogAppender".
   */
  public int runDatabaseCheck() {
    Logger databaseCheckLogger = null;
    try {
      // Sets databaseCheckLogFileName from the database name before the appender is opened on it;
      // verifyDatabaseCheck reads the same field.
      this.buildDatabaseCheckLogFileName(this.databaseName);
      databaseCheckLogger = Log4jHelper.getLoggerWithFileAppender(
              "databaseCheck","databaseCheckLogAppender",
              this.databaseCheckLogFileName);
      databaseCheckLogger.info("Starting database integrity checks: database: " +
         this.databaseName);

      // Loads the MySQL JDBC driver class by name so DriverManager can resolve connectURL.
      Class.forName("com.mysql.jdbc.Driver").newInstance();
      Connection conn = DriverManager.getConnection(this.connectURL,
              this.user,this.password);

      Statement tableListStatement = conn.createStatement();
      // SHOW TABLES returns one row per table of the connection's default database, with the table
      // name in column 1.
      ResultSet tableListResult = tableListStatement.executeQuery("SHOW TABLES");
      String tableName = null;
      // A second Statement is needed because running CHECK TABLE on tableListStatement would close
      // tableListResult while it is still being iterated.
      Statement checkTableStatement = conn.createStatement();
      ResultSet checkTableResult = null;
      String msgTableName = null;
      String msgType = null;
      String msgText = null;
      while (tableListResult.next()) {
        tableName = tableListResult.getString(1);
        // Each new query on checkTableStatement closes the previous checkTableResult, which has
        // already been read to the end by then.
        checkTableResult = checkTableStatement.executeQuery("CHECK TABLE " + quoteIdentifier(tableName));
        while (checkTableResult.next()) {
          // CHECK TABLE rows have the columns Table, Op, Msg_type and Msg_text, so columns 1, 3
          // and 4 give the table, the message type and the text.
          msgTableName = checkTableResult.getString(1);
          msgType = checkTableResult.getString(3);
          msgText = checkTableResult.getString(4);
          // Message types map to log levels: status and info to INFO, error to ERROR, and warning
          // to WARN. Any other type is not logged, and a null type throws, leading to the catch
          // block.
          if (msgType.equalsIgnoreCase("status")) {
            databaseCheckLogger.info("Table: " + msgTableName + " Result: " + msgText);
          } else if (msgType.equalsIgnoreCase("error")) {
            databaseCheckLogger.error("Table: " + msgTableName + " Result: " + msgText);
          } else if (msgType.equalsIgnoreCase("info")) {
            databaseCheckLogger.info("Table: " + msgTableName + " Result: " + msgText);
          } else if (msgType.equalsIgnoreCase("warning")) {
            databaseCheckLogger.warn("Table: " + msgTableName + " Result: " + msgText);
          }
        }
      }
      conn.close(); 
      databaseCheckLogger.info("Complete database integrity checks: database: " +
         this.databaseName);
      Log4jHelper.closeAppender(databaseCheckLogger, "databaseCheckLogAppender");
      return 0;
    } catch (Exception ex) {
      logger.error("error",ex);
      if (databaseCheckLogger != null) {
        databaseCheckLogger.error("error",ex);
        Log4jHelper.closeAppender(databaseCheckLogger, "databaseCheckLogAppender");
      }
      return -1;
    }
  }

  /**
   * Creates the specified database. This implementation executes the
   * create database statement against the server at the connect URL.
   *
   * @return 0 if processing completed successfully else return -1.
   */
  protected int runDatabaseCreate() {
    // The message is filled on either path and sent at the end, so observers hear about each
    // create attempt once.
    MapMessage notifyMessage = new MapMessage();
    int result;
    try {
      result = 0;
      Class.forName("com.mysql.jdbc.Driver").newInstance();
      // The connection and its statement are closed on both paths.
      try (Connection conn = DriverManager.getConnection(this.connectURL,
              this.user,this.password);
           Statement databaseCreateStatement = conn.createStatement()) {
        // IF NOT EXISTS makes an existing database count as success, so a restore into a database
        // that is already there goes ahead.
        databaseCreateStatement.executeUpdate("CREATE DATABASE IF NOT EXISTS " +
                quoteIdentifier(this.databaseName));
      }
      notifyMessage.put("MsgType","DatabaseAdmin.DatabaseCreate");
      notifyMessage.put("Status","OK");
      notifyMessage.put("Message","DatabaseAdmin.databaseCreate for " +
              this.databaseName + " was successful.");

    } catch (Exception ex) {
      logger.error("error",ex);
      notifyMessage.put("MsgType","DatabaseAdmin.DatabaseCreate");
      notifyMessage.put("Status","ERROR");
      notifyMessage.put("Message","DatabaseAdmin.databaseCreate for " +
              this.databaseName + " failed.");
      result = -1;
    }
    this.notifyObservers(notifyMessage);
    return result;
  }

  /**
   * Verifies the execution of a database backup process. If any
   * errors were generated then an appropriate notification is sent to the
   * observers. If no errors were generated then a success
   * notification is sent to the observers.
   *
   * @param result Integer value where -1 indicates failure, 0 indicates
   *               success.
   */
  protected void verifyDatabaseBackup(int result) {
    // The log is read only when result is not -1. String.contains is case-sensitive, so only the
    // lowercase text error marks a failure, and the scan stops at the first matching line.
    MapMessage notifyMessage = new MapMessage();
    boolean errorFound = false;
    logger.debug("verifyDatabaseBackup: start");
    try {
      if (result != -1) {
        // A missing or unreadable dump log makes FileReader throw, which the catch block reports
        // as a runtime error together with the exception message.
        FileReader fileReader = new FileReader(this.dumpLogFileName);
        LineNumberReader lineReader = new LineNumberReader(fileReader);
        String line = null;
        while ((line = lineReader.readLine()) != null) {
          if (line.contains("error")) {
            errorFound = true;
            break;
          }
        }
        if (errorFound) {
          notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseBackup");
          notifyMessage.put("Status","ERROR");
          notifyMessage.put("dumpLogFileName",this.dumpLogFileName);
          notifyMessage.put("Message","DatabaseAdmin.databaseBackup on " +
                  this.databaseName + " generated errors.");
        } else {
          notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseBackup");
          notifyMessage.put("Status","OK");
          notifyMessage.put("dumpLogFileName",this.dumpLogFileName);
          notifyMessage.put("Message","DatabaseAdmin.databaseBackup on " +
                  this.databaseName + " was successful.");

        }
        fileReader.close();
      } else {
        // A result of -1 skips the log scan entirely and reports that the backup did not complete.
        notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseBackup");
        notifyMessage.put("Status","ERROR");
        notifyMessage.put("dumpLogFileName",this.dumpLogFileName);
        notifyMessage.put("Message","DatabaseAdmin.databaseBackup on " +
                this.databaseName + " did not complete.");
        errorFound = true;
      }
    } catch (Exception ex) {
      logger.error("error",ex);
      errorFound = true;
      notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseBackup");
      notifyMessage.put("Status","ERROR");
      notifyMessage.put("dumpLogFileName",this.dumpLogFileName);
      notifyMessage.put("Message","DatabaseAdmin.databaseBackup on " +
              this.databaseName + " generated a runtime error.");
      notifyMessage.put("Exception",ex.getMessage());
    }
    this.notifyObservers(notifyMessage);
  }

  /**
   * Verifies the execution of a database integrity check. If any
   * errors were generated then an appropriate notification is sent to the
   * observers. If no errors were generated then a success
   * notification is sent to the observers.
   *
   * @param result Integer value where -1 indicates failure, 0 indicates
   *               success.
   */
  protected void verifyDatabaseCheck(int result) {
    // Same flow as verifyDatabaseBackup, but it reads databaseCheckLogFileName and matches the
    // uppercase text ERROR, which is the level of the lines runDatabaseCheck logs for error rows.
    MapMessage notifyMessage = new MapMessage();
    boolean errorFound = false;
    try {
      if (result != -1) {
        FileReader fileReader = new FileReader(this.databaseCheckLogFileName);
        LineNumberReader lineReader = new LineNumberReader(fileReader);
        String line = null;
        String tableName = null;
        String msg = null;
        while ((line = lineReader.readLine()) != null) {
          if (line.contains("ERROR")) {
            errorFound = true;
            break;
          }
        }
        if (errorFound) {
          notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseCheck");
          notifyMessage.put("Status","ERROR");
          notifyMessage.put("databaseCheckLogFileName",this.databaseCheckLogFileName);
          notifyMessage.put("Message","DatabaseAdmin.databaseCheck on " +
                  this.databaseName + " generated errors.");
        } else {
          notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseCheck");
          notifyMessage.put("Status","OK");
          notifyMessage.put("databaseCheckLogFileName",this.databaseCheckLogFileName);
          notifyMessage.put("Message","DatabaseAdmin.databaseCheck on " +
                  this.databaseName + " was successful.");
        }
        fileReader.close();
      } else {
        // With result -1 the check log is not opened, because it may not exist if runDatabaseCheck
        // failed before the appender was created.
        notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseCheck");
        notifyMessage.put("Status","ERROR");
        notifyMessage.put("databaseCheckLogFileName",this.databaseCheckLogFileName);
        notifyMessage.put("Message","DatabaseAdmin.databaseCheck on " +
                this.databaseName + " did not complete.");
        errorFound = true;
      }
    } catch (Exception ex) {
      logger.error("error",ex);
      errorFound = true;
      notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseCheck");
      notifyMessage.put("Status","ERROR");
      notifyMessage.put("databaseCheckLogFileName",this.databaseCheckLogFileName);
      notifyMessage.put("Message","DatabaseAdmin.databaseCheck on " +
              this.databaseName + " generated a runtime error.");
      notifyMessage.put("Exception",ex.getMessage());
    }
    this.notifyObservers(notifyMessage);
  }


  /**
   * Verifies the execution of a database restore process. If any
   * errors were generated then an appropriate notification is sent to the
   * observers. If no errors were generated then a success
   * notification is sent to the observers.
   *
   * @param result Integer value where -1 indicates failure, 0 indicates
   *               success.
   */
  protected void verifyDatabaseRestore(int result) {

    // Same flow as the other verify methods, applied to databaseRestoreLogFileName with the
    // uppercase text ERROR; this covers both standard-error output from the mysql client and
    // exceptions that runDatabaseRestore logged there.
    MapMessage notifyMessage = new MapMessage();
    boolean errorFound = false;
    try {
      if (result != -1) {
        FileReader fileReader = new FileReader(this.databaseRestoreLogFileName);
        LineNumberReader lineReader = new LineNumberReader(fileReader);
        String line = null;
        while ((line = lineReader.readLine()) != null) {
          if (line.contains("ERROR")) {
            errorFound = true;
            break;
          }
        }
        if (errorFound) {
          notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseRestore");
          notifyMessage.put("Status","ERROR");
          notifyMessage.put("databaseRestoreLogFileName",this.databaseRestoreLogFileName);
          notifyMessage.put("Message","DatabaseAdmin.databaseRestore on " +
                  this.databaseName + " generated errors.");
        } else {
          notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseRestore");
          notifyMessage.put("Status","OK");
          notifyMessage.put("databaseRestoreLogFileName",this.databaseRestoreLogFileName);
          notifyMessage.put("Message","DatabaseAdmin.databaseRestore on " +
                  this.databaseName + " was successful.");
        }
        fileReader.close();
      } else {
        notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseRestore");
        notifyMessage.put("Status","ERROR");
        notifyMessage.put("databaseRestoreLogFileName",this.databaseRestoreLogFileName);
        notifyMessage.put("Message","DatabaseAdmin.databaseRestore on " +
                this.databaseName + " did not complete.");
        errorFound = true;
      }
    } catch (Exception ex) {
      // The catch block overwrites the same keys with an ERROR status and adds an Exception entry
      // holding the exception message, which may be null.
      logger.error("error",ex);
      errorFound = true;
      notifyMessage.put("MsgType","DatabaseAdmin.VerifyDatabaseRestore");
      notifyMessage.put("Status","ERROR");
      notifyMessage.put("databaseRestoreLogFileName",this.databaseRestoreLogFileName);
      notifyMessage.put("Message","DatabaseAdmin.databaseRestore on " +
              this.databaseName + " generated a runtime error.");
      notifyMessage.put("Exception",ex.getMessage());
    }
    this.notifyObservers(notifyMessage);
  }

}
