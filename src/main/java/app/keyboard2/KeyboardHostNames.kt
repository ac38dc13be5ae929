/*
 * Exposes OverKeyboardHostView's fully qualified class name, typed nullable as Kotlin reflection
 * allows.
 */
package app.keyboard2

import com.reactnativekeyboardcontroller.views.overlay.OverKeyboardHostView

val qualifiedName2: String? =
    OverKeyboardHostView::class.qualifiedName
