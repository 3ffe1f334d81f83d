/*
 * Loads a target URL from a properties resource when the class initializes, then registers one
 * instance with DriverManager. The two overrides hand AbstractDriver the delegate driver class
 * name and that URL.
 */
package com.lorririo.analyze.driver.jdbc;

import com.lorririo.analyze.driver.jdbc.impl.AbstractDriver;
import com.lorririo.core.util.PropertiesUtility;

import java.sql.DriverManager;
import java.sql.SQLException;

public class JTDSDriver extends AbstractDriver {

	public static String targetURL = null;

	static {
		try {
			String propFile = "/lorririo/properties/JTDSDriver.properties";
			PropertiesUtility prop = new PropertiesUtility(propFile);
			String value = prop.getProperty("target.url");
			// A missing key is caught below and only printed, so targetURL stays null and
			// registration still proceeds.
			if (value == null) {
				throw new Exception("The target.url property is required.");
			} else {
				targetURL = value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			DriverManager.registerDriver(new JTDSDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public String getDelegateDriverClassName()
	{
		return "net.sourceforge.jtds.jdbc.Driver";
	}
	
	@Override
	public String getDelegateTargetURL()
	{
		return targetURL;
	}


}
