package us.renbenix.pat360.obverio.ui

/**
 * File-private, so only code in this file can use these keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
