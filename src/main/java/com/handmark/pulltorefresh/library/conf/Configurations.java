/*
 * Serves string and boolean settings from a composite built on first use, combining JVM system
 * properties with the conf.properties resource on the classpath; because system properties are
 * added first, they take precedence over the file's values.
 */
package com.handmark.pulltorefresh.library.conf;

import java.net.URL;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.SystemConfiguration;

public class Configurations {

    private static final String _file = "/assets/conf.properties";
    private static CompositeConfiguration prop = null;

    public static String get(String key) {
        return _getInstance().getString(key);
    }

    public static boolean getBoolean(String key) {
        // A key that is absent yields false.
        return _getInstance().getBoolean(key, false);
    }

    public static String get(String key, String defaultValue) {
        return get(key) != null ? get(key) : defaultValue;
    }

    private static CompositeConfiguration _getInstance() {
        if (prop == null) {
            try {
                URL url = Configurations.class.getResource(_file);
                CompositeConfiguration config = new CompositeConfiguration();
                config.addConfiguration(new SystemConfiguration());
                config.addConfiguration(new PropertiesConfiguration(url));
                prop = config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prop;
    }
}
