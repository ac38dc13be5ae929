package di

import org.koin.java.KoinJavaComponent

/**
 * Lazy lookups in the Koin container that start-up fills; a type nobody registered gives null.
 */
object DependencyLocator {
    @JvmStatic
    fun <T : Any> inject(type: Class<T>): Lazy<T?> = lazy { KoinJavaComponent.getOrNull(type) }

    @JvmStatic
    fun <T : Any> lazyInject(type: Class<T>): Lazy<T?> = inject(type)

    @JvmStatic
    fun <T : Any> resolve(type: Class<T>): Lazy<T?> = inject(type)
}
