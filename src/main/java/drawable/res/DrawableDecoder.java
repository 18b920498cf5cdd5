/*
 * Decoder that accepts every Drawable and wraps it, without resizing, via SizedDrawableResource.
 * The generic methods cast to Drawable and delegate to the typed ones.
 */
package drawable.res;

import android.graphics.drawable.Drawable;

import decoding.Decoder;
import decoding.OutputFolder;

public class DrawableDecoder implements Decoder {
    @Override // decoding.Decoder
    public boolean handles(Object obj, OutputFolder options) {
        // A non-Drawable argument fails here with ClassCastException rather than returning false.
        return handlesDrawable((Drawable) obj, options);
    }

    @Override // decoding.Decoder
    public engine.LoadedResource decode(Object obj, int width, int height, OutputFolder options) {
        return decodeDrawable((Drawable) obj, width, height, options);
    }

    public engine.LoadedResource decodeDrawable(Drawable drawable, int width, int height, OutputFolder options) {
        // The requested width and height are ignored; the resource keeps the drawable's own
        // intrinsic size.
        return SizedDrawableResource.wrap(drawable);
    }

    public boolean handlesDrawable(Drawable drawable, OutputFolder options) {
        return true;
    }
}
