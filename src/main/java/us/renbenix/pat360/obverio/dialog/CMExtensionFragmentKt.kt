/*
 * Bundle keys shared by CMExtensionFragment's arguments and its saved instance state.
 */
package us.renbenix.pat360.obverio.dialog

internal const val EXTENSION_URL = "extension_url"
internal const val EXTENSION_IMG_URL = "extension_img_url"
