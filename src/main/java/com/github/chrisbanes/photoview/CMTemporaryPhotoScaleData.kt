/*
 * Holds one process-wide zoom scale and focus offset in companion fields, which clear() resets to
 * scale 1 and zero offsets.
 */
package com.github.chrisbanes.photoview

class CMTemporaryPhotoScaleData {

    companion object {
        /**
         * 缩放倍数
         */
        var scale = 1.0f

        /**
         * 缩放view的X偏移
         */
        var focusX = 0f

        /**
         * 缩放view的Y偏移
         */
        var focusY = 0f

        fun clear() {
            scale = 1f
            focusX = 0f
            focusY = 0f
        }
    }
}
