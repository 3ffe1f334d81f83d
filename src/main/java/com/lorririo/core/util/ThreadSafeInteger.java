/*
 * Counter whose increment and decrement are synchronized on the instance, so concurrent callers
 * each get a distinct updated value.
 */
package com.lorririo.core.util;

public class ThreadSafeInteger {
	private int value;

	// initialize value
	public ThreadSafeInteger() {
		value = 0;
	} // end ThreadSafeInteger constructor

	// increment value by 1 and return updated value
	public synchronized int incr() {
		return ++value;
	} // end method incr

	// decrement value by 1 and return updated value
	public synchronized int decr() {
		return --value;
	} // end method decr
}
