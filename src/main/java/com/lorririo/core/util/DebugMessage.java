/*
 * Writes debug text to standard output through two paths: instance methods gated by a per-instance
 * debugFlag, and static log methods that always print. Static settings are loaded once from the
 * DebugMessage properties and can be changed through the setters. They add a thread-name prefix, a
 * memory report, or an elapsed-time line after each log. Memory reports show growth in kilobytes
 * since lastMemUsed, a shared static that setDebug and every report reset.
 */
package com.lorririo.core.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

/**
 *  This class is used to write debug messages to standard output.
 **/
public class DebugMessage implements Serializable {
   /**
    * Per instance; it gates writeToLog(String), the header in setDebug, and the stack trace in
    * writeToLog(Throwable), but none of the static methods.
    */
   boolean debugFlag=false;
   static boolean memDebug = false;
   /**
    * Bytes in use at the last memory report or setDebug call, shared by every instance and thread.
    */
   static long lastMemUsed = 0;
   static boolean useGC = false;
	// need for multithreaded scenarios
	static boolean enableThreadID = false;
   static boolean timerDebug = false;
   /**
    * Starts at 0, so the first timer line shows milliseconds since the epoch rather than a real
    * interval.
    */
   static long lastSystemTime = 0;
   static Runtime runtime = null;
   static String memMsg = "MemUsed: ";
   static String memMsgGC = "MemUsed: beforeGC: ";
   static String memMsgGC2 = " afterGC: ";
   static String totalMemMsg = " total: ";
   static String timerMsg = "Elapsed time: ";

	static {
		// Load the properties used for logging.
	   try {
		   // Runs once when the class loads; a missing file or key leaves a flag false, since
		   // Boolean.valueOf(null) is false.
		   PropertiesUtility xmldsProp = new PropertiesUtility(
		   "/properties/DebugMessage.properties");
			memDebug = Boolean.valueOf(xmldsProp.getProperty("log.memorydebug"));
			useGC = Boolean.valueOf(xmldsProp.getProperty("log.memorydebug.usegc"));
			timerDebug = Boolean.valueOf(xmldsProp.getProperty("log.timerdebug"));
			enableThreadID = Boolean.valueOf(xmldsProp.getProperty("log.threadid"));
	   }
	   catch (Exception e) {
		   // Without the properties the defaults stay in place.
	   }
	   // Set after the try so that runtime exists even when the properties fail to load.
	   runtime = Runtime.getRuntime();
   }

   /**
    *  Default Constructor
    **/
   public DebugMessage() {
   }

   /**
    *  Constructor
    *  @param debugFlag - Boolean flag that determines if log messages should be written.
    **/
   public DebugMessage (boolean debugFlag) {
      setDebug(debugFlag);
   }

    /**
    *  Constructor
    *  @param debugFlag - Boolean flag that determines if log messages should be written.
    *  @param debugHeader - header string to write to the debug log.
    **/
   public DebugMessage (boolean debugFlag, String debugHeader) {
      setDebug(debugFlag,debugHeader);
   }

   /**
    *  setDebug - set the debugFlag.
    *  @param debugFlag - Boolean flag that determines if log messages should be written.
    **/
   public void setDebug (boolean debugFlag) {
      this.debugFlag = debugFlag;
	  // Takes a memory baseline, even when the flag is false, so the next report measures from
	  // this point.
	  lastMemUsed = runtime.totalMemory() - runtime.freeMemory();
   }

   /**
    *  setDebug - set the debugFlag and write the header.
    *  @param debugFlag - Boolean flag that determines if log messages should be written.
    *  @param debugHeader - header string to write to the debug log.
    **/
   public void setDebug (boolean debugFlag, String debugHeader) {
      this.debugFlag = debugFlag;
      // The header and the baseline are taken only when debugging is on.
      if (debugFlag) {
         Date currentDate = new Date();
         System.out.println("*****" + DateFormat.getInstance().format(currentDate)
                 + "\t" + debugHeader + "*****");
		 lastMemUsed = runtime.totalMemory() - runtime.freeMemory();
      }
   }

   /**
    *  Write the message to the log only if the debugFlag is set.
    *  @param message - message to be written to the log. 
    **/
   public void writeToLog(String message) {
	long memUsed = 0;
	long memUsedBeforeGC = 0;
	long memUsedAfterGC = 0;
      if (!debugFlag) {
         return;
      }
      System.out.println(message);
	  if (memDebug) {
		  // Used memory is total minus free. For example, 64 MB total with 40 MB free gives 24 MB,
		  // and against a 20 MB baseline the report shows 4096 KB.
		  memUsed = runtime.totalMemory() - runtime.freeMemory();
		  memUsedBeforeGC = (memUsed - lastMemUsed) / 1024;
		  if (useGC) {
			  // Two gc calls only request collection; the JVM may ignore them, so the after-GC
			  // figure is best effort.
			  System.gc();
			  System.gc();
			  memUsed = runtime.totalMemory() - runtime.freeMemory();
			  memUsedAfterGC = (memUsed - lastMemUsed) / 1024;
		  }
		  // With GC the line shows the before and after deltas; without it, the line shows the
		  // delta and the absolute bytes in use.
		  if (useGC)
			  System.out.println(memMsgGC + memUsedBeforeGC +
				  memMsgGC2 + memUsedAfterGC);
		  else
			  System.out.println(memMsg + memUsedBeforeGC + totalMemMsg +
				  memUsed);
		  // Resets the baseline so the next report measures only from this point.
		  setLastMemUsed(memUsed);
	  } // end memDebug
   }

   /**
    *  Write the message to the log.
    *  @param e - Throwable containing the exception to be written to the log.
    **/
   public void writeToLog(Throwable e) {
      // The timestamp and message print whatever the flag; only the stack trace depends on
      // debugFlag.
      Date currentDate = new Date();
      System.out.println(DateFormat.getInstance().format(currentDate)
      + "\n" + e.getMessage());
      if (debugFlag) {
         e.printStackTrace(System.out);
      }
   }

   /**
    *  write the debug message
    *  @param message - message to be written to the log. 
    */
   public static void log (String message) {
		// Prints regardless of any instance flag; only the static settings shape the output.
		if (enableThreadID)
			System.out.println(Thread.currentThread().getName() + "-" +
					message);
		else
			System.out.println(message);
		  if (memDebug) {
			  long memUsed = 0;
			  long memUsedBeforeGC = 0;
			  long memUsedAfterGC = 0;
			  memUsed = runtime.totalMemory() - runtime.freeMemory();
			  // Integer division truncates, and the delta is negative when memory was freed since
			  // the previous report.
			  memUsedBeforeGC = (memUsed - lastMemUsed) / 1024;
			  if (useGC) {
				  System.gc();
				  System.gc();
				  memUsed = runtime.totalMemory() - runtime.freeMemory();
				  memUsedAfterGC = (memUsed - lastMemUsed) / 1024;
			  }
			  // Unlike writeToLog, the GC line here also appends the absolute bytes in use.
			  if (useGC)
				  System.out.println(memMsgGC + memUsedBeforeGC +
					  memMsgGC2 + memUsedAfterGC + totalMemMsg + memUsed);
			  else
				  System.out.println(memMsg + memUsedBeforeGC + totalMemMsg +
					  memUsed);
			  setLastMemUsed(memUsed);
		  } // end memDebug
		  if (timerDebug) {
			long elapsedTime = 0;
			long currentSystemTime = 0;
			currentSystemTime = System.currentTimeMillis();
			// For example, a previous time of 1000 and a current time of 1250 print "Elapsed time:
			// 250".
			elapsedTime = currentSystemTime - lastSystemTime;
			System.out.println(timerMsg + elapsedTime);
			setLastSystemTime(currentSystemTime);
		  } // end timerDebug
   }

	/**
	 * The baseline is shared, so when several threads log, each delta covers everything since the
	 * latest report from any thread.
	 */
	private static synchronized void setLastMemUsed(long memUsed) {
		lastMemUsed = memUsed;
	}

	private static synchronized void setLastSystemTime(long currentSystemTime) {
		lastSystemTime = currentSystemTime;
	}


   /**
    *  Write the exception to the debug log.
    *  @param e - receives a Throwable object to write to the log.
    **/
   public static void log(Throwable e) {
        Date currentDate = new Date();
	    String threadID = null;
		if (enableThreadID)
			threadID = Thread.currentThread().getName();
		else
			threadID = "";
        // With thread IDs off, threadID is empty and the message line starts with "-".
        System.out.println(DateFormat.getInstance().format(currentDate)
        	+ "\n" + threadID + "-" + e.getMessage());
        e.printStackTrace(System.out);
   }

   /**
    *  Set the memDebug boolean.
    *  @param newFlag - receives a boolean .
    **/
   public static void setMemoryFlag(boolean newFlag) {
	// Affects the next log or writeToLog call in every thread, overriding the value loaded from
	// properties.
	memDebug = newFlag;
   }

   /**
    *  Return the memory log flag.
    *  @return memDebug - true indicates that the log.memorydebug property is on.
    **/
   public static boolean getMemoryFlag() {
	return memDebug;
   }

   /**
    *  Set the useGC boolean.
    *  @param newFlag - receives a boolean .
    **/
   public static void setUseGCFlag(boolean newFlag) {
	useGC = newFlag;
   }

   /**
    *  Return the log.memorydebug.usegc flag.
    *  @return useGC - true indicates that the log.memorydebug.usegc property is on.
    **/
   public static boolean getUseGCFlag() {
	return useGC;
   }

   /**
    *  Set the timerDebug boolean.
    *  @param newFlag - receives a boolean .
    **/
   public static void setTimerDebugFlag(boolean newFlag) {
	timerDebug  = newFlag;
   }

   /**
    *  Return the log.timerDebug flag.
    *  @return timerDebug - true indicates that the log.timerdebug property is on.
    **/
   public static boolean getTimerDebugFlag() {
	return timerDebug;
   }

   /**
    *  Set the enableThreadID boolean.
    *  @param newFlag - receives a boolean .
    **/
   public static void setThreadIDFlag(boolean newFlag) {
	enableThreadID  = newFlag;
   }

   /**
    *  Return the log.threadid flag.
    *  @return enableThreadID - true indicates that the log.threadid property is on.
    **/
   public static boolean getThreadIDFlag() {
	return enableThreadID;
   }
}
