/*
 * Gathers shared string constants in two nested holders. GENERAL holds message field names and
 * status values. DATABASEADMIN holds keys, log and appender names, and dotted identifiers for
 * database check, backup, restore and create work.
 */
package com.lorririo.core.util;

/**
 * Constants used within the system.
 *
 */
public final class Constants {
	/**
	 * Mixes field keys such as MsgType, Status and Message with status values such as OK, ERROR,
	 * Pending and Complete.
	 */
	public static final class GENERAL {
		public static final String EMPTY = "";
		public static final String MSGTYPE = "MsgType";
		public static final String STATUS = "Status";
		public static final String MESSAGE = "Message";
		public static final String EXCEPTION = "Exception";
		public static final String RESPONSE = "Response";
		/**
		 * ERROR and LOWERCASEERROR differ only in case, so a case-sensitive comparison must use
		 * the matching constant.
		 */
		public static final String ERROR = "ERROR";
		public static final String LOWERCASEERROR = "error";
		public static final String OK = "OK";
		public static final String PENDING = "Pending";
		public static final String COMPLETE = "Complete";
	}
	
	/**
	 * Lower-camel values such as databaseName look like parameter keys; the "DatabaseAdmin."
	 * values are dotted identifiers.
	 */
	public static final class DATABASEADMIN {
		
		public static final String DATABASECHECKLOGFILENAME = "databaseCheckLogFileName";
		public static final String DATABASERESTORELOGFILENAME = "databaseRestoreLogFileName";
		public static final String DUMPLOGFILENAME = "dumpLogFileName";
		public static final String DATABASENAME = "databaseName";
		public static final String REQUESTOKFORBACKUP = "RequestOKForBackup";
		public static final String BACKUPSTATUS = "BackupStatus";
		public static final String VERIFYDATABASECHECK = "DatabaseAdmin.VerifyDatabaseCheck";
		public static final String VERIFYDATABASEBACKUP = "DatabaseAdmin.VerifyDatabaseBackup";
		public static final String RESTORESTATUS = "RestoreStatus";
		public static final String VERIFYDATABASERESTORE = "DatabaseAdmin.VerifyDatabaseRestore";
		public static final String DATABASECREATE = "DatabaseAdmin.DatabaseCreate";
		public static final String DATABASECHECKLOGAPPENDER = "databaseCheckLogAppender";
		public static final String DATABASERESTORELOGAPPENDER = "databaseRestoreLogAppender";
		public static final String BACKUPSTARTED = "BackupStarted";
		public static final String RESTORESTARTED = "RestoreStarted";
		public static final String SHARDINFO = "shardInfo";
		public static final String SHARDINFOLIST = "shardInfoList";
		public static final String SHARDBACKUPGROUP="shardBackupGroup";
		public static final String JOBSEQUENCENO="jobSequenceNo";
		/**
		 * Ends with an underscore, so names built from it read as shardBackupJob_ followed by
		 * whatever is appended.
		 */
		public static final String SHARDBACKUPJOBPREFIX = "shardBackupJob_";
		public static final String CHAINJOBTRIGGER = "chainJobTrigger";
		public static final String RESTORELOGSUFFIX = "restorelog";
	}
}
