/*
 * Adds a Koin Scope that each implementer must supply for its view.
 */
package app.core

import org.koin.core.scope.Scope

interface ViewStoreOwner : StoreOwner {

    fun getViewStore(): Scope
}
