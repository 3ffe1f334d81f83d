/*
 * Same pattern for the MySQL delegate: a static block reads target.url from its own properties
 * resource, stores it in a shared static field, and registers an instance with DriverManager.
 */
package com.lorririo.analyze.driver.jdbc;

import com.lorririo.analyze.driver.jdbc.impl.AbstractDriver;
import com.lorririo.core.util.PropertiesUtility;

import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQLDriver extends AbstractDriver
{
	public static String targetURL = null;

	static {
		try {
			String propFile = "/lorririo/properties/MySQLDriver.properties";
			PropertiesUtility prop = new PropertiesUtility(propFile);
			String value = prop.getProperty("target.url");
			if (value == null) {
				throw new Exception("The target.url property is required.");
			} else {
				targetURL = value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A registration failure, unlike a missing URL, aborts class initialization by wrapping
		// the SQLException.
		try {
			DriverManager.registerDriver(new MySQLDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	@Override
	public String getDelegateDriverClassName() {
		return "com.mysql.jdbc.Driver";
	}

	@Override
	public String getDelegateTargetURL() {
		return targetURL;
	}

}
