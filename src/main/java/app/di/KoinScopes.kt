/*
 * Resolves a component's DI container: a StoreOwner's own store, otherwise the one from
 * KoinInstance.get().
 */
package app.di

import android.content.ComponentCallbacks
import app.core.StoreOwner
import app.di2.DiContainer
import app.koin2.KoinInstance

object KoinScopes {
    fun ComponentCallbacks.getKoinScope(): DiContainer {
        return if (this is StoreOwner) {
            this.store
        } else {
            KoinInstance.get()
        }
    }
}
