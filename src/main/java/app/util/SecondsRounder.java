/*
 * Singleton that converts milliseconds to seconds, then passes the result to Rounding.round with 1
 * as its second argument.
 */
package app.util;

import numbers.Rounding;

public final class SecondsRounder {
    public static final SecondsRounder instance = new SecondsRounder();

    private SecondsRounder() {
    }

    public final double roundToSeconds(long millis) {
        return Rounding.round(((double) millis) / 1000.0d, 1);
    }
}
