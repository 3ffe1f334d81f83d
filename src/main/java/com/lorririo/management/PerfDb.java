/*
 * Declares a class that has no fields or methods.
 */
package com.lorririo.management;

public class PerfDb {
}
