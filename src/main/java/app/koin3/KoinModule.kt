/*
 * Collects instance factories under composite string keys, along with eager instance holders,
 * scope qualifiers and included modules. Equality and hashing rest only on a random id drawn when
 * the module is constructed, so two modules with the same contents still count as different.
 * indexFactory builds a key from the factory's definition and passes it to putFactory.
 */
package app.koin3

import app.typenames.nameOf
import definitions.BeanDefinition
import instances.BeanDefinitionHolder
import org.koin.core.instance.InstanceFactory
import qualifiers.Qualifier
import uuid.PlatformTools
import uuid.randomUuid

class KoinModule(private val _createdAtStart: Boolean = false) {

    private val moduleId = PlatformTools.randomUuid()

    val isCreatedAtStart: Boolean
        get() = _createdAtStart

    val eagerInstances = LinkedHashSet<BeanDefinitionHolder<*>>()

    val factories = LinkedHashMap<String, InstanceFactory<*>>()

    val scopes = LinkedHashSet<Qualifier>()

    val includedModules: MutableList<KoinModule> = ArrayList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KoinModule) return false
        return this.moduleId == other.moduleId
    }

    override fun hashCode() = moduleId.hashCode()

    fun indexFactory(instanceFactory: InstanceFactory<*>) {
        val definition: BeanDefinition<*> = instanceFactory.c()
        val kc = definition.type
        val qualifier = definition.qualifier
        val secondary = definition.scopeQualifier

        val qualifierString = qualifier?.value ?: ""
        // The key joins type name, qualifier value and scope qualifier with colons; with no
        // qualifier the middle part is empty, giving "TypeName::" followed by the scope qualifier.
        val s = "${kc.nameOf()}:${qualifierString}:$secondary"

        this.putFactory(s, instanceFactory)
    }

    fun addEagerInstance(instanceFactory: BeanDefinitionHolder<*>) {
        eagerInstances.add(instanceFactory)
    }

    @PublishedApi
    internal inline fun putFactory(
        mapping: String,
        factory: InstanceFactory<*>
    ) {
        // A second factory under an existing key replaces the first without any error.
        factories[mapping] = factory
    }
}
