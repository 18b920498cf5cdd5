/*
 * Holds one public static string whose value is its own name.
 */
package androidx.work.impl.foreground.PPCY;

public class JyOtAvFay {
    public static String GxFRatmYlt = "GxFRatmYlt";
}
