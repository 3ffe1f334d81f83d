/*
 * Configures log4j from the first file that exists in a fixed candidate list, starting with
 * /etc/lorririo/log4j.xml, which the installer writes, and then relative paths resolved against
 * the working directory. If none exists it only prints a message.
 */
package com.lorririo.agent.logging;

import java.io.File;

import org.apache.log4j.xml.DOMConfigurator;

public class LogHelper
{
	public static void configureLogging()
	{
		String name[] = {"/etc/lorririo/log4j.xml", "log4j.xml", "conf/log4j.xml", "config/log4j.xml"};
		for(int i=0; i<name.length; i++)
		{
			File file = new File(name[i]);
			if( file.exists() )
			{
				System.out.println("Configuring logging from  "+name[i]);
				DOMConfigurator.configure(name[i]);
				return;
			}
		}
		System.out.println("Could not find a log4j configuration file");
	}
}
