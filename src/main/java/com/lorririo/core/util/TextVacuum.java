/*
 * Drains a character stream line by line on its own thread until end of stream, then closes it.
 * With a log4j Logger, each line is logged at error level if it contains ERROR and at info level
 * otherwise. Without one, each line is appended to a StringBuffer with a newline. A caller that
 * passes its own buffer can read the collected text once the thread ends.
 */
package com.lorririo.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.apache.log4j.Logger;

public class TextVacuum extends Thread {
	private BufferedReader reader;
	private StringBuffer buffer = null;
	private Logger logger = null;

	public TextVacuum(InputStream inStream) {
		reader = new BufferedReader(new InputStreamReader(inStream));
		buffer = new StringBuffer();
	}

	public TextVacuum(InputStream inStream, StringBuffer buffer) {
		reader = new BufferedReader(new InputStreamReader(inStream));
		this.buffer = buffer;
	}

	public TextVacuum(InputStream inStream, Logger logger) {
		reader = new BufferedReader(new InputStreamReader(inStream));
		this.logger = logger;
	}

	public void run() {
		LineNumberReader lnr = new LineNumberReader(reader);
		String line = null;

		try {
			while ((line = lnr.readLine()) != null) {

				if (logger!=null) {
					if (line.contains("ERROR")) {
						logger.error(line);
					} else {
						logger.info(line);
					}
				} else {
					buffer.append(line + "\n");
				}
			}
		} catch (IOException e) {
		} finally {
			// Runs at end of stream and after a read error, which is ignored; closing the reader
			// also closes the wrapped input stream.
			try {
				reader.close();
			} catch (IOException e) {

			}
			reader = null;
		}
	}
}
