/*
 * Sets the JVM class name for this file and declares the internal logging tag that FileUtil uses.
 */
@file:JvmName("FileUtilKt")

package us.renbenix.pat360.basemodule.utils

internal const val TAG = "FileUtil"
