package testing

import android.app.Application
import android.os.Bundle
import app.analytics4.AnalyticsService
import app.di.dataModule
import app.di.featureModule
import app.di.getAppModule
import app.di.koinModule
import app.di.servicesModule
import app.di.utilsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's own Koin modules, in the order PhotoPumaApp starts them. */
fun appModules(): List<Module> = listOf(getAppModule(), koinModule, dataModule, featureModule, servicesModule, utilsModule)

/**
 * Starts Koin with the app's own modules, as PhotoPumaApp does, but with analytics that go nowhere (the real
 * service needs Firebase), then the given modules over them.
 */
fun startAppKoin(app: Application, vararg overrides: Module): Koin = startKoin {
    androidContext(app)
    modules(appModules() + module { single<AnalyticsService> { NoAnalytics } } + overrides)
}.koin

/** Analytics that go nowhere, for classes that tests build by hand. */
object NoAnalytics : AnalyticsService {
    override fun logFirebaseEvent(eventName: String, bundle: Bundle?) {}
    override fun logFacebookEvent(eventName: String, bundle: Bundle?) {}
    override fun logNumberedEvent(eventNamePrefix: String, i: Int, bundle: Bundle?) {}
    override fun setUserProperty(propertyName: String, propertyValue: String) {}
}
