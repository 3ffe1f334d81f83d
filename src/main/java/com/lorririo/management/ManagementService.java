/*
 * Standalone entry point that configures log4j from the first log4j.xml it finds, then reads
 * conf/ManagementService.properties and the deployment configuration XML that file names. main
 * creates the singleton and calls run on the same thread. run logs an error and returns early if
 * the properties come back empty or if the deployment XML raises a ConfigException. Otherwise it
 * goes on to executeServiceLoop.
 */
package com.lorririo.management;

import com.lorririo.core.config.ConfigException;
import com.lorririo.core.config.ConfigReader;
import com.lorririo.core.config.DeploymentConfig;
import com.lorririo.messaging.tribes.TribesServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.MembershipListener;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class ManagementService implements Runnable, MembershipListener {

    public static final String PRODUCT_NAME = "lorriRio Management Service";
    public static final String COPYRIGHT_NOTICE = "Copyright (c) 2008 Example Corp / lorriRio";
    /** The topic that agents and clients send their statistics and status messages to. */
    public static final String TOPIC_NAME = "MANAGEMENT";

    private static Logger _Logger = Logger.getLogger( ManagementService.class );

    /** Singleton instance. */
    private static ManagementService _Instance;

    private Properties _Properties = new Properties();  // configuration properties
    private boolean _StopRequestedFlag = false;
    /**
     * Assigned by loadDeploymentConfig during run; it stays null until then, and also stays null
     * if loading throws.
     */
    private DeploymentConfig _DeploymentConfig;

    /**
     * Get the configuration properties file specified for this client running
     * on this VM.
     * 
     * @param propertiesFilePath_ FQ path to properties file.
     * @return File of configuration properties.
     */
    private static synchronized File getPropertiesFile( String propertiesFilePath_ )
    {
        // A null or empty path returns null with only a debug message, so getPropertiesFromFile
        // yields an empty Properties and run treats that as missing configuration.
        if ((null == propertiesFilePath_) || (0 == propertiesFilePath_.length())) {
            _Logger.debug( "getPropertiesFile requires the path and filename of the properties file." );
            return null;
        }

        // Load the properties from the file.
        File propertiesFile = new File( propertiesFilePath_ );

        // If the file doesn't exist then report an error.
        if (! propertiesFile.exists()) {
            // A missing file is logged as an error and also returns null.
            _Logger.error( "Specified path for ManageService's properties file not found: " + propertiesFilePath_ );
            return null;
        }

        return propertiesFile;
    }

    /**
     * Get the configuration properties specified for this client running on
     * this VM.
     * 
     * @param propertiesFileName_
     * @return Properties object initialized from specified file.
     */
    private static Properties getPropertiesFromFile( String propertiesFileName_ )
    {
        Properties configProps = new Properties();

        // IO failures are logged, not thrown, so the caller always gets a Properties object, which
        // may be empty.
        try {
            File propertiesFile = getPropertiesFile( propertiesFileName_ );
            if (null != propertiesFile) {
                FileInputStream in = new FileInputStream( propertiesFile );
                try {
                    configProps.load( in );
                } finally {
                    in.close();
                }
            }
        }
        catch (IOException ioError) {
            _Logger.error( "Unable to create file stream needed to read ManageService's properties file", ioError );
        }

        return configProps;
    }

    /**
     * Load deployment configuration XML file into DeploymentConfig object.
     * 
     * @param configFile_ File containing deployment configuration XML.
     */
    private void loadDeploymentConfig( File configFile_ )
        throws ConfigException
    {
        // A ConfigException propagates to run, which logs it and stops before the service loop.
        _DeploymentConfig = ConfigReader.INSTANCE.loadDeploymentConfig( configFile_ );
    }

    /**
     * Execute the main service loop of the management service.
     */
    private void executeServiceLoop() throws Exception
    {
        String mcast = _DeploymentConfig.getMcast();
        TribesServer server = new TribesServer( _Properties.getProperty( "Host" ),
                Integer.parseInt( _Properties.getProperty( "Port" ) ), mcast, new ManagementMessageConsumer(), this,
                TOPIC_NAME, 5, 5 );
        server.addConsumer( new StatusMessageConsumer() );
        _Logger.info( "ManagementService joined the cluster on " + mcast + ", topic " + TOPIC_NAME );
        while (! _StopRequestedFlag) {
            Thread.sleep( 1000 );
        }
        server.shutdown();
    }

    public void memberAdded( Member member_ )
    {
        _Logger.info( "Member joined: " + member_ );
    }

    public void memberDisappeared( Member member_ )
    {
        _Logger.info( "Member left: " + member_ );
    }

    public static void configureLogging()
    {
    	// Candidates are tried in order relative to the working directory and the first existing
    	// one wins; for example, log4j.xml beats conf/log4j.xml when both exist. If none exists,
    	// this method leaves log4j unconfigured.
    	String[] name = {"log4j.xml", "conf/log4j.xml", "config/log4j.xml"};
    	for (int i=0; i<name.length; i++)
    	{
    		File file = new File(name[i]);
    		if (file.exists())
    		{
    	        // This goes to standard output because log4j is configured only on the next line.
    	        System.out.println("Configuring logging from  " + name[i]);
    	        DOMConfigurator.configure(name[i]);
    			break;
    		}
    	}
    }
    
    /**
     * Main method to configure logging and run the management service.
     * 
     * @param args_ Program parameters.
     */
    public static void main(String[] args_)
    {
        ManagementService.configureLogging();
        _Logger.info( ManagementService.PRODUCT_NAME );
        _Logger.info( ManagementService.COPYRIGHT_NOTICE );

        _Logger.debug( "Starting ManagementService..." );

        _Instance = new ManagementService();
        // run executes on the main thread, so main logs Done only after run returns.
        _Instance.run();

        _Logger.debug( "ManagementService Done." );
    }

    public void run() {
        try {
        	// The path is relative to the working directory.
        	Properties serviceProps = getPropertiesFromFile("conf/ManagementService.properties");
        	// An empty result covers a missing file, an empty path, a read failure and a file with
        	// no keys alike.
        	if (serviceProps.isEmpty()) {
        		_Logger.error("No configuration properties retrieved.");
        		return;
        	}
          
        	// Falls back to conf/deployment-config.xml when the key is absent.
        	String configFileName = serviceProps.getProperty( "DeploymentConfigFile", "conf/deployment-config.xml" );
        	loadDeploymentConfig(new File( configFileName ));
        	
        	String perfDbUrl = serviceProps.getProperty( "PerfDbUrl" );
        	String perfDbUserId = serviceProps.getProperty( "PerfDbUserId" );
        	String perfDbPassword = serviceProps.getProperty( "PerfDbPassword" );
        	PerfDb.setInstance( new PerfDb( perfDbUrl, perfDbUserId, perfDbPassword ) );
        	_Properties = serviceProps;
        	
        	// Reached only when the deployment config loaded without a ConfigException.
        	this.executeServiceLoop();
        }
        catch (ConfigException configReaderError) {
        	_Logger.error( "Error reading deployment config", configReaderError );
        }
        catch (Exception serviceError) {
        	_Logger.error( "ManagementService failed", serviceError );
        }
    }

}
