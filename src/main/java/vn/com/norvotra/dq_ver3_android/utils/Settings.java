/*
 * Global debug flag and server base URL; DOMAIN_SERVER starts at DEFAULT_DOMAIN and is
 * reassignable.
 */
package vn.com.norvotra.dq_ver3_android.utils;

public class Settings {
    public static boolean DEBUG = true;

    // change domain in this configuration

    public static final String DEFAULT_DOMAIN = "https://iot-gateway.example/";

    public static String DOMAIN_SERVER = DEFAULT_DOMAIN;
}
