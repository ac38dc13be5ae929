/*
 * Fully qualified class name of the edge-to-edge view, or null.
 */
package keyboard

import com.reactnativekeyboardcontroller.views.EdgeToEdgeReactViewGroup

val viewClassName: String? = EdgeToEdgeReactViewGroup::class.qualifiedName
