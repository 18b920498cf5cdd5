/*
 * Returns the BCP 47 language tag stored on the given InputMethodSubtype.
 */
package ad.tasks;

import android.view.inputmethod.InputMethodSubtype;

public abstract class InputMethodUtils {
    public static String getLanguageTag(InputMethodSubtype inputMethodSubtype) {
        return inputMethodSubtype.getLanguageTag();
    }
}
