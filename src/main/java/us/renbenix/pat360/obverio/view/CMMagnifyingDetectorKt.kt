/*
 * Holds a file-private log tag string for the magnifying detector.
 */
package us.renbenix.pat360.obverio.view

private const val TAG = "CMMagnifyingDetector"
