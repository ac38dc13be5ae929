/*
 * Returns a new random UUID in its standard hyphenated string form.
 */
package uuid

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
fun GlobalContext.randomUuid(): String {
    return Uuid.random().toString()
}
