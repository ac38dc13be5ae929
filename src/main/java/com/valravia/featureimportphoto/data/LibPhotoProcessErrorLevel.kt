package com.valravia.featureimportphoto.data

/**
 * 图片处理错误级别
 */
enum class LibPhotoProcessErrorLevel {

    /**
     * 以带toast的方式暴露Error
     */
    TOAST,

    /**
     * 以logcat形式暴露Error
     */
    LOG,

}
