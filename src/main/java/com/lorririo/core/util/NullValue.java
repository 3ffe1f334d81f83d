/*
 * Marker object standing for an absent value; its fixed toString label shows in logs.
 */
package com.lorririo.core.util;

/**
 * Use a NullValue instead of null in maps that don't allow null values. getValue() always returns null.
 */
public class NullValue {

  public Object getValue() {
	return null;
  }

  @Override
  public String toString() {
	return "NullValue";
  }
}
