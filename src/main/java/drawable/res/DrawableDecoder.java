/*
 * Decoder that accepts every Drawable and wraps it, without resizing, via SizedDrawableResource.
 * The generic methods cast to Drawable and delegate to the typed ones.
 */
package drawable.res;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder {
    @Override // com.bumptech.glide.load.ResourceDecoder
    public boolean handles(Object obj, Options options) {
        // A non-Drawable argument fails here with ClassCastException rather than returning false.
        return handlesDrawable((Drawable) obj, options);
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public Resource decode(Object obj, int width, int height, Options options) {
        return decodeDrawable((Drawable) obj, width, height, options);
    }

    public Resource decodeDrawable(Drawable drawable, int width, int height, Options options) {
        // The requested width and height are ignored; the resource keeps the drawable's own
        // intrinsic size.
        return SizedDrawableResource.wrap(drawable);
    }

    public boolean handlesDrawable(Drawable drawable, Options options) {
        return true;
    }
}
