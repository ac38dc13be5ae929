package service

import com.didi.drouter.api.DRouter
import com.didi.drouter.router.Request
import com.didi.drouter.service.ServiceLoader

/**
 * Finds pages and services through DRouter's tables: a path builds a route request, a function interface
 * builds a service loader, and of() hands back the one implementation registered for it.
 */
object ServiceLocator {
    @JvmStatic
    fun build(path: String): Request = DRouter.build(path)

    @JvmStatic
    fun route(path: String): Request = build(path)

    @JvmStatic
    fun <T> build(function: Class<T>): ServiceLoader<T> = DRouter.build(function)

    @JvmStatic
    fun <T> getService(function: Class<T>): ServiceLoader<T> = build(function)

    @JvmStatic
    fun <T> of(function: Class<T>): Provider<T> = Provider(function)

    @JvmStatic
    fun <T> find(function: Class<T>): Provider<T> = of(function)

    @JvmStatic
    fun <T> load(function: Class<T>): Provider<T> = of(function)

    @JvmStatic
    fun <T> provide(function: Class<T>): Provider<T> = of(function)

    class Provider<T>(private val function: Class<T>) {
        /**
         * Throws when no implementation of the function is registered.
         */
        fun get(): T = DRouter.build(function).getService()
            ?: throw IllegalStateException("no service registered for ${function.name}")
    }
}
