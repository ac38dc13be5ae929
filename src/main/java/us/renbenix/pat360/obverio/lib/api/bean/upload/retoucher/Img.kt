/*
 * Has the same seven non-null string fields as Image, plus sign, the only field here that may be
 * null.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

data class Img(
        val exif: String,
        val failover: String,
        val path: String,
        val primary: String,
        val s1080: String,
        val s1920: String,
        val s375: String,
        val sign: String?
)
