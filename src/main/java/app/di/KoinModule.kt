/*
 * Declares each screen's view model with Koin's viewModel builder, so an instance is kept per
 * owning screen and survives configuration changes instead of being a process-wide single.
 * Constructor arguments come from the data, feature, services and utils modules by type, with one
 * qualified preference for the splash screen.
 */
package app.di

import app.compress.quality.QualityListCreator
import app.compress.quality.QualityPicker
import app.intent.CompressViewModel
import app.preview2.PreviewViewModel
import app.resolution.ProfileState
import app.resolution.ResolutionPresenter
import app.sizelist.CompressFileListViewModel
import app.sizelist.ReviewManager
import app.smaller.SmallerItemCreator
import app.smaller.SmallerListController
import app.splash.SplashViewModel
import app.tips.TipsListViewModel
import app.tutorials.TutorialsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The screens' view models, loaded by PhotoPumaApp after getAppModule().
 */
val koinModule = module {
    viewModel {
        SplashViewModel(
            get(),
            get(),
            get(named(PreferenceKeys.INTRO_SHOWN)),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { TipsListViewModel(get(), get()) }
    viewModel { TutorialsViewModel(get()) }
    viewModel { CompressViewModel(get(), get(), get(), get()) }
    // ReviewManager is built inline for each view model and is not registered, so no other
    // consumer shares it.
    viewModel { CompressFileListViewModel(get(), ReviewManager(get()), get()) }
    viewModel { ResolutionPresenter(get(), ProfileState(get()), get()) }
    viewModel { SmallerListController(get(), SmallerItemCreator(get()), get()) }
    viewModel { QualityPicker(get(), QualityListCreator(get()), get()) }
    viewModel { PreviewViewModel(get(), get(), get(), get(), get()) }
    // AlbumQuery.create runs each time this view model is created, giving each instance its own
    // query.
    viewModel { app.filelist.FileListViewModel(get(), get(), get(), get(), get(), get(), album.AlbumQuery.create(get())) }
    viewModel { aldetor.AldeTorViewModel(get(), get(), get(), get()) }
    // This FileListViewModel and app.filelist.FileListViewModel are separate classes; the full
    // package names keep the two declarations apart.
    viewModel { app.pick.listeners.FileListViewModel(get(), get(), get(), get()) }
    // RenameAnalytics and SettingsStore are built inline for each CompareViewModel rather than
    // taken from Koin.
    viewModel { app.compare.CompareViewModel(app.analytics.rename.RenameAnalytics(get()), get(), get(), get(), app.settings.SettingsStore(get())) }
    viewModel { app.jobs.JobProgressViewModel(get(), get()) }
    viewModel { billing.PurchaseController(get(), get(), get(), get(), get()) }
    viewModel { app.rewarded.RewardedViewModel(get(), get(), get()) }
    viewModel {
        // The last argument is the context Koin was started with, not the screen's own context.
        app.pick.jobs.ResultListViewModel(
            get(), app.tempresults2.TempResultsProcessor(get(), get()), get(), get(), get(), get(), get(), get(), androidContext()
        )
    }
}
