/*
 * Wraps a Properties object that can be loaded from a classpath resource, a File or an
 * InputStream, read and changed by key, and written back to disk. The String and File loaders also
 * record filename (for a File, / and its name), which savePropertiesFile appends to a root
 * directory to form the output path.
 * The stream loader leaves filename unchanged. A load must happen before any getter, setter or
 * save, because the no-argument constructor leaves properties null.
 */
package com.lorririo.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/**
 * PropertiesUtility loads, edits and saves properties files.
 */
public class PropertiesUtility implements Serializable {

  // Module Variables
  /*
   * The Properties object
   */
  Properties properties = null;

  /*
   * The filename of the properties file
   */
  String filename = null;

  public PropertiesUtility() {
	// no parameters
  }

  public PropertiesUtility( String filename ) throws Exception {
    loadPropertiesFile( filename );
  }

  public PropertiesUtility( File file ) throws Exception {
    loadPropertiesFile( file );
  }

  public PropertiesUtility( InputStream input ) throws Exception {
	loadPropertiesFile( input );
  }

  /*
   * Loads the properties file
   */
  public void loadPropertiesFile( String filename ) throws Exception {
	properties = new Properties();
    this.filename = filename;
    // Class.getResourceAsStream resolves a name without a leading / relative to this class's
    // package, and a name with a leading / from the classpath root.
    InputStream input = getClass().getResourceAsStream( filename );
	if ( input == null )
      throw new Exception( "The properties file could not be found. propertiesFilename: " + filename );
	properties.load( input );
  }

  public void loadPropertiesFile( File file ) throws Exception {
	if ( file == null )
	  throw new Exception( "The file parameter cannot be null." );
	properties = new Properties();
	this.filename = "/" + file.getName();
	FileInputStream input = new FileInputStream( file );
	properties.load( input );
	input.close();
  }

  public void loadPropertiesFile( InputStream input ) throws Exception {
	if ( input == null )
	  throw new Exception( "The input parameter cannot be null." );
	properties = new Properties();
	properties.load( input );
  }

  /**
   * Get a property from the properties file
   */
  public String getProperty( String propertyName ) {
	// Returns null when the key is absent.
	return properties.getProperty( propertyName );
  }

  /**
   * Sets a property value
   */
  public void setProperty( String propertyName, String propertyValue ) {
	properties.put( propertyName, propertyValue );
  }

  /**
   * Saves the properties file with any changes made.
   * @param classPathRoot The classPathRoot used on all property files. Normally this is the classpath root where all the property files are located.
   */
  public void savePropertiesFile( String classPathRoot ) throws Exception {

	String saveFileName = null;

	// Validate the classPathRoot
	if ( classPathRoot == null )
	  throw new Exception( "The classPathRoot is required." );

	// Ensure the classPathRoot does not end with a / character
	if ( classPathRoot.endsWith( "/" ) ) {
	  // Removing one trailing slash stops the join below from doubling it when filename is a
	  // classpath name such as /db.properties, so the root /app/classes/ gives
	  // /app/classes/db.properties.
	  classPathRoot = classPathRoot.substring( 0, classPathRoot.lastIndexOf( '/' ) );
	}

	// Get the full path object for the property file
	saveFileName = classPathRoot + filename;

	// Create a file output stream for the properties file
	FileOutputStream fileOutput = new FileOutputStream( saveFileName );

	// Store the properties in the property file
	properties.store( fileOutput, filename );
	fileOutput.close();

  } // end savePropertiesFile

  public Enumeration getPropertyNames() throws Exception {
	return properties.propertyNames();
  }
}
