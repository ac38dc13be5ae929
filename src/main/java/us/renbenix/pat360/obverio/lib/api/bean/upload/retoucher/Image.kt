/*
 * Holds seven non-null string fields for one image entry, and ListElement nests it as its image
 * field.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

data class Image(
        val exif: String,
        val failover: String,
        val path: String,
        val primary: String,
        val s1080: String,
        val s1920: String,
        val s375: String
)
