/*
 * Declares a file-private log tag under the JVM class name CMHybridManagerKt.
 */
@file:JvmName("CMHybridManagerKt")

package us.renbenix.pat360.obverio.manager

private const val TAG = "CMHybridManager"
