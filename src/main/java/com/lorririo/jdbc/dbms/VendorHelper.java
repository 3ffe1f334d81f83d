/*
 * Single-method contract by which each implementation classifies an exception as failover or not.
 */
package com.lorririo.jdbc.dbms;

public interface VendorHelper {

  public abstract boolean isFailoverException(Exception e);

}
