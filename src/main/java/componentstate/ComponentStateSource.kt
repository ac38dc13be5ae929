/*
 * A single-method interface that gives a Flow of nullable string states for each ReportHost.
 */
package componentstate

import kotlinx.coroutines.flow.Flow

fun interface ComponentStateSource {
    fun observe(component: ReportHost): Flow<String?>
}
