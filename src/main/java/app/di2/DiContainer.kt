/*
 * Wraps one scope registry, one instance registry and two further registries that all receive this
 * container, and routes module loading, scope lookup and instance resolution to them. loadModules
 * flattens the given modules once, hands the same flattened list to the instance registry and then
 * to the scope registry, and optionally builds eager instances last. The logger starts as a
 * ConsoleLogger and is what createEagerInstances reports through.
 */
package app.di2

import app.di4.InstanceRegistry
import app.di4.ScopeHolder
import app.modules.DiModule
import app.koin3.ModuleUtils
import app.time.DurationUtils
import extra.ExtraRegistry
import kotlin.reflect.KClass
import kotlin.time.TimeSource
import logs.ConsoleLogger
import logs.Logger2
import org.koin.core.registry.ScopeRegistry
import params.ParametersHolder
import qualifiers.Qualifier
import scopes.DefinitionScope

/**
 * Koin 基础设施
 */
class DiContainer {
    private val scopeRegistry = ScopeRegistry(this)
    private val instanceRegistry = InstanceRegistry(this)
    private val propertyRegistry = ScopeHolder(this)
    private val extraRegistry = ExtraRegistry(this)
    private var logger: Logger2 = ConsoleLogger()

    /**
     * Create eager instances and log the elapsed time
     */
    fun createEagerInstances() {
        logger.info("Create eager instances ...")
        // A monotonic mark is used so wall-clock changes during creation cannot skew the reported
        // elapsed time.
        val time = TimeSource.Monotonic.markNow()
        instanceRegistry.createEagerInstances()
        val duration = time.elapsedNow()
        logger.info("Created eager instances in ${DurationUtils.toMillis(duration)} ms")
    }

    fun createScope(
        scopeId: String,
        qualifier: Qualifier,
        source: Any? = null
    ): DefinitionScope {
        return scopeRegistry.b(scopeId, qualifier, source)
    }

    fun getInstanceRegistry(): InstanceRegistry {
        return instanceRegistry
    }

    fun getLogger(): Logger2 {
        return logger
    }

    /**
     * T is not checked against clazz here, so the caller's expected type must match what the
     * lookup returns for clazz.
     */
    fun <T> resolve(
        clazz: KClass<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ): T {
        return scopeRegistry.d().k(clazz, qualifier, parameters)
    }

    /**
     * 用于获取 Scope
     */
    fun getScope(scopeId: String): DefinitionScope {
        return scopeRegistry.e(scopeId)
    }

    fun getScopeRegistry(): ScopeRegistry {
        return scopeRegistry
    }

    fun loadModules(
        modules: List<DiModule>,
        allowOverride: Boolean = true,
        createEagerInstances: Boolean = false
    ) {
        // Nested module lists are flattened first so both registries are given the same flat list.
        val flattenedModules = ModuleUtils.flattenModules(modules)
        // allowOverride is passed only to the instance registry.
        instanceRegistry.loadModules(flattenedModules, allowOverride)
        scopeRegistry.g(flattenedModules)
        // Eager creation runs only after both registries have been given the flattened modules.
        if (createEagerInstances) {
            this.createEagerInstances()
        }
    }

}
