/*
 * Builds random strings of the given length from letters, digits and a space.
 */
package com.lorririo.core.util;

public class DataGenerator
{
	public static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ";

	public static String createRandomWord(int length)
	{
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < length; i++)
		{
  	       int pos = (int) (Math.random() * ALPHABET.length());
  	       buf.append(ALPHABET.charAt( pos ));
		}

		// Trimming removes leading and trailing spaces, so the result can be shorter than length,
		// and even empty.
		return buf.toString().trim();
	}
}
