/*
 * Declares only a private log tag for this file's JVM class.
 */
@file:JvmName("CMFetchLiveWaitingPhotosKt")

package us.renbenix.pat360.obverio.manager

private const val TAG = "CMFetchLiveWaitingPhoto"
