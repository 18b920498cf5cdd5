/*
 * Holds one public static mutable string field, set to its own name.
 */
package r6.lvZi;

public class WxRZtYYkx {
    public static String VqQFDAKnCp = "VqQFDAKnCp";
}
