/*
 * Reads target.url from the SQL Server properties resource at class load and registers an instance
 * with DriverManager. The overrides supply that URL and the delegate driver class name to
 * AbstractDriver.
 */
package com.lorririo.analyze.driver.jdbc;

import com.lorririo.analyze.driver.jdbc.impl.AbstractDriver;
import com.lorririo.core.util.PropertiesUtility;

import java.sql.DriverManager;
import java.sql.SQLException;

public class SQLServerDriver extends AbstractDriver
{

	public static String targetURL = null;

	static {
		try {
			String propFile = "/lorririo/properties/SQLServerDriver.properties";
			PropertiesUtility prop = new PropertiesUtility(propFile);
			String value = prop.getProperty("target.url");
			if(value == null)
			{
				throw new Exception("The target.url property is required.");
			}
			else
			{
				targetURL = value;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try {
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/**
	 * Returns null when the static block could not read the property, since that failure is only
	 * printed.
	 */
	@Override
	public String getDelegateTargetURL() {
		return targetURL;
	}

	@Override
	public String getDelegateDriverClassName() {
		return "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	}

}
