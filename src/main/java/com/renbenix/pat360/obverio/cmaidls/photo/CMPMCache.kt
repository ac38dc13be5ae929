/*
 * Builds a cache file path for a rendered photo from the source file's folder, its normalized name
 * and modification time, and the AI toning and special-effect keys. It returns null when both keys
 * are null or empty.
 */
package com.renbenix.pat360.obverio.cmaidls.photo

import app.photo4.MakePhotoRequest
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect
import app.util.FileTimeUtils
import java.io.File

class CMPMCache {

    fun buildCacheKey(
        req: MakePhotoRequest, specialEffect: PGSpecialEffect?
    ): String? {
        val orgPath = req.orgPath
        val atKey = req.atKey
        val effectKey = specialEffect?.key
        if (effectKey.isNullOrEmpty() && atKey.isNullOrEmpty()) {
            return null
        }
        val file = File(orgPath)
        // `parent!!` throws when orgPath has no parent directory.
        val path = file.parent!!
        val sb = StringBuilder(path)
        val name = FileTimeUtils.fileNameOf(orgPath)
        // The path takes the form parent, then the cache folder, then the normalized name, then
        // the lastModified millis joined by a dash. Each non-null key follows with a dash, and
        // `.jpg` ends it.
        sb.append(
            "${File.separator}cache${File.separator}" + name?.let { FileTimeUtils.normalizeName(it) } + "-" + file.lastModified()
        )
        atKey?.let { sb.append("-$it") }
        effectKey?.let { sb.append("-$it") }
        sb.append(".jpg")
        return sb.toString().trim()
    }

    companion object
}
