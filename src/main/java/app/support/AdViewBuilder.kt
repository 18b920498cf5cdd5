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

/**
 * Shows the exit dialog with the banner layout and returns the dialog's result.
 */
internal class AdViewBuilder(private val context: Context) :
    n7.h_2<Triple<BannerAdController, FrameLayout, l7.b_2>, k7.n_2<Boolean>> {

    override fun apply(v: Triple<BannerAdController, FrameLayout, l7.b_2>): k7.n_2<Boolean> {
        return buildAdObservable(v)
    }

    fun buildAdObservable(v: Triple<BannerAdController, FrameLayout, l7.b_2>): k7.n_2<Boolean> {
        val (bannerController, layout, disposables) = v
        val asyncDialog = AsyncDialog.show(context, AdDialogConfigurator)

        asyncDialog.attachView(layoutView = layout)

        // ExitAdSubscriber and the lambda passed to l share the same l7.b_2, and the lambda calls
        // f() on it.
        return asyncDialog.toObservable()
            .K(j7.b_2.e())
            .n(ExitAdSubscriber(bannerController, disposables))
            .l { disposables.f() }
    }
}
