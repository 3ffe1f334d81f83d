/*
 * Contract for DBMS-specific administration. Callers set the connection details, file names and
 * directories and register an Observer, then start one of four operations; each returns 0 for
 * success and another code on error. The jobs in this package load an implementation by class
 * name, configure it through these setters and call databaseCheck or databaseBackup. They treat a
 * return of -1 as a failure to start, and otherwise wait for Observer callbacks whose argument
 * they cast to MapMessage.
 */
package com.lorririo.admin.legacy;

import java.util.Observer;
import java.util.Properties;

/***
 * This interface defines the DBMS independent API
 */
public interface DatabaseAdmin
{	
	/**
	 * Operation codes numbered 1 to 4, one for each operation method below: backup, restore, check
	 * and create.
	 */
	public static final int DATABASEBACKUP = 1;
	public static final int DATABASERESTORE = 2;
	public static final int DATABASECHECK = 3;
	public static final int DATABASECREATE = 4;
	
	/**
	 * For use with Java Observable/Observer patterns
	 * @param o is an Observer
	 */
	public void addObserver(Observer o);
	
	// The getter methods 
	/**
	 * Returns the archiveBaseDirName property
	 * @return the archiveBaseDirName property
	 */
	public String getArchiveBaseDirName();
	
	/**
	 * Returns the baseDirName property
	 * @return the baseDirName property
	 */
	public String getBaseDirName();
	
	/**
	 * returns the baseFileName property
	 * @return the baseFileName property
	 */
	public String getBaseFileName();
	
	/**
	 * returns the dumpFile property
	 * @return the dumpFile property
	 */
	public String getDumpFileName();
	
	/**
	 *  Returns the fileName where dumpDatabase writes its completion status.
	 *  
	 * @return the fileName where database dump writes its completion status.
	 */
	public String getDumpLogFileName();
	
	/**
	 * Returns the periodically-monitored status filename.
	 * 
	 * @return the databaseCheckLogFileName
	 */
	public String getDatabaseCheckLogFileName();
	
	// Some setter methods.
	/**
	 * @param user, the dbms user name
	 */
	public void setUser(String user);
	
	/**
	 * @param password, the dbms password
	 */
	public void setPassword(String password);
	
	/**
	 * @param port, the dbms port
	 */
	public void setPort(String port );
	
	/** Returns the database used for the DBMS access
	 *  
	 * @return the database name
	 */
	public String getDatabaseName();
	
	/** 
	 * @param databaseName the database used for the DBMS access
	 */
	public void setDatabaseName(String databaseName);
	
	
	// for JDBC
	public String getConnectURL();

	/**
	 * @param connectURL-the url used to connect to the database
	 */
	public void setConnectURL(String connectURL);
	
	/**
	 * @param databaseRestoreFileName -the absolute path name to a filename for restoring the database
	 */
	public void setDatabaseRestoreFileName(String databaseRestoreFileName);
	
	/** Backs up the database.
	 * 
	 * @return <code>0</code> for success. Other values are error codes.
	 * 
	 * @throws Exception on failure
	 */
	public int databaseBackup() throws Exception;
	
	/** Restores the database.
	 * 
	 * @return <code>0</code> for success. Other values are error codes.
	 * 
	 * @throws Exception on failure
	 */
	public int databaseRestore() throws Exception;
	
	/**
	 * Checks the database.
	 *
	 * @return <code>0</code> for success. Other values are error codes.
	 * 
	 * @throws Exception on failure
	 */
	public int databaseCheck() throws Exception;
	
	
	/**Creates a database
	 * 
	 * @return <code>0</code> for success. Other values are error codes.
	 * 
	 * @throws Exception on failure
	 */
	public int databaseCreate() throws Exception;

	
	/**
	 * Hooks for additional functionality.
	 *
	 * @param properties -the properties, passed in as name/value pairs, to set or reset.
	 */
	public void setProperties(Properties properties);

	
	/**
	 * @param dbmsHomeDirName - the top directory name where the dbms is installed
	 */
	public void setDbmsHomeDirName(String dbmsHomeDirName);
	
	/** Sets the base file name for the backups.
	 * @param baseFileName
	 */
	public void setBaseFileName(String baseFileName);
	
	/**API to set the value of the base directory name for backups
	 * 
	 * @param baseDirName -the full path to the directory
	 */
	public void setBaseDirName(String baseDirName);
	
	/**
	 * Setter paired with getArchiveBaseDirName; its parameter is named archiveDirName.
	 */
	public void setArchiveBaseDirName(String archiveDirName);
	
	/**API to set the value of dumpFile attribute
	 * 
	 * @param dumpFileName -the dump file name
	 */
	public void setDumpFileName(String dumpFileName);
	
	/**API to set the value of dumpLogFile attribute
	 * 
	 * @param dumpLogFileName -the dump log file name
	 */
	public void setDumpLogFileName(String dumpLogFileName);
	
	/**API to set the value of restoreLogFile attribute
	 * 
	 * @param databaseRestoreLogFileName -the restore log file name
	 */
	public void setDatabaseRestoreLogFileName(String databaseRestoreLogFileName);
	
	/**API to set the value of the databaseCheckLogFile attribute
	 * 
	 * @param databaseCheckLogFileName -the full path to the file where status messages are placed
	 */
	public void setDatabaseCheckLogFileName(String databaseCheckLogFileName);
}
