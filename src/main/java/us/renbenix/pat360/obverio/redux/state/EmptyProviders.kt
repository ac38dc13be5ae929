/*
 * Shared constant lambdas that supply default Boolean and empty-text values.
 */
package us.renbenix.pat360.obverio.redux.state

import android.text.SpannableString

private val trueValue: () -> Boolean = { true }

val alwaysFalse: () -> Boolean = { false }

val emptyText: () -> SpannableString = { SpannableString("") }
