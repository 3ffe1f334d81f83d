/*
 * Integer codes for an agent's lifecycle state; Monitor sets STATE_RUNNING on each status report.
 */
package com.lorririo.management;

public class Const {
    public static final int STATE_RUNNING = 1; // running as expected;
    public static final int STATE_STANDBY = 2; // have data, but not serving;
    public static final int STATE_SHUTDOWN= 3; // not running
}
