/*
 * Holds a DI container and a map taken from the shared MapProvider instance.
 */
package app.di4

import app.di2.DiContainer
import uuid.MapProvider

class ScopeHolder(private val _koin: DiContainer) {
    private val cache: Map<String, Any> = MapProvider.instance.cache()

}
