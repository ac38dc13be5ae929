/*
 * Holds the one started Koin application for the process and hands out its container. start
 * creates the application, records it, applies the caller's declaration and then returns it. get
 * returns the recorded container and fails if start has not run.
 */
package app.koin2

import app.di2.DiContainer
import org.koin.core.KoinApplication
import org.koin.core.error.KoinApplicationAlreadyStartedException

object KoinInstance : KoinLauncher {
    private var koinApplicationHolder: DiContainer? = null
    private var startedApplication: KoinApplication? = null

    @Throws(KoinApplicationAlreadyStartedException::class)
    private fun storeApplication(koinApplication: KoinApplication) {
        if (koinApplicationHolder != null) {
            throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
        }
        startedApplication = koinApplication
        koinApplicationHolder = koinApplication.b()
    }

    @Throws(KoinApplicationAlreadyStartedException::class)
    override fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        // Locking on this object makes the started check and the store a single step, so two
        // concurrent start calls cannot both succeed.
        synchronized(this) {
            val koinApplication = KoinApplication.init()
            storeApplication(koinApplication)
            appDeclaration(koinApplication)
            koinApplication.a()
            return koinApplication
        }
    }

    override fun get(): DiContainer {
        return this.koinApplicationHolder ?: error("KoinApplication has not been started")
    }
}
