/*
 * Top-level startKoin that passes the declaration to start on whatever a_2.a() returns.
 */
package app.koin2

import uuid.a_2
import org.koin.core.KoinApplication
import org.koin.core.error.KoinApplicationAlreadyStartedException

@Throws(KoinApplicationAlreadyStartedException::class)
fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
    return a_2.a().start(appDeclaration)
}
