/*
 * Takes apart the Triple from ExitAdLoader and shows the dialog configured by
 * AdDialogConfigurator. It then attaches the banner layout to that dialog and returns the dialog's
 * Boolean stream.
 */
package app.support

import ads.banner.BannerAdController
import android.content.Context
import android.widget.FrameLayout
import app.dialog.AsyncDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function

/**
 * Shows the exit dialog with the banner layout and returns the dialog's result.
 */
internal class AdViewBuilder(private val context: Context) :
    Function<Triple<BannerAdController, FrameLayout, CompositeDisposable>, MaybeSource<Boolean>> {

    override fun apply(v: Triple<BannerAdController, FrameLayout, CompositeDisposable>): MaybeSource<Boolean> {
        return buildAdObservable(v)
    }

    fun buildAdObservable(v: Triple<BannerAdController, FrameLayout, CompositeDisposable>): MaybeSource<Boolean> {
        val (bannerController, layout, disposables) = v
        val asyncDialog = AsyncDialog.show(context, AdDialogConfigurator)

        asyncDialog.attachView(layoutView = layout)

        // ExitAdSubscriber and the lambda passed to l share the same l7.b_2, and the lambda calls
        // f() on it.
        return asyncDialog.toObservable()
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ExitAdSubscriber(bannerController, disposables))
            .doFinally { disposables.clear() }
    }
}
