/*
 * Copies single files or whole directory trees on the local file system, and lists the contents of
 * a directory. copyDirectory walks the entries of a directory. It hands each plain file to
 * copyFile and, when recursive, calls itself for each subdirectory, building the target path from
 * the target's absolute path, the platform separator and the entry name. Both copy methods share
 * two options. preserveDate gives the target the source's last-modified time. preserveIfNewer
 * skips a target whose time is equal to or later than the source's, so a source at 1000 ms against
 * a target at 1000 ms is skipped. Every method except main and loadAsciiFile is static
 * synchronized, so these calls run one at a time.
 */
package com.lorririo.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;

/**
 * FileUtility provides a set of routines that simplifies common file operations like copying files.
 */
public class FileUtility implements Serializable {

  // Module Variables
  /*
   * The file.separator system property
   */
  static final String FS = System.getProperty( "file.separator" ) ;

  /**
   * Copies a source file to a target file.
   * @param sourceFileName The name of the source file.
   * @param targetFileName The name of the target file.
   * @param preserveDate Whether or not to preserve the last modified date on the new target file.
   * @param preserveIfNewer Whether or not to only update an existing file if the source file is newer.
   */
  public synchronized static void copyFile( String sourceFileName, String targetFileName, boolean preserveDate, boolean preserveIfNewer ) throws Exception {
	// Module Variables
	File inputFile = null;
	File outputFile = null;

	FileInputStream inputStream = null;
	FileOutputStream outputStream = null;
	// Data moves in 256-byte chunks; for a 1000-byte file the reads would typically return 256,
	// 256, 256, 232 and then -1.
	byte[] buffer = new byte[256];
	// Starting at 0 makes the loop run at least once; it ends when read reports -1 at end of file,
	// and a zero-byte read writes nothing.
	int byteCount = 0;

	long sourceLastModified = 0;
	long targetLastModified = 0;
	File parentDir = null;

	// Validate the parameters
	if ( sourceFileName == null )
	  throw new Exception( "The sourceFileName is required." );
	// Null paths and any path containing a literal * are rejected with an exception before any
	// file is touched.
	if ( targetFileName == null )
	  throw new Exception( "The targetFileName is required." );
	if ( sourceFileName.indexOf( "*" ) != -1 )
	  throw new Exception( "Wildcards are not supported." );
	if ( targetFileName.indexOf( "*" ) != -1 )
	  throw new Exception( "Wildcards are not supported." );

	// Ensure the source file exists
	inputFile = new File( sourceFileName );
	// A missing source is not treated as an error: the method prints a message and returns without
	// creating a target, whereas a directory or unreadable source throws.
	if ( !inputFile.exists() ) {
	  System.out.println( "FileUtility: copyFile: The source file does not exist." );
	  return;
	}

	// Ensure that the source file is really a file.
	if ( inputFile.isDirectory() )
	  throw new Exception( "This method cannot copy a directory. Use copyDirectory instead." );

	// Ensure that we can read from the source file
	if ( !inputFile.canRead() )
	  throw new Exception( "The source file cannot be read from." );

	// Ensure the source and target names differ
	if ( sourceFileName.equals( targetFileName ) )
	  throw new Exception( "The source file cannot be copied to itself." );

	// Store the last modified date for the source file
	sourceLastModified = inputFile.lastModified();

	// Get a reference to the target file
	outputFile = new File( targetFileName );

	// If preserving the file date, then ensure that we should copy the file.
	if ( preserveIfNewer && outputFile.exists() ) {
	  // Get the last modified date for the target file
	  targetLastModified = outputFile.lastModified();
	  // See if the target file was modified after the source file
	  if ( targetLastModified >= sourceLastModified )
		return;
	}

	// Create the input stream
	inputStream = new FileInputStream( inputFile );

	// See if the parent folders of the target file exists. If not then create them.
	parentDir = outputFile.getParentFile();
	// getParentFile is null for a bare name such as out.txt, which lands in the working directory;
	// otherwise mkdirs creates the parent along with any missing ancestors.
	if ( parentDir != null && !parentDir.exists() )
	  parentDir.mkdirs();

	// Create the output stream
	outputStream = new FileOutputStream( outputFile );

	// Process the file in chunks
	while ( byteCount >= 0 ) {
	  // Read a chunk of the file
	  byteCount = inputStream.read( buffer );
	  // See if we read anything before writing to the output stream
	  if ( byteCount > 0 )
		outputStream.write( buffer, 0, byteCount );
	}

	// Close the streams
	inputStream.close();
	// The date copy that follows means a later call with preserveIfNewer finds equal times and
	// skips this target.
	outputStream.close();

	// If preserving the file date, then set the file dates equal.
	if ( preserveDate )
	  outputFile.setLastModified( inputFile.lastModified() );
  } // end copyFile

  /**
   * Gets an array of files in a specific directory.
   * @param sourceDirName The directory to get a file list.
   */
  public synchronized static File[] getDirectoryList( String sourceDirName ) throws Exception {

	// Reference to the source directory
	File sourceDir = null;

	// An array of files in the source directory
	File[] fileList = null;

	// Validate the sourceDirName parameter
	if ( sourceDirName == null )
	  throw new Exception( "The sourceDirName is required." );
	// The checks match copyFile's, but here a missing directory throws instead of returning
	// quietly.
	if ( sourceDirName.indexOf( "*" ) != -1 )
	  throw new Exception( "Wildcards are not supported." );

	// Ensure the source directory exists and that it is in fact a directory.
	sourceDir = new File( sourceDirName );
	if ( !sourceDir.exists() )
	  throw new Exception( "The source directory does not exist." );
	if ( !sourceDir.isDirectory() )
	  throw new Exception( "This sourceDirName is not a valid directory." );

	// Ensure that we can read from the source directory
	if ( !sourceDir.canRead() )
	  throw new Exception( "The source directory cannot be read from." );

	// listFiles returns both files and subdirectories, in no order the File API guarantees, and
	// returns null if the directory cannot be listed.
	fileList = sourceDir.listFiles();

	return fileList;

  } // end getDirectoryList

  /**
   * Copies the entries of sourceDirName into targetDirName, creating the target first. Plain files
   * go through copyFile with the same date options. Subdirectories are entered only when recursive
   * is true and are otherwise skipped entirely. A missing source prints a message and returns, as
   * copyFile does.
   */
  public synchronized static void copyDirectory( String sourceDirName, String targetDirName, boolean preserveDate, boolean preserveIfNewer, boolean recursive ) throws Exception {
	// Module Variables
	File sourceDir = null;
	File targetDir = null;
	File[] fileList = null;

	int i = 0;
	int fileCount = 0;

	String sourceFileName = null;
	String targetFileName = null;
	String sourceDirPath = null;
	String targetDirPath = null;

	File inputFile = null;
	File outputFile = null;

	// Validate the parameters
	if ( sourceDirName == null )
	  throw new Exception( "The sourceDirName is required." );
	if ( targetDirName == null )
	  throw new Exception( "The targetDirName is required." );
	if ( sourceDirName.indexOf( "*" ) != -1 )
	  throw new Exception( "Wildcards are not supported." );
	if ( targetDirName.indexOf( "*" ) != -1 )
	  throw new Exception( "Wildcards are not supported." );

	// Ensure the source directory exists and that it is in fact a directory.
	sourceDir = new File( sourceDirName );
	if ( !sourceDir.exists() ) {
	  System.out.println( "FileUtility: copyDirectory: The source file does not exist." );
	  return;
	}
	if ( !sourceDir.isDirectory() )
	  throw new Exception( "This sourceDirName is not a valid directory." );

	// Ensure that we can read from the source directory
	if ( !sourceDir.canRead() )
	  throw new Exception( "The source directory cannot be read from." );

	// Ensure that we can copy the source directory to the target directory
	if ( sourceDirName.equals( targetDirName ) )
	  throw new Exception( "The source directory cannot be copied to itself." );

	// Get a reference to the target directory.
	targetDir = new File( targetDirName );

	// Get a list of files to copy from the source directory to the target directory.
	fileList = sourceDir.listFiles();
	// The listing is taken before the target is created, so a target nested inside the source that
	// does not yet exist is not part of it.
	fileCount = fileList.length;

	// Get the file paths for both directories
	sourceDirPath = sourceDir.getAbsolutePath();
	targetDirPath = targetDir.getAbsolutePath();

	// if the path does not exist, create an empty dir
	if ( !targetDir.exists() )
	  targetDir.mkdirs();

	// Loop through each file in the directory.
	for ( i = 0; i < fileCount; i++ ) {
	  // Get a reference to the file
	  inputFile = fileList[i];

	  // See if the file is really a directory. If it is and it's okay to recursively process directories then process the directory
	  if ( inputFile.isDirectory() ) {
		// Should the subdirectory tree be processed?
		if ( recursive ) {
		  // Get the source directory and add it to the target directory.
		  sourceFileName = inputFile.getName();
		  // With working directory /work, targetDirName dst and entry a.txt, this gives
		  // /work/dst/a.txt where the separator is /.
		  targetFileName = targetDirPath + FS + sourceFileName;
		  // Get the path for the source filename
		  sourceFileName = inputFile.getAbsolutePath();
		  // Copy the directory
		  copyDirectory( sourceFileName, targetFileName, preserveDate, preserveIfNewer, recursive );
		}
	  } else {
		// Get the source filename (without the path)
		sourceFileName = inputFile.getName();
		// Build the target file path
		targetFileName = targetDirPath + FS + sourceFileName;
		// Get the path for the source filename
		sourceFileName = inputFile.getAbsolutePath();
		// Copy the file
		copyFile( sourceFileName, targetFileName, preserveDate, preserveIfNewer );
	  }

	} // end for fileCount
	return;
  } // end copyDirectory

  /**
   * Takes exactly three arguments: an action matched case-insensitively, then two paths. Both
   * actions preserve dates and skip targets that are not older, and COPYDIR always recurses.
   */
  public static void main( String[] args ) throws Exception {
	if ( args.length != 3 ) {
	  System.out.println( "Usage: FileUtility COPYFILE|COPYDIR f1 f2" );
	  return;
	}
	if ( args[0].equalsIgnoreCase( "COPYFILE" ) ) {
	  copyFile( args[1], args[2], true, true );
	} else if ( args[0].equalsIgnoreCase( "COPYDIR" ) ) {
	  copyDirectory( args[1], args[2], true, true, true );
	} else {
	  System.out.println( "An invalid action parameter was passed." );
	} // end COPYFILE, COPYDIR

  } // end main

  /**
   * Reads with the platform default charset and joins lines with no separator, so a file holding
   * a, newline, b yields ab; an empty file yields an empty string.
   */
  public static String loadAsciiFile( File file ) throws IOException {
	BufferedReader r = new BufferedReader( new FileReader( file ) );
	StringBuilder ret = new StringBuilder();
	try {
	  for ( String line = r.readLine(); line != null; line = r.readLine() )
		ret.append( line );
	} finally {
	  r.close();
	}
	return ret.toString();
  }

} // end FileUtility class
