/*
 * Adapts a drawable into a resource whose reported size is an estimate of four bytes per intrinsic
 * pixel. Its class is the drawable's runtime class, and recycle releases nothing.
 */
package drawable.res;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class SizedDrawableResource extends DrawableResource {
    private SizedDrawableResource(Drawable drawable) {
        super(drawable);
    }

    static Resource wrap(Drawable drawable) {
        // A null drawable yields a null resource rather than an exception.
        if (drawable != null) {
            return new SizedDrawableResource(drawable);
        }
        return null;
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public Class getResourceClass() {
        return this.drawable.getClass();
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public int getSize() {
        // A 100×50 drawable gives 20000. Android reports -1 for a missing intrinsic dimension, so
        // a result such as -1×50×4 is clamped up to 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override // com.bumptech.glide.load.engine.Resource
    public void recycle() {
    }
}
