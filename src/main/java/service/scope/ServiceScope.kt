/*
 * Extension functions that get or create a Koin scope for a Service that implements
 * AndroidScopeComponent, close that scope, or defer the lookup lazily.
 */
package service.scope

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

fun Service.getScope(): Scope {
    check(this is AndroidScopeComponent) { "Service should implement AndroidScopeComponent" }
    val koinScope = getKoin()
    // Reuses a scope already registered under this service's id, so repeated calls return the same
    // instance and only the first creates it.
    return koinScope.getScopeOrNull(getScopeId()) ?: koinScope.createScope(
        scopeId = getScopeId(),
        qualifier = getScopeName(),
        source = this
    )
}

fun Service.closeScope() {
    check(this is AndroidScopeComponent) { "Service should implement AndroidScopeComponent" }
    this.scope.close()
}

fun Service.inject(): Lazy<Scope> = lazy { getScope() }
