/*
 * Command-line setup tool that, when the first argument is "server", prompts for a password and
 * ensures a lorririo group and user exist on the host. main must set the static logger before
 * configServer runs. Each check and change is an OS command run through runOSCommand, which
 * returns the process's standard output followed by its standard error as one string.
 * createLorriRioUser decides what to create from the match counts that grep -c prints for
 * /etc/group and /etc/passwd.
 */
package com.lorririo.admin.legacy;

import com.lorririo.core.util.Log4jHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;

public class Configure
{	
	/**
	 * Static and assigned only in main, so calling configServer without main would hit a null
	 * logger.
	 */
	static Logger logger = null;
	
	String dbmsHomeDirName = null;
	String lorriRioPassword = null;
	String defaultLorriRioPassword = null;

	
	public void configServer() throws Exception
	{
		logger.info("Starting lorriRio server configuration.");
		createLorriRioUser();
	}
	
	public void createLorriRioUser() throws Exception
	{
		lorriRioPassword = getUserInput("Enter the lorririo user password: ");
		// An empty entry falls back to defaultLorriRioPassword.
		if( lorriRioPassword.length() == 0 )
		{
			lorriRioPassword = defaultLorriRioPassword;
		}
		// With no default set, an empty entry stops here, before any group or user is made.
		if( lorriRioPassword == null )
		{
			throw new Exception("A password is required for the lorririo user.");
		}
		String result = runOSCommand("/bin/grep -c lorririo /etc/group");
		// Lines are joined without separators, so grep's output "0\n" becomes "0" and this means
		// no line mentions lorririo.
		if( result.equals("0") )
		{
			result = runOSCommand("groupadd lorririo");
		}
		result = runOSCommand("/bin/grep -c lorririo /etc/passwd");
		if( result.equals("0") )
		{
			// The password is set only when the user is newly added, so a rerun does not change an
			// existing user's password.
			result = runOSCommand("useradd lorririo -d /home/lorririo -g lorririo");
		
			// the user and password go to chpasswd on its standard input
			result = runOSCommand("chpasswd", "lorririo:" + lorriRioPassword);
		}
		
	}
	
	public String runOSCommand(String command) throws Exception
	{
		return runOSCommand(command, null);
	}
	
	// The command is split on spaces and run without a shell; input, if given, is written to its standard input.
	public String runOSCommand(String command, String input) throws Exception
	{	
		// Standard output is read to its end before standard error is read. Closing the input
		// stream first tells the command that no more input is coming.
		StringBuffer sb = new StringBuffer();
		List<String> commandList = null;
		
		String[] commandArray = command.split(" ");
		commandList = Arrays.asList(commandArray);
		
		ProcessBuilder pb = new ProcessBuilder(commandList);
		System.out.println("command: " + pb.command());
		Process p = pb.start();
		OutputStream os = p.getOutputStream();
		if( input != null )
		{
			os.write((input + "\n").getBytes());
			os.flush();
		}
		os.close();
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line = null;
		while ((line = br.readLine()) != null)
		{
			sb.append(line);
			System.out.println("in input readLine");
		}
		
		br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
		while ((line = br.readLine()) != null)
		{
			sb.append(line);
			System.out.println("in error readLine");
		}
		
		p.getInputStream().close();
		p.getErrorStream().close();
		
		System.out.println("OS Command result: " + sb.toString());
		
		return sb.toString();
	}
	
	public String getUserInput(String prompt) throws Exception
	{
		System.out.print(prompt);
		
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		return br.readLine();
	}
				
	public static void main(String[] args)
	{
			
		Configure configure = new Configure();
		
		try
		{
			
			logger = Log4jHelper.getLoggerWithFileAppender("ConfigureLogger", "ConfigureAppender", "configure.log");
			logger.info("Initializing " + configure.getClass().getName());
			
			// args[0] must be present. Any value other than "server" does nothing.
			if( args[0].equalsIgnoreCase("server") )
			{
				configure.configServer();
			}
			
		}
		catch (Exception e)
		{
			// On any failure the message is logged, the file appender is closed and the stack
			// trace is printed.
			logger.debug(e.getMessage());
			Appender configureAppender = logger.getAppender("ConfigureAppender");
			configureAppender.close();
			e.printStackTrace();
		}
		
	} 
	
}
