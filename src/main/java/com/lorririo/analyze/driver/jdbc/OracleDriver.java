/*
 * Static initialization reads target.url from the Oracle properties resource into targetURL before
 * registering an instance with DriverManager, so getDelegateTargetURL returns whatever that block
 * stored.
 */
package com.lorririo.analyze.driver.jdbc;

import com.lorririo.analyze.driver.jdbc.impl.AbstractDriver;
import com.lorririo.core.util.PropertiesUtility;

import java.sql.DriverManager;
import java.sql.SQLException;

public class OracleDriver extends AbstractDriver {

	/**
	 * Public and shared by all instances; it stays null if the static block cannot load the
	 * property.
	 */
	public static String targetURL = null;

	static{
		try{
			String propFile = "/lorririo/properties/OracleDriver.properties";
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
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	@Override
	public String getDelegateTargetURL() {
		return targetURL;
	}
	

	@Override
	public String getDelegateDriverClassName() {
		return "oracle.jdbc.driver.OracleDriver";
	}

}
