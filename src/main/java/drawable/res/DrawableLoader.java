/*
 * Loads a drawable resource by trying AppCompatResources first, applying any given theme through a
 * ContextThemeWrapper, and falling back to ResourcesCompat when that path fails. Both public
 * methods end up in loadDrawable. The first context is used only to compare package names, and the
 * target context supplies the resources. A static flag switches the AppCompatResources path off for
 * every later call once its classes turn out to be missing.
 */
package drawable.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class DrawableLoader {
    /**
     * Cleared only by NoClassDefFoundError and never set back to true, so after one such failure
     * every call goes straight to ResourcesCompat.
     */
    private static volatile boolean appCompatEnabled = true;

    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        return loadDrawable(context, context, resId, theme);
    }

    public static Drawable getDrawableNoTheme(Context context, Context targetContext, int resId) {
        return loadDrawable(context, targetContext, resId, null);
    }

    private static Drawable loadDrawable(Context context, Context targetContext, int resId, Resources.Theme theme) {
        try {
            if (appCompatEnabled) {
                return loadAppCompatDrawable(targetContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            appCompatEnabled = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown when both contexts belong to the same package.
            // For another package's context, ContextCompat loads the drawable without the
            // requested theme.
            if (context.getPackageName().equals(targetContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(targetContext, resId);
        } catch (Resources.NotFoundException e) {
            // fall back to the framework lookup below
        }
        // Reached when the compat path is off, raised NoClassDefFoundError or found no resource. A
        // null theme is replaced with the target context's own theme.
        return loadSupportDrawable(targetContext, resId, theme == null ? targetContext.getTheme() : theme);
    }

    private static Drawable loadSupportDrawable(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    private static Drawable loadAppCompatDrawable(Context context, int resId, Resources.Theme theme) {
        return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context, theme) : context, resId);
    }
}
