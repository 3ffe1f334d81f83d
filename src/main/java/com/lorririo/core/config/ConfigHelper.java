/*
 * Reads a boolean from JVM system properties, falling back to a default only when the property is
 * unset.
 */
package com.lorririo.core.config;

/**
 * Utility class designed to assist with retrieval of configration property values.
 */
public class ConfigHelper {

    /**
     * Determines the boolean value of a system property.
     *
     * @param propertyName The name of the system property.
     * @return true if the property is not set, or if its value equals
     * {@code true} ignoring case.
     */
    public static boolean getSystemPropertyAsBoolean(String propertyName) {
        // The default is true, so an unset property counts as enabled.
        return getSystemPropertyAsBoolean(propertyName, true);
    }

    /**
     * Determines the boolean value of a system property.
     *
     * @param propertyName The name of the system property.
     * @param defaultValue The value to return if the property is not set.
     * @return defaultValue if the property is not set, otherwise true if its
     * value equals {@code true} ignoring case.
     */
    public static boolean getSystemPropertyAsBoolean(String propertyName, boolean defaultValue) {
        String str = System.getProperty(propertyName);
        if (str == null) {
            return defaultValue;
        } else {
            // Any set value other than "true" (in any case) gives false, even when the default is
            // true; for example "yes" or "1" both yield false.
            return str.equalsIgnoreCase("true");
        }
    }

}
