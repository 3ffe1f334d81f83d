/*
 * Runs an external program through Runtime.exec and blocks until it exits. The input is either a
 * command string split on spaces or an argument array with optional environment settings. For each
 * process, two TextVacuum threads drain standard output and standard error line by line and echo
 * each line to System.out and to the chosen PrintStream. Because the class extends Thread, a
 * runner built with the three-argument constructor can be started to run its stored arguments on
 * its own thread through run.
 */
package com.lorririo.core.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 *  Executes a command using Runtime exec type commands.
 *      It can run synchronously or asynchronously.
 */
public class CommandRunner extends Thread {

  /**
   * Copies every line of one process stream to System.out and to the given PrintStream until the
   * stream ends, then closes the reader. Draining both streams keeps the child from stalling on a
   * full pipe buffer.
   */
  private class TextVacuum extends Thread {

    BufferedReader reader=null;
    PrintStream out = null;

    public TextVacuum(InputStream inputStream, PrintStream out){
      reader = new BufferedReader(new InputStreamReader(inputStream));
      this.out = out;
    }
    public void run(){
      String outputLine=null;
      try {
            // readLine returns null once the process closes this stream, which ends the loop.
            while ((outputLine=reader.readLine())!=null){
                System.out.println(outputLine);
                out.println(outputLine);
             }
           }
        catch(Exception e) { e.printStackTrace();}
        finally {
              // A failure while closing is ignored apart from dropping the reader reference.
              try {reader.close();} catch (Exception e){reader=null;}
              }
   }
 }

  // The private debugFlag is used for ouputting logging information.
	// DebugMessage is used for logging.
   private static boolean debugFlag = false;
   // The runtime member variable is used to execute a runtime.exec call.
   Runtime runtime = null;
   // The out member variable is the output stream into which the runtime writes.
   PrintStream out = null;
   //The commandArgs is the array of arguments to pass to runtime.exec.
   private String[] commandArgs = null;
   //The envArgs is the array of environment variables to pass to runtime.exec
   private String [] envArgs = null;
   
   /**
     * constructor - used to create the Runtime and Output.
     */
   public CommandRunner() throws Exception 
   {
	   boolean debugFlag = false;
	   // Load the properties used for logging.
	   try
	   {
		   PropertiesUtility xmldsProp = new PropertiesUtility(
			   "/properties/CommandRunner.properties");
		   debugFlag = Boolean.valueOf(xmldsProp.getProperty("log.debug"));
	   }
	   catch (Exception e)
	   {
		   debugFlag = true;
	   }	
      runtime = Runtime.getRuntime();

      // Output defaults to standard output, and TextVacuum also echoes to System.out, so with this
      // constructor each child line appears twice on standard output.
      out = System.out;
   }

   /**
     * constructor - used to create the Runtime and Output.
     * 
     * @param out - the PrintStream to write to.
     */
  public CommandRunner(PrintStream out) throws Exception 
   {
	   boolean debugFlag = false;
	   // Load the properties used for logging.
	   try
	   {
		   PropertiesUtility xmldsProp = new PropertiesUtility(
			   "/properties/CommandRunner.properties");
		   debugFlag = Boolean.valueOf(xmldsProp.getProperty("log.debug"));
	   }
	   catch (Exception e)
	   {
		   debugFlag = false;
	   }	
      runtime = Runtime.getRuntime();
      
      // out must be non-null, because each drain thread prints every line to it.
      this.out = out;
   }
  
 
  /**
    * Used to create a CommandRunner that can be used for asynchronous execution.
    * 
    * @param out - the PrintStream to write to.
    * @param commandArgs - the array of command arguments to pass to runtime exec.
    * @param envArgs - an array of environment variables (name=value) to pass to runtime exec.
    */
  public CommandRunner(PrintStream out, String []commandArgs, String []envArgs)
  	throws Exception 
    {
 	   boolean debugFlag = false;
 	   
 	   // Load the properties used for logging.
 	   try
 	   {
 		   PropertiesUtility xmldsProp = new PropertiesUtility(
 			   "/properties/CommandRunner.properties");
 		   debugFlag = Boolean.valueOf(xmldsProp.getProperty("log.debug"));
 	   }
 	   catch (Exception e)
 	   {
 		   debugFlag = false;
 	   }	
       runtime = Runtime.getRuntime();
       
       this.out = out;
       // run uses these stored arrays; if commandArgs is null, run prints an exception instead of
       // executing anything.
       this.commandArgs = commandArgs;
       this.envArgs = envArgs;
    }


   /**
     * Runs a synchronous command using Runtime.exec().
     * 
     * @param command - the arguments to pass to Runtime.exec.
     */
   public void runCommand(String command) throws Exception {
    // Delegates with wait set to false; the called method waits regardless.
    runCommand(command,false);
   }

   /**
     * Runs a command using Runtime.exec() and waits for it to finish.
     * 
     * @param command - the arguments to pass to Runtime.exec.
     * @param wait - not used; the command is always waited for.
     */
  public void runCommand(String command, boolean wait) throws Exception {
   int exitStatus=0;
   int tokenCount=0;
   int i=0;
   TextVacuum textVacuum=null;
   Process process=null;

  // Rejects a null command before tokenizing.
  if (command == null) throw new Exception
    ("CommandRunner: runCommand: No command was passed.");

  
   // Tokenize the command.
   StringTokenizer tokenizer = new StringTokenizer(command, " ");
   // Splitting uses single spaces and ignores quotes: "ls -l /tmp" becomes ["ls", "-l", "/tmp"],
   // runs of spaces produce no empty tokens, and a quoted argument containing spaces is split
   // apart.
   tokenCount = tokenizer.countTokens();
   String[] args = new String[tokenCount];
   for (i=0;i<tokenCount;i++) {args[i] = tokenizer.nextToken(); }
   
  if (debugFlag) 
	  DebugMessage.log ("CommandRunner: runCommand:  command: " + command);
  // exec without an environment array lets the child inherit this process's environment.
  process = runtime.exec(args); 

  
    textVacuum=new TextVacuum(process.getInputStream(),out);
    textVacuum.start();
    // Reusing the variable is harmless, because the first drain thread keeps running after its
    // reference is overwritten.
    textVacuum=new TextVacuum(process.getErrorStream(),out);
    textVacuum.start();


    // Blocks until the child exits. The exit status is only logged, not returned or checked, and
    // the drain threads are not joined, so trailing output may still print after this method
    // returns.
    exitStatus = process.waitFor();
    
    if (debugFlag) 
  	  DebugMessage.log ("CommandRunner: runCommand:  exitStatus: " + exitStatus);

  }
  
  /**
   * Runs a synchronous command using Runtime.exec().
   * 
   * @param commandArgs - the array of command arguments to pass to runtime exec.
   * @param envArgs - an array of environment variables (name=value) to pass to runtime exec.
   * @param wait - not used; the command is always waited for.
   */
	  public void runCommand(String []commandArgs, String []envArgs, boolean wait)
	  	throws Exception {
		   int exitStatus=0;
		   TextVacuum textVacuum=null;
		   StringBuffer commandArgBuffer = null;
		   StringBuffer envArgBuffer = null;
		   int i=0;
		   Process process=null;
		   
		  if (commandArgs == null) throw new Exception
		    ("CommandRunner: runCommand: No command was passed.");
		  
		  // These buffers exist only for the debug message: arguments are joined with newlines,
		  // and environment entries are run together without separators.
		  commandArgBuffer = new StringBuffer();
		  for (i = 0; i < commandArgs.length; i++)
			  commandArgBuffer.append(commandArgs[i] + "\n");
		  envArgBuffer = new StringBuffer();
		  if (envArgs != null) {
			  for (i = 0; i < envArgs.length; i++)
				  envArgBuffer.append(envArgs[i]);
		  }
		  
		
		  if (debugFlag) 
			  DebugMessage.log ("CommandRunner: runCommand:  command: " +
					  commandArgBuffer.toString() + "env: " + envArgBuffer.toString());
		  // A null envArgs lets the child inherit this process's environment; otherwise the child
		  // gets only the given name=value entries.
		  process = runtime.exec(commandArgs, envArgs); 

		  
		    textVacuum=new TextVacuum(process.getInputStream(),out);
		    textVacuum.start();
		    textVacuum=new TextVacuum(process.getErrorStream(),out);
		    textVacuum.start();


		    exitStatus = process.waitFor();
		    
		    if (debugFlag) 
		  	  DebugMessage.log ("CommandRunner: runCommand:  exitStatus: " + exitStatus);

		  }
  
  /**
    * run the command asynchronously.
    */
   public void run(){
    // Runs on the new thread after start(). Because run cannot throw checked exceptions, failures
    // are printed here instead.
    try{
    // The run method is used for asynchronous execution.
     // If commandArgs is not set then throw an exception.
      if (this.commandArgs == null) throw new Exception
    ("The commandArgs must be set prior to asynchronous execution.");
    // Run the command asynchronously
     runCommand(this.commandArgs, this.envArgs, true);
    }
    catch (Exception e) { e.printStackTrace();}
  }

  /**
   * Treats the program's own arguments as the command line, so "java CommandRunner ls -l" runs ls
   * -l and prints its output to standard output.
   */
  public static void main(String []args)throws Exception {
    CommandRunner commandRunner = new CommandRunner();
    commandRunner.runCommand(args, null, true);
  }
}
