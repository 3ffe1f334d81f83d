/*
 * Attaches a named file appender to a log4j logger, and later closes and detaches that appender by
 * the same name.
 */
package com.lorririo.core.util;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Log4jHelper {
  public static Logger getLoggerWithFileAppender( String loggerName, String appenderName, String fileName ) throws Exception {
    // Each line carries the date with milliseconds, the thread, the level, the logger name, the
    // message and a line break.
    Layout layout = new PatternLayout( "%d{dd MMM yyyy HH:mm:ss,SSS} [%t] %p %c - %m%n" );
    FileAppender fAppender = new FileAppender( layout, fileName );
    fAppender.setName( appenderName );

    Logger logger = Logger.getLogger( loggerName );
    logger.addAppender( fAppender );

    return logger;
  }

  public static void closeAppender( Logger logger, String appenderName ) {
    Appender appender = logger.getAppender( appenderName );
    // An unknown appender name is ignored; otherwise the appender is closed before it is detached.
    if ( appender == null )
      return;

    appender.close();
    logger.removeAppender( appender );
  }

}
