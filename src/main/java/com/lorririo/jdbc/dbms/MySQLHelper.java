/*
 * Classifies exceptions for failover: only MySQLNonTransientConnectionException, or a subclass of
 * it, counts as a failover exception.
 */
package com.lorririo.jdbc.dbms;

import com.mysql.jdbc.exceptions.MySQLNonTransientConnectionException;

public class MySQLHelper implements VendorHelper {

  @Override
  public boolean isFailoverException(Exception e) {
    if (e instanceof MySQLNonTransientConnectionException)
      return true;
    return false;
  }

}
