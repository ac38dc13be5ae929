/*
 * Registers the given context as a singleton in a new Koin module and returns the same
 * KoinApplication so calls can be chained.
 */
package app.koin

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.bind
import org.koin.dsl.module

/** Declare the Android context as a singleton so that modules can inject it */
fun KoinApplication.declareAndroidContext(androidContext: Context): KoinApplication {
    // The message is logged only when the logger level is INFO or lower, as with DEBUG.
    if (koin.logger.level <= Level.INFO) {
        koin.logger.info("[init] declare Android Context")
    }
    koin.loadModules(listOf(module {
        // An Application is bound under both Application and Context, so either type can be
        // injected. Any other context resolves only as Context.
        if (androidContext is Application) {
            single<Application> { androidContext } bind Context::class
        } else {
            single<Context> { androidContext }
        }
    }))
    return this
}
