package app.core

import app.scope.DefinitionScope

interface ViewStoreOwner : StoreOwner {

    /**
     * Implementers must supply this scope; getStore keeps the shared default unless overridden.
     */
    fun getViewStore(): DefinitionScope
}
