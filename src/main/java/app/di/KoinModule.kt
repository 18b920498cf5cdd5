package app.di

import app.intent.CompressViewModel
import app.splash.SplashViewModel
import app.tips.TipsListViewModel
import app.tutorials.TutorialsViewModel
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
}
