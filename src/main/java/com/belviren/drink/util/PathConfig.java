package com.belviren.drink.util;

/**
 * Where the downloaded ring files are kept; set when the app starts.
 */
public class PathConfig {
    public static String basePath;
}
