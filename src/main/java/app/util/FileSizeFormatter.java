/*
 * Turns byte counts into text using 1024-based units. Each call builds a new DecimalFormat, which
 * prints at most two decimals with trailing zeros dropped, or none for the rounded kilobyte form.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class FileSizeFormatter {
    public static String formatKb(long bytes) {
        return new DecimalFormat("0.##").format(((double) bytes) / 1024.0d);
    }

    public static String formatKbRounded(long bytes) {
        return new DecimalFormat("0").format(((double) bytes) / 1024.0d);
    }

    public static String formatMb(long bytes) {
        return new DecimalFormat("0.##").format(((double) bytes) / 1048576.0d);
    }

    public static String formatKbOrMb(long bytes) {
        // The cut-off is 524288 bytes, which is 512 kB. For example, 2048 gives "2 kB" and 1048576
        // gives "1 MB".
        if (bytes < 524288) {
            return formatKbRounded(bytes) + " kB";
        }
        return formatMb(bytes) + " MB";
    }

    public static String formatHumanReadable(long bytes) {
        NumberFormat df = new DecimalFormat("0.##");
        // Each branch picks the largest unit the value reaches. For example, 1536 gives "1.5 kB"
        // and 500 gives "500 B".
        if (bytes < 1024) {
            return df.format((double) bytes) + " B";
        } else if (bytes < 1048576) {
            return df.format(((double) bytes) / 1024.0d) + " kB";
        } else if (bytes < 1073741824) {
            return df.format(((double) bytes) / 1048576.0d) + " MB";
        } else {
            return df.format(((double) bytes) / 1.073741824E9d) + " GB";
        }
    }
}
