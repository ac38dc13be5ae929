/*
 * Creates a KoinModule with the given createdAtStart flag, runs the declaration block on it, and
 * returns it.
 */
package module

import app.koin3.KoinModule

fun module(createdAtStart: Boolean = false, moduleDeclaration: (KoinModule) -> Unit): KoinModule {
    val module = KoinModule(createdAtStart)
    moduleDeclaration.invoke(module)
    return module
}
