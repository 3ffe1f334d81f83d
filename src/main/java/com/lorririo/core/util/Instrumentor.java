/*
 * Hands out one named store of counters per class name and logs every stored counter once a minute
 * from a background thread. getInstrumentor creates an instance on first request and returns that
 * same instance afterwards. getCounter works the same way for the counters inside an instance,
 * keying them by the instance name plus the counter name. The logging thread starts when the class
 * is first initialized, and on each pass it logs each counter's key alongside the value returned
 * by its reset call.
 */
package com.lorririo.core.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Keeps named counters for each instrumented class and periodically logs and resets them.
 */
public class Instrumentor {
  private static final Logger logger = Logger.getLogger( Instrumentor.class );

  /**
   * map of instrumentors, one for each instrumented class
   */
  private static final Map<String, Instrumentor> map = new HashMap();

  /**
   * the name of this instance of instrumentor
   */
  private String name;

  /**
   * key-> methodName, value->the collection of info for methods
   */
  private Map<String, MethodInvocation> methodMap = new HashMap();

  /**
   * a repository of counters. 
   */
  private Map<String, Counter> counterMap = new HashMap();

  /**
   * make sure the logging thread only gets started once.
   */
  private static Thread loggingThread = new Thread( new LoggingThread() );
  static {
	// Daemon status lets the JVM exit while this endless loop is still running.
	loggingThread.setDaemon( true );
	loggingThread.start();
  }

  private Instrumentor( String name ) {
	this.name = name;
  }

  /**
   * Get an Instrumentor for the specified class.
   */
  public static synchronized Instrumentor getInstrumentor( Class theClass ) {
	return getInstrumentor( theClass.getName() );
  }

  /**
   * Get an Instrumentor for the specified class.
   */
  public static synchronized Instrumentor getInstrumentor( String className ) {
	// Creation happens under the class-wide lock, so two callers asking for the same name always
	// receive the same instance.
	Instrumentor ret = map.get( className );
	if ( ret == null ) {
	  ret = new Instrumentor( className );
	  map.put( className, ret );
	}
	return ret;
  }

  /**
   * Called by an implementer of a class when a method is exited. Currently records nothing.
   */
  public synchronized void recordMethodInvocation( String methodName, long duration ) {
  }

  public synchronized Counter getCounter( String name ) {
	// Asking the instrumentor for com.x.Foo for counter hits stores it under com.x.Foo:hits, which
	// is also the label written to the log.
	String key = this.name + ":" + name;
	Counter ret = counterMap.get( key );
	if ( ret == null ) {
	  ret = new Counter();
	  counterMap.put( key, ret );
	}
	return ret;
  }

  /**
   * representaton of information that is recorded for each method.
   */
  class MethodInvocation {
    // the number of times a method is called
    private long count = 0;
    // the length of time it takes for the method to run.
    private long duration = 0;
  }

  /**
   * Periodically logs the value of every counter and resets it.
   */
  static class LoggingThread implements Runnable {
    // once a minute
    private static final int LOG_PERIOD = 60000;

    public void run() {
      while ( true ) {
        try {
		  // An interrupt only logs a warning; the pass below then runs early and the loop carries
		  // on, so interrupting cannot stop this thread.
		  Thread.sleep( LOG_PERIOD );
		} catch ( InterruptedException e ) {
		  logger.warn( "Sleep interrupted", e );
		}

		// The maps are read under the locks that getInstrumentor and getCounter write them under.
		synchronized ( Instrumentor.class ) {
		  for ( Instrumentor instrumentor : map.values() ) {
			synchronized ( instrumentor ) {
			  for ( Map.Entry<String, Counter> entry : instrumentor.counterMap.entrySet() ) {
				Counter counter = entry.getValue();
				logger.info( entry.getKey() + " = " + counter.reset() );
			  }
			}
		  }
		}
	  }
	}
  }

} // end Instrumentor
