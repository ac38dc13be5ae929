/*
 * Resolves the Android Context from a Koin scope. A missing definition is rethrown as
 * MissingAndroidContextException, whose message points to androidContext().
 */
package app.koin

import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.scope.Scope

/**
 * Find the Android [Context] from a Koin [Scope].
 */
public fun Scope.getAndroidContext(): Context {
    return try {
        get<Context>()
    } catch (e: NoDefinitionFoundException) {
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
