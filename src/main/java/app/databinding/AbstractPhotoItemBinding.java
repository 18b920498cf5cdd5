/*
 * Base type for a photo tile layout: a container, title and subtitle text, and a PhotoView. It
 * also holds the ResultItem to show and the PhotoItemListener to call. Subclasses pass the found
 * views to the constructor and read mItem and mListener during binding and on clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pick.jobs.PhotoItemListener;
import app.result.ResultItem;

import com.quarerex.view.PhotoView;

public abstract class AbstractPhotoItemBinding extends ViewDataBinding {
    public final View container;

    public final TextView titleText;

    public final TextView subtitleText;

    public final PhotoView photo;

    protected ResultItem mItem;

    protected PhotoItemListener mListener;

    protected AbstractPhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       View container, TextView titleText, TextView subtitleText, PhotoView photo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.photo = photo;
    }
}
