/*
 * Declares a file-private log tag under the JVM class name CMPhotoFilterManagerKt.
 */
@file:JvmName("CMPhotoFilterManagerKt")

package us.renbenix.pat360.obverio.manager

private const val TAG = "CMPhotoFilterManager"
