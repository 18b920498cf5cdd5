/*
 * Wraps a non-null Drawable so it can act as a loaded resource. Each get() hands out a fresh copy
 * built from the drawable's constant state. initialize() asks bitmap-backed drawables to prepare
 * their bitmaps before drawing.
 */
package drawable.res;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource implements Resource, Initializable {
    protected final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = (Drawable) Preconditions.checkNotNull(drawable);
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Without a ConstantState no copy can be made, so every caller receives the same shared,
        // mutable instance.
        if (constantState == null) {
            return this.drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public void initialize() {
        Drawable current = this.drawable;
        // Only BitmapDrawable and GifDrawable get their bitmap prepared; any other drawable type
        // is left untouched.
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
        } else if (current instanceof GifDrawable) {
            ((GifDrawable) current).getFirstFrame().prepareToDraw();
        }
    }
}
