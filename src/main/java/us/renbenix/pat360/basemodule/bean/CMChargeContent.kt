/*
 * Holds an immutable pair of an id and an image URL.
 */
package us.renbenix.pat360.basemodule.bean

class CMChargeContent(val id: Int, val imageUrl: String)
