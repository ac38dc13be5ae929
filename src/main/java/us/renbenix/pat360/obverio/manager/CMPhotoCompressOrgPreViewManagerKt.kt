/*
 * Declares a file-private log tag under JVM class name CMPhotoCompressOrgPreViewManagerKt.
 */
@file:JvmName("CMPhotoCompressOrgPreViewManagerKt")

package us.renbenix.pat360.obverio.manager

private const val TAG: String = "CMPhotoCompressOrgPreVi"
