/*
 * Holds two public mutable static strings, each set to its field's name.
 */
package com.mbridge.msdk.foundation.same.d.DmtS;

public class XZGQIkkrhZkr {
    public static String baxjhgXo = "baxjhgXo";
    public static String wBYNACPkiXq = "wBYNACPkiXq";
}
