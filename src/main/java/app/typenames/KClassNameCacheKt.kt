package app.typenames

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

/**
 * Cache of the computed name of each KClass.
 */
private val nameCache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

/**
 * Gets or calculates the name of this class.
 */
fun KClass<*>.nameOf(): String {
    // On a miss, computeName stores the result, so later calls for the same class hit the cache.
    return nameCache[this] ?: computeName()
}

/**
 * Calculates the name of this class and caches it, so result of subsequent call will be
 * immediately retrieved from cache.
 */
fun KClass<*>.computeName(): String {
    // This always recomputes and overwrites any cached entry, even if one exists.
    return KoinPlatformTools.getClassName(this).also { nameCache[this] = it }
}
