/*
 * Declares a private log tag string usable only within this file.
 */
package us.renbenix.pat360.obverio.helper

private const val TAG = "PhotoUpload"
