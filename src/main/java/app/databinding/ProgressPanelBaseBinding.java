/*
 * Holds the views of a progress panel (action button, title and message texts, progress bar and
 * animation view) plus the JobProgressViewModel that subclasses bind to them. The view fields are
 * final and set once in the constructor; subclasses supply the model through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.jobs.JobProgressViewModel;

import com.quarerex.view.AnimationView;

public abstract class ProgressPanelBaseBinding extends ViewDataBinding {

public final Button actionButton;
public final TextView titleText;
public final TextView messageText;
public final ProgressBar progressBar;
public final AnimationView animationView;

protected JobProgressViewModel mViewModel;

protected ProgressPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , TextView titleText
        , TextView messageText
        , ProgressBar progressBar
        , AnimationView animationView
    ) {
        // _localFieldCount tells the base binding how many observables the subclass will watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.animationView = animationView;
    }

public abstract void setViewModel(JobProgressViewModel ViewModel);
}
