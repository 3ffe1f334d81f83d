/*
 * Runs a SQL script from a stream against a JDBC connection. Each blank line ends a statement, and
 * each non-empty statement is executed in order, logged first when a logger is given.
 */
package com.lorririo.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SQLUtil {

  public static void runScript( Connection conn, InputStream is, Logger logger ) throws IOException, SQLException {
    BufferedReader r = null;

    StringBuffer sql = new StringBuffer();

    try {
      r = new BufferedReader( new InputStreamReader( is ) );

      for ( String line = r.readLine(); line != null; line = r.readLine() ) {
        // a blank line separates statements, so run what was collected so far
        if ( line.trim().length() == 0 ) {
          execute( conn, sql.toString(), logger );
          sql.setLength( 0 );
        }
        // Lines are joined with a line break, so the words of a statement split across lines
        // stay apart.
        sql.append( line ).append( '\n' );
      }

      // The last statement needs no trailing blank line; whatever remains at end of input runs
      // here.
      execute( conn, sql.toString(), logger );
    } finally {
      // Errors while closing are swallowed so they cannot replace an exception thrown by a
      // statement.
      try {
        if ( r != null )
          r.close();
      } catch ( Exception e ) {
      }
    }
  } // end runScript

  private static void execute( Connection conn, String sql, Logger logger ) throws SQLException {
    if ( sql.trim().length() == 0 )
      return;

    if ( logger != null )
      logger.info( "Executing " + sql );

    conn.prepareStatement( sql ).execute();
  }

} //end SQLUtil
