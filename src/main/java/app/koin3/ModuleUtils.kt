/*
 * flattenModules walks modules and their includes depth-first, returning each module once in
 * first-visit order; throwOverrideError raises DefinitionOverrideException naming the clashing
 * key.
 */
package app.koin3

import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory

fun flattenModules(modules: List<KoinModule>): Set<KoinModule> {
    val flattened = LinkedHashSet<KoinModule>()
    // Reversing means removeLast pops the first listed module first.
    val stack = ArrayDeque(modules.asReversed())

    while (stack.isNotEmpty()) {
        val module = stack.removeLast()
        // Already-seen modules are skipped, which also ends include cycles.
        if (!flattened.add(module)) continue
        for (include in module.includedModules) {
            if (include !in flattened) {
                stack.add(include)
            }
        }
    }

    return flattened
}

@PublishedApi
internal inline fun throwOverrideError(
    factory: InstanceFactory<*>,
    mapping: String
) {
    throw DefinitionOverrideException(
        "Already existing definition for ${factory.c()} at $mapping"
    )
}
