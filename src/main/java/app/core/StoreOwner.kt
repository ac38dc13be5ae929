/*
 * Gives implementers a default getter for the global Koin instance.
 */
package app.core

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

interface StoreOwner {
    fun getStore(): Koin = GlobalContext.get()
}
