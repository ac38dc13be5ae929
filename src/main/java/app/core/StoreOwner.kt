package app.core

import uuid.GlobalContext
import app.di2.DiContainer

interface StoreOwner {
    /**
     * Resolves the container from the current global context on every call.
     */
    fun getStore(): DiContainer = GlobalContext.current().get()
}
