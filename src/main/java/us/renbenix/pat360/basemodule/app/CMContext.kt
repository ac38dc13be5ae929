/*
 * Derives where an order's photos live on disk under the origin, effect and raw roots from Config,
 * writes those locations into CMPhoto objects, and creates an order's folders. Per-photo paths
 * take the form root/orderId+infix/[subfolder/]name, where the infix comes from the photo's
 * source. The folder helpers add the infix only when a source is passed. initPath creates folders
 * without any infix, so it does not create source-specific folders. The extension functions return
 * the same photo so calls can be chained.
 */
package us.renbenix.pat360.basemodule.app

import app.util.FileTimeUtils
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.basemodule.utils.FileUtil

object CMContext {
    private const val PREVIEW = "preview"
    private const val PREVIEW_ORG = "previewOrg"

    /**
     * Fixed scratch file paths directly under the origin root, the same for every order.
     */
    val JPG_ORG_4K_TEMP_FILE = Config.ORIGIN_PATH + "/jpg_org_4k_temp.jpg"
    val JPG_ORG_1080_TEMP_FILE = Config.ORIGIN_PATH + "/jpg_org_1080_temp_file.jpg"
    val JPG_EFFECT_TEMP_FILE = Config.ORIGIN_PATH + "/jpg_effect_temp.jpg"
    val JPG_EFFECT_1080_TEMP_FILE = Config.ORIGIN_PATH + "/jpg_effect_1080_temp_file.jpg"
    val JPG_AI_TONING_PRE_FOR_MIX = Config.ORIGIN_PATH + "/jpg_ai_toning_pre_for_mix.jpg"



    /**
     * Fills dstPath, effectPath, previewPath, previewOrgPath and jpgBackPath from orderId, source
     * and name, then sets nameLess from the name. Example: orderId "A1", name "x.jpg" and an infix
     * of "_s" give dstPath ORIGIN_PATH/A1_s/x.jpg and previewPath ORIGIN_PATH/A1_s/preview/x.jpg.
     */
    private fun buildPath(photoBean: CMPhoto) {
        val orderId = photoBean.orderId
        val name = photoBean.name
        val sourceType = CMPhotoSource.fromDtoName(photoBean.source)
        photoBean.dstPath = Config.ORIGIN_PATH + "/" + orderId + sourceType.infix + "/" + name
        photoBean.effectPath = Config.EFFECT_PATH + "/" + orderId + sourceType.infix + "/" + name
        photoBean.previewPath =
            Config.ORIGIN_PATH + "/" + orderId + sourceType.infix + "/$PREVIEW/" + name
        photoBean.previewOrgPath =
            Config.ORIGIN_PATH + "/" + orderId + sourceType.infix + "/$PREVIEW_ORG/" + name
        photoBean.jpgBackPath =
            Config.ORIGIN_PATH + "/" + orderId + sourceType.infix + "/jpgBack/" + name
        photoBean.nameLess = FileTimeUtils.nameLess(name)
    }

    fun autoBuildPath(photoBean: CMPhoto) {
        buildPath(photoBean)
    }

    /**
     * After building paths, substitutes 450 for a zero width and 600 for a zero height and leaves
     * nonzero values as they are. For example, width 0 and height 800 become 450 x 800.
     */
    fun autoBuildPathAndSetSize(photoBean: CMPhoto) {
        buildPath(photoBean)
        if (photoBean.height == 0) photoBean.height = 600
        if (photoBean.width == 0) photoBean.width = 450
    }

    /**
     * Updates each photo in place; an empty list changes nothing.
     */
    fun autoBuildPathAndSetSize(photoBeans: List<CMPhoto>) {
        photoBeans.forEach { photo ->
            autoBuildPathAndSetSize(photo)
        }
    }

    fun getEffectPath(orderId: String): String = Config.EFFECT_PATH + "/" + orderId

    /**
     * Without a source the result is root/orderId. With a source, that source's infix is appended
     * to orderId, which matches the folder that buildPath puts dstPath in.
     */
    fun getOrgPath(orderId: String, source: String? = null): String =
        if (source == null) {
            Config.ORIGIN_PATH + "/" + orderId
        } else {
            val sourceType = CMPhotoSource.fromDtoName(source!!)
            Config.ORIGIN_PATH + "/" + orderId + sourceType.infix
        }

    /**
     * Always uses the folder without a source infix, unlike the previewPath that buildPath sets.
     */
    fun getPhotographerPreviewPath(photo: CMPhoto): String {
        return Config.ORIGIN_PATH + "/" + photo.orderId + "/preview/" + photo.name
    }

    /**
     * Returns the folder that holds previewPath files. For example, orderId "A1" with no source
     * gives ORIGIN_PATH/A1/preview. A null infix adds nothing.
     */
    fun getPreviewFolder(orderId: String, source: String? = null): String {
        val sourcePath = if (source == null) {
            ""
        } else {
            val sourceType = CMPhotoSource.fromDtoName(source!!)
            sourceType.infix ?: ""
        }
        return Config.ORIGIN_PATH + "/" + orderId + sourcePath + "/$PREVIEW"
    }

    /**
     * Works like getPreviewFolder, but for the previewOrg subfolder that holds previewOrgPath
     * files.
     */
    fun getPreviewOrgFolder(orderId: String, source: String? = null): String {
        val sourcePath = if (source == null) {
            ""
        } else {
            val sourceType = CMPhotoSource.fromDtoName(source!!)
            sourceType.infix ?: ""
        }
        return Config.ORIGIN_PATH + "/" + orderId + sourcePath + "/$PREVIEW_ORG"
    }

    fun getRawPath(orderId: String): String = Config.RAW_PATH + "/" + orderId

    /**
     * Creates the order's origin folder with its preview, previewOrg and jpgBack subfolders, the
     * order's effect folder, the raw root and a .nomedia marker. An empty orderId returns before
     * anything is created.
     */
    fun initPath(orderId: String) {
        if (orderId.isEmpty()) {
            return
        }
        // A .nomedia file in the origin root tells the Android media scanner to skip the photos
        // beneath it.
        FileUtil.checkOrCreateFile(Config.ORIGIN_PATH + "/.nomedia")
        FileUtil.checkOrCreateDirectory(Config.ORIGIN_PATH + "/" + orderId)
        FileUtil.checkOrCreateDirectory(Config.ORIGIN_PATH + "/" + orderId + "/$PREVIEW")
        FileUtil.checkOrCreateDirectory(Config.ORIGIN_PATH + "/" + orderId + "/$PREVIEW_ORG")
        FileUtil.checkOrCreateDirectory(Config.ORIGIN_PATH + "/" + orderId + "/jpgBack")
        FileUtil.checkOrCreateDirectory(Config.EFFECT_PATH + "/" + orderId)
        FileUtil.checkOrCreateDirectory(Config.RAW_PATH)
    }
}

/**
 * Builds paths and fills the default size, then returns the same photo.
 */
fun CMPhoto.cmAutoBuildPath(): CMPhoto {
    CMContext.autoBuildPathAndSetSize(this)
    return this
}

/**
 * Builds paths only; width and height keep whatever values they had.
 */
fun CMPhoto.cmAutoBuildPathOrigin(): CMPhoto {
    CMContext.autoBuildPath(this)
    return this
}
