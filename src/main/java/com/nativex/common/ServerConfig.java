/*
 * Builds full service URLs from the base in the nativex.server system property, read on every
 * call, so a test can change it between requests.
 */
package com.nativex.common;

/**
 * The ad server's base URL comes from the system property nativex.server, for example
 * "http://127.0.0.1:8080/"; no address is built in.
 */
public class ServerConfig {

    /**
     * Returns base + path, with https made http when secure is false, or null while the setting
     * is unset.
     */
    public static String applyConfiguration(String path, boolean secure) {
        String base = System.getProperty("nativex.server");
        if (Utilities.stringIsEmpty(base)) {
            return null;
        }
        String url = base + path;
        // With secure false, only a leading "https:" loses its s; an "http:" base and the rest of
        // the URL stay as they are.
        return secure ? url : url.replaceFirst("^https:", "http:");
    }
}
