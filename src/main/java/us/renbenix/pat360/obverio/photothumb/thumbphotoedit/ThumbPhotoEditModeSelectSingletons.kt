/*
 * Holds two shared composable wrappers: one puts the given content inside UncheckedBox, the other
 * inside CheckedBox.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import androidx.compose.runtime.Composable

object ThumbPhotoEditModeSelectSingletons {

    val wrappedLambda: @Composable (@Composable () -> Unit) -> Unit = { UncheckedBox { it() } }

    val contentLambda: @Composable (@Composable () -> Unit) -> Unit = { CheckedBox { it() } }
}
