/*
 * Contract for starting a Koin application once and later getting its dependency container.
 */
package app.koin2

import app.di2.DiContainer
import org.koin.core.KoinApplication
import org.koin.core.error.KoinApplicationAlreadyStartedException

interface KoinLauncher {
    @Throws(KoinApplicationAlreadyStartedException::class)
    fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication
    fun get(): DiContainer
}
