/*
 * Sends System.out and System.err to a log file, the terminal, or both, by installing PrintStream
 * subclasses. Their write methods copy each byte to one shared static log stream and, when a
 * static flag is set, also to the stream they wrap. openLogFile must run first: it saves the
 * original streams and opens the file, and setOutput relies on both. setOutput can then switch
 * modes any number of times, and closeLogFile puts the saved streams back and closes the file.
 * Because this state is static, one log file serves every redirector at a time.
 */
package com.lorririo.core.util;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * System.out redirector
 */
public class SystemOutRedirector extends PrintStream {
	
	/**
	 * log file
	 */
	static OutputStream logFile = null;
	/**
	 * old std out
	 */
	static PrintStream oldStdout = null; 
	/**
	 * old std err
	 */
	static PrintStream oldStderr = null; 
	/**
	 * output to terminal
	 */
	static boolean outputToTerminal = false;
	
	/**
	 * Mode codes for openLogFile and setOutput; any other value is reported and leaves the streams
	 * as they were.
	 */
	public static final int TERM = 10; //Terminal only
	public static final int FILE = 20; //Log file only
	public static final int TERMFILE = 30; //Both Terminal and file.

	/**
	 * The wrapped stream receives a copy of each write only while outputToTerminal is set.
	 */
	SystemOutRedirector(PrintStream ps){
		super(ps);
	}

	/**
	 * open log file
	 * @param logFileName
	 * @param type
	 */
	public static void openLogFile(String logFileName, int type) {
		try {
			// Call this once, before any setOutput; the handles saved here are what TERM mode and
			// closeLogFile put back.
			oldStdout = System.out; //save the old handle.
			oldStderr = System.err; //save the old handle.
			// Buffered, so bytes reach the file when the buffer fills or when closeLogFile closes
			// the stream.
			logFile = new PrintStream(new BufferedOutputStream(new FileOutputStream(logFileName)));
			setOutput(type);
		} catch (Exception e) {
			e.printStackTrace();
			// The caller learns that no log file is open, so it sets no FILE mode over it.
			throw new IllegalStateException("Could not open log file " + logFileName, e);
		}
	}

	/**
	 * close log file
	 */
	public static void closeLogFile() {
		//restore System.out & System.err
		System.setOut(oldStdout);
		System.setErr(oldStderr);
		
		try {
			logFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * set output
	 * @param type
	 */
	public static void setOutput(int type) {
		try{
			if (type==TERM) {
				System.setOut(oldStdout);
				System.setErr(oldStderr);
				outputToTerminal= true;
				
			} else if (type==FILE) {
				// The wrapped stream is never written in this mode, since outputToTerminal is
				// false, so output lands only in the log file.
				System.setOut(new SystemOutRedirector(oldStdout));
				System.setErr(new SystemOutRedirector(oldStderr));
				outputToTerminal = false;
				
			} else if (type==TERMFILE) {
				// Same wrapping of the saved streams as FILE mode; the flag makes each write go to
				// the log first and then on to the wrapped stream.
				System.setOut(new SystemOutRedirector(oldStdout));
				System.setErr(new SystemOutRedirector(oldStderr));
				outputToTerminal= true;
				
			} else {
				// Caught just below, so an unknown type only prints a stack trace.
				throw new Exception("An invalid type was passed.");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * overridden call
	 */
	public void write(int b) {
		// A log write failure sets this stream's error state, seen through checkError, and the
		// terminal copy is still attempted.
		try {
			logFile.write(b);
		} catch (Exception e) {
			e.printStackTrace();
			this.setError();
		}
		if (outputToTerminal) super.write(b);
	}

	/**
	 * overridden call
	 */
	public void write(byte[] buf, int off, int len) {
		try {
			logFile.write(buf, off, len);
		} catch (Exception e) {
			e.printStackTrace();
			this.setError();
		}
		if (outputToTerminal) super.write(buf, off, len);
	}

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		openLogFile("test.log", TERMFILE);
		System.out.println("This output goes to the terminal and log file.");

		setOutput(TERM);
		System.out.println("This output goes to the terminal.");

		setOutput(FILE);
		System.out.println("This output goes to the file.");

		setOutput(TERM);
		System.out.println("This output goes to the terminal.");

		setOutput(TERMFILE);
		System.out.println("This output goes to the terminal and file.");

		setOutput(FILE);
		System.out.println("This output goes to the file.");

		closeLogFile();

	}
}
