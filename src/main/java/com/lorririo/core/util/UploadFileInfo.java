/*
 * Holds one upload's parent directory and the Vector of files saved under it, as a serializable
 * bean. With no arguments or with only a directory, the list starts as an empty Vector with
 * capacity 2 that grows by 2. The two-argument constructor replaces it with the caller's Vector,
 * stored by reference rather than copied.
 */
package com.lorririo.core.util;

import java.io.Serializable;
import java.util.Vector;

/**
 * All upload files have a parent directory and list of saved files
 */
public class UploadFileInfo implements Serializable {

	/**
	 * parent directory
	 */
	String fileDirectory = null;
	/**
	 * list of saved files
	 */
	Vector savedFiles = new Vector(2, 2);

	/**
	 * blank constructor
	 */
	public UploadFileInfo() {
	}

	/**
	 * @param fileDirectory
	 * @param savedFiles
	 */
	public UploadFileInfo(String fileDirectory, Vector savedFiles) {
		setFileDirectory(fileDirectory);
		setSavedFiles(savedFiles);
	}

	/**
	 * @param fileDirectory
	 */
	public UploadFileInfo(String fileDirectory) {
		setFileDirectory(fileDirectory);
	}

	/**
	 * set file directory
	 * @param fileDirectory
	 */
	public void setFileDirectory(String fileDirectory) {
		this.fileDirectory = fileDirectory;
	}

	/**
	 * set saved files
	 * @param savedFiles
	 */
	public void setSavedFiles(Vector savedFiles) {
		// A null argument is stored as given, so getSavedFiles can then return null.
		this.savedFiles = savedFiles;
	}

	/**
	 * get file directory
	 * @return
	 */
	public String getFileDirectory() {
		return fileDirectory;
	}

	/**
	 * get saved files
	 * @return
	 */
	public Vector getSavedFiles() {
		return savedFiles;
	}
}
