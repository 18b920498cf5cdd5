package com.iab.omid.library.mmadbridge.processor.zaf;

/**
 * String pool; only the fields its callers read.
 */
public class GEPDIuVkOA {
    public static String ZmhvVlLUjMwZzo = "ZmhvVlLUjMwZzo";
    public static String GALYS = "GALYS";
}
