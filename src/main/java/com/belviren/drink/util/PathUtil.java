package com.belviren.drink.util;

import unnamed.ApiConfig;

/**
 * Turns a server file path such as an avatar into the URL it is served at.
 */
public class PathUtil {
    public static String getpath(String path) {
        return path == null ? null : ApiConfig.imageBaseUrl + path;
    }
}
