/*
 * String helpers.
 */
package com.lorririo.core.util;

public class StringUtility {

    /**
     * Replaces every occurrence of find in source with replacement.
     */
    public static String globalReplace(String source, String find, String replacement) {
        return source.replace(find, replacement);
    }
}
