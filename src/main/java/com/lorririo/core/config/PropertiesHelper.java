/*
 * Loads properties files and reads typed values from Properties, with defaults.
 */
package com.lorririo.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesHelper {

    public static Properties loadProperties(File file) throws IOException {
        Properties prop = new Properties();
        // try-with-resources closes the stream even when load fails; a missing file surfaces as
        // the FileNotFoundException from FileInputStream.
        try (InputStream is = new FileInputStream(file)) {
            prop.load(is);
        }
        return prop;
    }

    public static String getStringProperty(Properties prop, String name) {
        return getStringProperty(prop, name, null);
    }

    public static String getStringProperty(Properties prop, String name, String defaultValue) {
        String value = prop.getProperty(name);
        // Only an absent key gives the default; a present value is trimmed, so a blank value
        // yields an empty string.
        return value == null ? defaultValue : value.trim();
    }

    public static int getIntProperty(Properties prop, String name, int defaultValue) {
        String value = getStringProperty(prop, name);
        // The trimmed text must be a whole decimal int: " 42 " gives 42, while "" or "4.2" throw
        // NumberFormatException.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static boolean getBoolProperty(Properties prop, String name, boolean defaultValue) {
        String value = getStringProperty(prop, name);
        // Only "true" in any case is true; any other present value, e.g. "yes", gives false rather
        // than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
