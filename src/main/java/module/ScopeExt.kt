/*
 * Adds clazz as a secondary type of the registrar's definition and also saves the factory in the
 * module under a key built from the class.
 */
package module

import kotlin.reflect.KClass

import definition.ModuleRegistrar
import qualifier.Qualifier
import typenames.nameOf

fun <S : Any> ModuleRegistrar<out S>.registerClass(
    clazz: KClass<S>
): ModuleRegistrar<out S> {
    factory.definition.secondaryTypes = factory.definition.secondaryTypes + clazz
    val qualifier: Qualifier? = factory.definition.qualifier
    val secondaryQualifier = factory.definition.scopeQualifier
    // The key joins the class's nameOf, the qualifier value (empty when there is none) and the
    // scope qualifier, with colons between them.
    val key = "${clazz.nameOf}:${qualifier?.value ?: ""}:$secondaryQualifier"
    module.saveMapping(key, factory)
    return this
}
