/*
 * Holds the settings and shared flow for database backup, restore, check and create operations,
 * leaving the actual commands to subclasses. Public operations check the required fields and build
 * output file names from a $DBNAME/$TIMESTAMP template. They then start an AdminThread, which
 * calls the matching run hook and passes its result to the verify hook. Backup and restore then
 * poll for an output file for about half a second. When observers are registered, backup first
 * asks them for approval through a shared MapMessage, and started backups and restores are
 * announced to them. Codes 1, 2 and 3 link runAdminCommand callers to AdminThread.run.
 */
package com.lorririo.admin.legacy;

import com.lorririo.core.util.ObservableImpl;
import com.lorririo.core.util.StringUtility;
import com.lorririo.messaging.model.MapMessage;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observer;
import java.util.Properties;

import org.apache.log4j.Logger;

public abstract class AbstractDatabaseAdmin implements DatabaseAdmin {
	static final String FS = System.getProperty("file.separator");
	/**
	 * SSSS pads milliseconds to four digits, so 45 ms prints as 0045, and this one formatter is
	 * shared by all instances.
	 */
	static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSSS");
	protected static final Logger logger = Logger.getLogger(AbstractDatabaseAdmin.class);
	/**
	 * Created on the first addObserver call; while it stays null, no messages are sent and backup
	 * needs no approval.
	 */
	ObservableImpl observable = null;
	/**
	 * Refers to the most recently started worker, and each runAdminCommand replaces it.
	 */
	AdminThread adminThread = null;

	// The path for the newly created database dump file.
	String dumpFileName = null;
	String dumpLogFileName = null;
	String databaseRestoreFileName = null;
	String databaseRestoreLogFileName = null;
	String databaseCheckLogFileName = null;

	protected Properties properties;
	protected String archiveBaseDirName = "./archive";

	// The following parameters can be set or will use the default values
	protected String baseDirName = null;
	/**
	 * With database "orders", this default template becomes "orders_<timestamp>." and then
	 * "orders_<timestamp>.dump", because the trailing dot stops a second dot being added.
	 */
	protected String baseFileName = "$DBNAME_$TIMESTAMP.";
	protected String dbmsHomeDirName = null;

	protected String user = null;
	protected String password = null;
	/**
	 * Kept as a string and not read anywhere in this class.
	 */
	protected String port = null;
	protected String databaseName = null;
	protected String connectURL = null;

	public void addObserver(Observer observer) {
		if (observable == null) {
			observable = new ObservableImpl();
		}
		observable.addObserver(observer);
	}

	public String getDbmsHomeDirName() {
		return dbmsHomeDirName;
	}

	public String getArchiveBaseDirName() {
		return archiveBaseDirName;
	}

	public String getBaseDirName() {
		return baseDirName;
	}

	public String getBaseFileName() {
		return baseFileName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setDbmsHomeDirName(String dbmsHomeDirName) {
		this.dbmsHomeDirName = dbmsHomeDirName;
	}

	public void setBaseFileName(String baseFileName) {
		this.baseFileName = baseFileName;
	}

	public void setBaseDirName(String baseDirName) {
		this.baseDirName = baseDirName;
	}

	public void setArchiveBaseDirName(String archiveBaseDirName) {
		this.archiveBaseDirName = archiveBaseDirName;
	}

	public void setDumpFileName(String dumpFileName) {
		this.dumpFileName = dumpFileName;
	}

	public void setDumpLogFileName(String dumpLogFileName) {
		this.dumpLogFileName = dumpLogFileName;
	}

	public void setDatabaseRestoreLogFileName(String databaseRestoreLogFileName) {
		this.databaseRestoreLogFileName = databaseRestoreLogFileName;
	}

	public void setDatabaseCheckLogFileName(String databaseCheckLogFileName) {
		this.databaseCheckLogFileName = databaseCheckLogFileName;
	}

	public void setDatabaseRestoreFileName(String databaseRestoreFileName) {
		// NOTE: The baseDirName should be set before this is called; the file lies in that
		// directory, whether or not its name ends with a separator.
		this.databaseRestoreFileName = new File(baseDirName, databaseRestoreFileName).getPath();
		this.databaseRestoreLogFileName = this.databaseRestoreFileName + "restorelog";
	}

	public String getConnectURL() {
		return connectURL;
	}

	public void setConnectURL(String connectURL) {
		this.connectURL = connectURL;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDumpFileName() {
		return dumpFileName;
	}

	public String getDumpLogFileName() {
		return dumpLogFileName;
	}

	public String getDatabaseCheckLogFileName() {
		return databaseCheckLogFileName;
	}

	/**
	 * Overwrites both dumpFileName and dumpLogFileName, so values from setDumpFileName or
	 * setDumpLogFileName do not survive a backup. A template without a trailing dot gets ".dump",
	 * so "db" becomes "db.dump".
	 */
	protected String buildDumpFileName() throws Exception {
		if (baseDirName == null) {
			throw new Exception("The baseDirName is required.");
		}

		if (baseFileName == null) {
			throw new Exception("The baseFileName is required.");
		}

		if (databaseName == null) {
			throw new Exception("The databaseName is required.");
		}

		// Check to make sure the directory for the dump exists.
		File baseDir = new File(baseDirName);

		if (baseDir.exists() == false) {
			logger.info("Creating " + baseDir.getAbsolutePath());
			baseDir.mkdirs();
		}

		// Build the name of the database dump file.
		Calendar c = Calendar.getInstance();
		Date currentDate = c.getTime();
		dumpFileName = StringUtility.globalReplace(baseFileName, "$DBNAME", databaseName);
		dumpFileName = StringUtility.globalReplace(dumpFileName, "$TIMESTAMP", dateFormat.format(currentDate));

		if (dumpFileName.endsWith(".")) {
			dumpFileName = dumpFileName + "dump";
		} else {
			dumpFileName = dumpFileName + ".dump";
		}

		File dumpFile = new File(baseDir, dumpFileName);
		dumpFileName = dumpFile.getAbsolutePath();
		// "log" is appended without a dot, so "/bk/orders_t.dump" gets the log
		// "/bk/orders_t.dumplog".
		dumpLogFileName = dumpFileName + "log";

		return dumpFileName;
	}

	protected String buildDatabaseCheckLogFileName(String dbName) throws Exception {
		if (baseDirName == null) {
			throw new Exception("The baseDirName is required.");
		}

		if (baseFileName == null) {
			throw new Exception("The baseFileName is required.");
		}

		if (dbName == null) {
			throw new Exception("The databaseName is required.");
		}

		// Check to make sure the base directory exists.
		File baseDir = new File(baseDirName);

		if (baseDir.exists() == false) {
			baseDir.mkdirs();
		}

		// Build the name of the database check log file.
		Calendar c = Calendar.getInstance();
		Date currentDate = c.getTime();
		// The field keeps the bare file name, while the method returns the absolute path inside
		// baseDirName.
		databaseCheckLogFileName = StringUtility.globalReplace(baseFileName, "$DBNAME", dbName);
		databaseCheckLogFileName = StringUtility.globalReplace(databaseCheckLogFileName, "$TIMESTAMP",
				dateFormat.format(currentDate));

		if (databaseCheckLogFileName.endsWith(".")) {
			databaseCheckLogFileName = databaseCheckLogFileName + "dbcheck";
		} else {
			databaseCheckLogFileName = databaseCheckLogFileName + ".dbcheck";
		}

		File file = new File(baseDir, databaseCheckLogFileName);

		return file.getAbsolutePath();

	}

	public int databaseBackup() throws Exception {
		if (databaseName == null) {
			throw new Exception("The databaseName is required.");
		}

		// Builds the dump name first, because the polling loop below watches that exact path.
		buildDumpFileName();
		if (observable != null) {
			// Observers approve by putting "OK" under "Response" in this same map; the default
			// empty string means denial when no observer answers.
			MapMessage notifyMessage = new MapMessage();
			notifyMessage.put("MsgType", "RequestOKForBackup");
			notifyMessage.put("databaseName", databaseName);
			notifyMessage.put("Response", "");

			notifyObservers(notifyMessage);

			String response = (String) notifyMessage.get("Response");

			if (response.equals("OK") == false) {
				String msg = "Request to perform backup denied. " + "databaseName: " + databaseName;

				logger.error(msg);
				throw new Exception(msg);
			}

		}
		// The dump runs on a new AdminThread, so this thread only waits for its file to appear.
		runAdminCommand(DATABASEBACKUP);

		int delay = 10;
		int ctr = 0, limit = 50;
		// ctr rises after each 10 ms sleep, and -1 is returned once ++ctr reaches 51, after 51
		// checks and about 510 ms. The worker thread keeps running either way.
		while (true) {
			File file = new File(dumpFileName);

			if (file.exists()) {
				break;
			}

			Thread.sleep(delay);
			logger.debug("ctr : " + ctr + " limit: " + limit + " dumpFileName: " + dumpFileName);

			if (++ctr > limit) {
				return -1;
			}
		}

		// BackupStarted is sent only after the dump file has been seen.
		if (observable != null) {
			MapMessage notifyMessage = new MapMessage();
			notifyMessage.put("MsgType", "BackupStatus");
			notifyMessage.put("databaseName", databaseName);
			notifyMessage.put("Status", "BackupStarted");

			notifyObservers(notifyMessage);

		}

		return 0;
	}

	/**
	 * Restore success is judged by the restore log file appearing, with the same 51-check limit as
	 * backup, not by the restore file itself.
	 */
	public int databaseRestore() throws Exception {
		if (databaseName == null) {
			throw new Exception("The databaseName is required.");
		}

		if (databaseRestoreFileName == null) {
			throw new Exception("The restoreFileName is required.");
		}

		runAdminCommand(DATABASERESTORE);

		int delay = 10;
		int ctr = 0, limit = 50;
		while (true) {
			File file = new File(databaseRestoreLogFileName);

			if (file.exists()) {
				break;
			}

			Thread.sleep(delay);
			logger.debug("ctr : " + ctr + " limit: " + limit + " restoreLogFileName: " + databaseRestoreLogFileName);

			if (++ctr > limit) {
				return -1;
			}
		}

		if (observable != null) {
			MapMessage notifyMessage = new MapMessage();
			notifyMessage.put("MsgType", "RestoreStatus");
			notifyMessage.put("databaseName", databaseName);
			notifyMessage.put("Status", "RestoreStarted");

			notifyObservers(notifyMessage);

		}

		return 0;
	}

	public int databaseCheck() throws Exception {
		if (databaseName == null) {
			throw new Exception("databaseName is required.");
		}

		if (connectURL == null) {
			throw new Exception("connectURL is required.");
		}

		// Code 3 starts the check on a new thread, and 0 is returned immediately without waiting
		// for it or polling any file.
		runAdminCommand(DATABASECHECK);

		return 0;
	}

	public int databaseCreate() throws Exception {
		if (databaseName == null) {
			throw new Exception("databaseName is required.");
		}

		if (connectURL == null) {
			throw new Exception("connectURL is required.");
		}

		// Unlike the other operations, create runs in the caller's thread, and the subclass result
		// is returned as it is.
		int result = runDatabaseCreate();

		return result;
	}

	/**
	 * The run hooks execute on AdminThread, and each verify hook receives the paired run hook's
	 * result right after it.
	 */
	protected abstract int runDatabaseBackup();

	protected abstract int runDatabaseCheck();

	protected abstract int runDatabaseRestore();

	protected abstract int runDatabaseCreate();

	protected abstract void verifyDatabaseBackup(int result);

	protected abstract void verifyDatabaseCheck(int result);

	protected abstract void verifyDatabaseRestore(int result);

	protected void notifyObservers(MapMessage notifyMessage) {
		if (observable == null) {
			return;
		}

		// Sets the changed flag before notifying and clears it afterwards, following the
		// java.util.Observable contract that notifyObservers delivers only while the flag is set.
		observable.setChanged();
		observable.notifyObservers(notifyMessage);
		observable.clearChanged();
	}

	protected void runAdminCommand(int command) {
		// A fresh thread is started on each call and never joined, so callers learn the outcome
		// only through files or verify hooks.
		adminThread = new AdminThread("adminThread");
		adminThread.setCommand(command);
		adminThread.start();

	}

	protected class AdminThread extends Thread {
		/**
		 * The name is kept only for toString and is not passed to the Thread constructor, so
		 * getName still returns the default thread name.
		 */
		String name = null;
		/**
		 * Stays 0 unless setCommand is called, which leads run to log the invalid-command error.
		 */
		int command = 0;

		AdminThread(String name) {
			this.name = name;
		}

		public void setCommand(int command) {
			this.command = command;
		}

		public void run() {
			int result = 0;

			// A command other than backup, check or restore only logs an error.
			if (command == DATABASEBACKUP) {
				result = runDatabaseBackup();
				verifyDatabaseBackup(result);
			} else if (command == DATABASECHECK) {
				result = runDatabaseCheck();
				verifyDatabaseCheck(result);
			} else if (command == DATABASERESTORE) {
				result = runDatabaseRestore();
				verifyDatabaseRestore(result);
			} else {
				logger.error("RunAdminCommand: An invalid command value was passed.");
			}
		}

		public String toString() {
			return name;
		}

	}
}
