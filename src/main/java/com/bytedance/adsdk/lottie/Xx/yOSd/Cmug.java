/*
 * Holds one public mutable static string whose value is its field's name.
 */
package com.bytedance.adsdk.lottie.Xx.yOSd;

public class Cmug {
    public static String uHlFZsWDMRRgUEy = "uHlFZsWDMRRgUEy";
}
