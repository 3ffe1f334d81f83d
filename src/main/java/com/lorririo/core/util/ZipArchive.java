/*
 * Edits and unpacks a zip file through two name-keyed tables. One, entries, is read from the
 * existing archive when the constructor opens it; the other, newEntries, maps names to files on
 * disk queued by addEntry and addDirectory. Nothing is written until save streams both tables into
 * a sibling .tmp file and swaps it in for the archive. addEntry drops a same-named existing entry
 * so the new file takes its place. The extract methods read only entries, through the ZipFile
 * opened by the constructor, so files added since opening are not extracted.
 */
package com.lorririo.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
* This class implements Zip file archive management, and will
* allow extraction or addition of one or more files at a 
* time, using a single instance of this class 
*
*/

public class ZipArchive implements Serializable {
	/**
	 * Entry name to ZipEntry for entries carried forward from the archive on disk.
	 */
	@SuppressWarnings("rawtypes")
	Hashtable entries = new Hashtable(10, 10); //Archived/Existing entries
	/**
	 * Entry name to source File; a name queued twice keeps only the last file.
	 */
	@SuppressWarnings("rawtypes")
	Hashtable newEntries = new Hashtable( 10, 10); //Newly added entries
	File archiveFile=null;
	String archiveFileName=null;
	ZipFile zipFile=null;

	/**
	 * Separator for target paths on disk, as distinct from the forward slash used inside entry
	 * names.
	 */
	static final String systemFS=System.getProperty("file.separator");
	static final String FS="/"; //Zip entries use a forward slash

	/**
	* Opens an existing ZipArchive, or prepares a new one if
	* archiveFileName does not exist. If replace is set to
	* true, the existing zip file, if present, will be deleted.
	* 
	* @param archiveFileName
	* @param replace
	* @exception Exception 
	*/
  
	public ZipArchive(String archiveFileName, boolean replace) 
											throws Exception {
		String entryName=null;
		ZipEntry zipEntry=null;

		if (archiveFileName==null) {
			throw new Exception("The archiveFileName is required.");
		}

		this.archiveFileName = archiveFileName;
		archiveFile = new File(archiveFileName);

		// When the file exists and replace is false, every current entry is loaded so that save
		// can copy it forward.
		if (archiveFile.exists()) {
			if (replace) {
				// The file is deleted now, before any save, leaving entries empty and zipFile
				// null, so the archive starts with no entries.
				archiveFile.delete();
				archiveFile =new File(archiveFileName);
				return;
			}

			// Stays open for later reads by save and both extract methods; save closes it.
			zipFile = new ZipFile(archiveFile);

			Enumeration<? extends ZipEntry> e =zipFile.entries();

			while (e.hasMoreElements()) {
				zipEntry = e.nextElement();
				entryName = zipEntry.getName();
				entries.put(entryName, zipEntry);
			}
		}
	}
    
    /**
    * Add a single entry to this archive. The entryName is the relative
    * name that will be used for the entry within the archive. 
    * The sourceFile is the file containing 
    * the data you want to store in the archive entry. 
    *
    *
    * @param entryName 
    * @param sourceFile
    * @exception Exception 
    */
	public void addEntry(String entryName, File sourceFile) 
											throws Exception {

		if (sourceFile==null) {
			throw new Exception("The sourceFile is required.");
		}
		if (entryName==null) {
			throw new Exception("The entryName is required.");
		}

		if (!sourceFile.exists() ) {
			throw new Exception("The sourceFile does not exist.");
		}
		if (!sourceFile.canRead() ) {
			throw new Exception("The sourceFile cannot be read from.");
		}  
	
		if (sourceFile.equals(archiveFile)) {
			//The archive file will automatically be skipped
			return;
		}

		//If we are adding a directory and the entryName does
		//not have a trailing slash, then we need to add one
		if (sourceFile.isDirectory()) {
			// Example: a directory added as conf is stored as conf/, and the slash is what marks
			// it as a directory entry inside the archive.
			if (!entryName.endsWith("/")) {
				entryName += "/"; //Must use forward slash in zip files
			}
		}

		//Must check existing entries to make sure we are replacing,
		//not adding, if the entry already exists in the archive.
		//Using the same name for entry multiple times may result in
		//duplicate entries in the archive.
	
		if (entries.containsKey(entryName)) {
			entries.remove(entryName);
		}

		newEntries.put(entryName, sourceFile);
	}
  
    /**
    * Add a directory and all its nested directories and files
    * to the archive. Each entry will be named using the 
    * entryNamePrefix, and the remaining relative path. 
    * The remaining relative path is obtained by removing the sourceDir 
    * portion from the full path. For example, if the sourceDir=someDir, 
    * and the fullPath=someDir/x/y/file.abc, and if entryNamePrefix="abc" 
    * then the resulting entry name will be abc/x/y/file.abc. 
    * If the entryNamePrefix is null or empty, then the entry name 
    * will only be the remaining relative path without prefixing anything.
    * If only adding new files from a directory to an existing archive,
    * then there is no need to manually delete or clear the existing archive.
  	*
    * @param entryNamePrefix 
    * @param sourceDir
	 * @exception Exception 
    */
	public void addDirectory(String entryNamePrefix, File sourceDir) 
											throws Exception {
		File[] fileList=null;
		int i=0;
		int fileCount=0;
		String sourceFileName=null;
		String entryName=null;
		File sourceFile=null;

		// A null prefix becomes empty, so entry names are then relative to sourceDir alone.
		if (entryNamePrefix==null) {
			entryNamePrefix= "";
		}

		if (sourceDir==null) {
		throw new Exception("The sourceDir is required.");
		}

		if (!sourceDir.exists()) {
		throw new Exception("The source directory does not exist.");
		}

		if (!sourceDir.isDirectory()) {
			throw new Exception("This sourceDirName is not a valid directory.");
		}
		if (!sourceDir.canRead()) {
			throw new Exception(
			"The source directory cannot be read from.");
		}

		// Example: prefix abc becomes abc/, so file x directly in sourceDir becomes entry abc/x.
		if (entryNamePrefix.length()>0) {
			if (!entryNamePrefix.endsWith("/")) {
				entryNamePrefix+="/"; //Must be forward slash
			}
		}

		fileList = sourceDir.listFiles();

		fileCount= fileList.length;

		for (i=0; i<fileCount; i++) {
			sourceFile=fileList[i];
			System.out.println("Adding: " +entryNamePrefix+
								sourceFile.getName());

			// A subdirectory is queued as its own entry, then recursed with its entry name as the
			// prefix: sub under abc yields abc/sub/ and then abc/sub/file for a file inside it.
			if (sourceFile.isDirectory()) {
				sourceFileName=sourceFile.getName();
				entryName=entryNamePrefix+sourceFileName;
				addEntry(entryName, sourceFile);
				addDirectory(entryName, sourceFile);
			}else{
				sourceFileName=sourceFile.getName();
				entryName=entryNamePrefix+sourceFileName;
				addEntry(entryName, sourceFile);
			}
		}
	}

	/**
	* Saves the zip archive with all the existing entries and all the
	* new entries previously added to it, replacing the archive file.
	*
	*/
	public void save() throws Exception {
		long sourceLastModified=0;
		ZipOutputStream zipOutputStream=null;
		FileOutputStream outputStream=null;
		FileInputStream fileInputStream=null;
		InputStream inputStream=null;
		byte[] buffer=new byte[4096];
		int byteCount=0;
		String tempArchiveName=null;
		File tempArchiveFile=null;
		String entryName=null;
		ZipEntry zipEntry=null;
		File sourceFile=null;

		//Create a temporary archive file to contain both the existing
		//entries and the new entries.

		tempArchiveName=archiveFile.getAbsolutePath()+".tmp";
		tempArchiveFile =new File(tempArchiveName);
		outputStream=new FileOutputStream(tempArchiveFile);
		zipOutputStream=new ZipOutputStream(outputStream);

		//First, process all the old, existing entries 
		Enumeration<String> e = entries.keys();
	
		// Hashtable enumeration order is unspecified, so the entry order in the saved archive can
		// differ from the original's.
		while (e.hasMoreElements()) {
			entryName = e.nextElement();
			zipEntry = (ZipEntry)entries.get(entryName);
			System.out.println("Writing existing entry: " +
									entryName);
		
			// A copy of the stored entry's metadata is written, followed by its data read back
			// from the open archive; the data is compressed anew, so its old compressed size is
			// dropped.
			zipEntry=new ZipEntry(zipEntry);
			zipEntry.setCompressedSize(-1);
			zipOutputStream.putNextEntry(zipEntry);
		
			if (zipEntry.isDirectory()) {
				zipOutputStream.closeEntry();
				continue; //Directories have no data
			}
		
			// zipFile is set here, since entries is filled only when the constructor opened an
			// existing archive.
			inputStream=zipFile.getInputStream(zipEntry);
	
			byteCount=0;
			// read returns -1 at end of stream, which ends the loop; a 0 return just reads again.
			while (byteCount>=0) {
				byteCount=inputStream.read(buffer);
				if (byteCount>0) {
					zipOutputStream.write(buffer,0,byteCount);
		        	}
		    	}
		
			inputStream.close();
			zipOutputStream.closeEntry();
		}

		//Now, process all the new entries
		e = newEntries.keys();
	
		while (e.hasMoreElements()) {
			entryName = e.nextElement();
			sourceFile = (File)newEntries.get(entryName);
			sourceLastModified=sourceFile.lastModified();

			System.out.println("Writing new entry: " +
									entryName);
		
			// New entries take the source file's modification time; directory names already end in
			// a slash from addEntry, so they are written without data.
			zipEntry=new ZipEntry(entryName);
			zipEntry.setTime(sourceLastModified);
			zipOutputStream.putNextEntry(zipEntry);

			if (sourceFile.isDirectory()) {
				zipOutputStream.closeEntry();
				continue; //Directories have no data
			}

			fileInputStream=new FileInputStream(sourceFile);
		
			byteCount=0;
			while (byteCount>=0) {
				byteCount=fileInputStream.read(buffer);
				if (byteCount>0) {
					zipOutputStream.write(buffer, 0,byteCount);
		        	}
		    	}

			fileInputStream.close();
			zipOutputStream.closeEntry();
		}

		//We are finished writing the temporary zip archive.
	
		zipOutputStream.close();

		// The open ZipFile is closed before the old archive is deleted, and the temp file is then
		// renamed onto the original name.
		if (archiveFile.exists()) {
		zipFile.close();
		archiveFile.delete();
		}

		archiveFile = new File(archiveFileName);
		tempArchiveFile.renameTo(archiveFile);
	}

    /**
    * Extracts all entries into the target directory. SourceLastModified
    * and targetLastModified dates are considered when
    * the preserveTargetIfNewer option is set to true.
    *
    * @param targetDir 
    * @param preserveTargetIfNewer 
    * @exception Exception 
    */
	public void extract(File targetDir, boolean preserveTargetIfNewer)
								throws Exception {
		long sourceLastModified= 0;
		long targetLastModified= 0;
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		byte[] buffer = new byte[4096];
		int  byteCount=0;
		String entryName=null;
		ZipEntry zipEntry=null;
		File targetFile=null;
		String targetDirPath=null;
		String targetFileName=null;
		File parentFile=null;

		if (targetDir==null) {
			throw new Exception("The targetDir is required.");
		}
	
		if (!targetDir.isDirectory()) {
			throw new Exception("The targetDir is not a directory.");
		}
	
		// A trailing separator lets entry names be appended directly: /out plus a/b.txt gives
		// /out/a/b.txt.
		targetDirPath= targetDir.getAbsolutePath();
	
		if (!targetDirPath.endsWith(systemFS)) {
			targetDirPath+= systemFS;
		}
	
		Enumeration<String> e = entries.keys();
	
		while (e.hasMoreElements()) {
			sourceLastModified= 0;	//New each time
			targetLastModified= 0;	//New each time
		
			entryName = e.nextElement();
	        zipEntry = (ZipEntry)entries.get(entryName);
			sourceLastModified=zipEntry.getTime();
			System.out.println("Extracting entry: "+ entryName);
	
			targetFileName=targetDirPath+entryName;
			targetFile = new File(targetFileName);

			//Skip entries that would land outside the target directory
			if (!targetFile.getCanonicalPath().startsWith(
					targetDir.getCanonicalPath() + systemFS)) {
				continue;
			}

			if (targetFile.exists()) { //Check if it is present
				targetLastModified=targetFile.lastModified();
			}

			// A target whose modification time is later than the entry's is kept; a missing target
			// counts as time 0.
			if (preserveTargetIfNewer) {
				if (targetLastModified>sourceLastModified) {
					continue;
				}
			}
		
			// Entry names ending in a slash are directories: they are created if absent and have
			// no data to copy.
			if (targetFileName.endsWith("/")) {
				if (!targetFile.exists()) {
					if (!targetFile.mkdirs()) {
		            	throw new Exception(
		           			"Unable to create directory.");
					}
				}
				continue;
			}

			inputStream = zipFile.getInputStream(zipEntry);
		
			// Parent directories are made on demand because entries arrive in no set order, so a
			// file can come before its directory entry.
			parentFile=targetFile.getParentFile();
			if (parentFile==null) {
				throw new Exception(
	              			"The parent directory is null.");
			}

			if (!parentFile.exists()) {
		        	if (!parentFile.mkdirs()) {
		           		throw new Exception(
		              			"Unable to create parent directory.");
		        	}
			}

			// Opens the target for writing from the start, replacing any earlier content.
			outputStream = new FileOutputStream(targetFile);	
	
			byteCount = 0;
			while (byteCount>=0) {
				byteCount = inputStream.read(buffer);
		
				if (byteCount>0) {
					outputStream.write(buffer, 0,byteCount);
		      	}
		    }
		
			inputStream.close();
			outputStream.flush();
			outputStream.close();
			
			// Gives the extracted file the entry's stored time, which later runs compare against
			// when preserveTargetIfNewer is set.
			targetFile.setLastModified(sourceLastModified);
		}
	}
  
   /**
    * Extracts a subset of entries into the target directory. Any
    * entries that do not have a name that begins with the 
    * entryNamePrefix will be skipped. SourceLastModified
    * and targetLastModified dates are considered when
    * the preserveTargetIfNewer option is set to true.
    *
    * If stripPrefix option is set, then the prefix is removed
    * from the name of the target file.  This is useful when
    * you are only unzipping some children of a zipped folder,
    * but want to create the children as the top level folder.
    *
    * @param targetDir 
    * @param entryNamePrefix 
    * @param preserveTargetIfNewer 
    * @param stripPrefix 
    * @exception Exception 
    */
	public void extract(File targetDir, String entryNamePrefix, 
								boolean preserveTargetIfNewer, boolean stripPrefix)
								throws Exception {
		long sourceLastModified= 0;
		long targetLastModified= 0;
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		byte[] buffer = new byte[4096];
		int  byteCount=0;
		String entryName=null;
		ZipEntry zipEntry=null;
		File targetFile=null;
		String targetDirPath=null;
		String targetFileName=null;
		File parentFile=null;

		if (targetDir==null) {
			throw new Exception("The targetDir is required.");
		}
	
		if (!targetDir.isDirectory()) {
			throw new Exception("The targetDir is not a directory.");
		}
	
		targetDirPath= targetDir.getAbsolutePath();

		if (!targetDirPath.endsWith(systemFS)) {
			targetDirPath+= systemFS;
		}
	
		Enumeration<String> e = entries.keys();
	
		while (e.hasMoreElements()) {
			sourceLastModified= 0;	//New each time
			targetLastModified= 0;	//New each time
		
			entryName = e.nextElement();

			// The prefix test uses the full entry name, so entryNamePrefix must not be null.
			if (!entryName.startsWith(entryNamePrefix)) {
				continue;
			}
			
			zipEntry = (ZipEntry)entries.get(entryName);
			sourceLastModified=zipEntry.getTime();
			System.out.println("Extracting entry: "+entryName);

			// Example: prefix conf/ with entry conf/app.xml extracts to app.xml, while the entry
			// conf/ itself equals the prefix and is skipped.
			if(stripPrefix){
				if(entryName.length()==entryNamePrefix.length())
					continue; //skip the prefix folder-it's getting stripped
					// Runs for every other matching entry when stripPrefix is set, whatever the
					// indentation suggests.
					entryName=entryName.substring(entryNamePrefix.length());
			}
			
			targetFileName=targetDirPath+entryName;
			targetFile = new File(targetFileName);

			//Skip entries that would land outside the target directory
			if (!targetFile.getCanonicalPath().startsWith(
					targetDir.getCanonicalPath() + systemFS)) {
				continue;
			}

			if (targetFile.exists()) { //Check if it is present
				targetLastModified=targetFile.lastModified();
			}

			if (preserveTargetIfNewer) {
				if (targetLastModified>sourceLastModified) {
				continue;
				}
			}
		
			if (targetFileName.endsWith("/")) {
				if (!targetFile.exists()) {
					if (!targetFile.mkdirs()) {
						throw new Exception(
                     	"Unable to create directory.");
					}
				}
				continue;
			}

			inputStream = zipFile.getInputStream(zipEntry);
		
	        parentFile=targetFile.getParentFile();
			if (parentFile==null) {
				throw new Exception(
					"The parent directory is null.");
			}

	        if(!parentFile.exists()){
	           	if (!parentFile.mkdirs()) {
		           	throw new Exception(
						"Unable to create parent directory.");
				}
	        }

			outputStream = new FileOutputStream(targetFile);
			byteCount = 0; 
			while (byteCount>=0) {
				byteCount = inputStream.read(buffer);
		
				if (byteCount>0) {
					outputStream.write(buffer, 0,byteCount);
				}
			}

			inputStream.close();
	        outputStream.flush();
			outputStream.close();
			
			// Same timestamp handling as the full extract, so the two methods can be mixed on one
			// target.
			targetFile.setLastModified(sourceLastModified);
		}
	}

    /**
    * @param args
    * @exception Exception 
    */
	public static void main(String[] args) throws Exception {
		String entryName=null;

		// Every action needs three arguments; ADDDIR and EXTRACT also read args[3] as the prefix,
		// which is empty when it is left out.
		if (args.length<3) {
			System.out.println(
			"Usage: ZipArchive ADDFILE zipFileName sourceFilePath");
			System.out.println(
			"Usage: ZipArchive ADDDIR zipFileName sourceDirPath entryNamePrefix");
			System.out.println(
			"Usage: ZipArchive EXTRACT zipFileName targetDirPath entryNamePrefix");
			return;
		}

     	// Opened without replacing, so ADDFILE and ADDDIR keep the existing entries.
     	ZipArchive zipArchive=new ZipArchive(args[1], false);

     	File sourceFile=new File(args[2]);
     	// ADDFILE stores the file under its bare name, without any directory part.
     	entryName = sourceFile.getName();
     	String prefix = args.length > 3 ? args[3] : "";

		if (args[0].equalsIgnoreCase("ADDFILE")) {
			zipArchive.addEntry(entryName, sourceFile);
			zipArchive.save();
		}else if (args[0].equalsIgnoreCase("ADDDIR")) { 
			zipArchive.addDirectory(prefix, sourceFile);
			zipArchive.save();
		} else if (args[0].equalsIgnoreCase("EXTRACT")) { 
			// For EXTRACT, args[2] is the target directory, created if missing, and the extract
			// strips the prefix and keeps target files that are newer.
			File targetDir = new File(args[2]);
			targetDir.mkdirs();
			zipArchive.extract(targetDir, prefix, true, true);
		}else{
			System.out.println("An invalid action parameter was passed.");
		}
	}
}
