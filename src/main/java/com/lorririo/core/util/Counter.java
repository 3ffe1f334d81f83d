/*
 * Counts events across threads. next adds one, and reset returns the total so far and starts again
 * from zero, both under the object's lock.
 */
package com.lorririo.core.util;

/**
 * Used as a thread-safe increment counter.
 */
public class Counter {
	private long count = 0;
	public synchronized void next() {
		count++;
	}
	
	public synchronized long reset() {
		long ret = count;
		count = 0;
		return ret;
	}
}
