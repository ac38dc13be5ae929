/*
 * Extension flags on CMPhoto that report whether the back JPG or the Live JPG still has upload
 * work pending, or has failed. They read uploadStateJpgBack and uploadStateJpgLive respectively.
 */
@file:JvmName("CMPhotoKtxKt")

package us.renbenix.pat360.basemodule.bean.ktx

import us.renbenix.pat360.basemodule.bean.CMPhoto

/**
 * 背面图片：上传中、等待或失败
 */
val CMPhoto.isBackUploading: Boolean
    get() = when (uploadStateJpgBack) {
        CMPhoto.UploadState.UPLOADING, CMPhoto.UploadState.WAITING, CMPhoto.UploadState.FAILED -> {
            true
        }

        else -> {
            // Every UploadState not listed in the branch above reads as false, so a state must be
            // added there to count.
            false
        }
    }

/**
 * Live 图片：上传中、等待或失败
 */
val CMPhoto.isLiveUploading: Boolean
    get() = when (uploadStateJpgLive) {
        CMPhoto.UploadState.UPLOADING, CMPhoto.UploadState.WAITING, CMPhoto.UploadState.FAILED -> {
            true
        }

        else -> {
            false
        }
    }
