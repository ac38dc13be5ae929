package com.renbenix.edit.sdk.utils

import logging.tagUserAction
import reporting.ErrorReporter

/**
 * Every event goes to ErrorReporter.track under the key "userAction", and only the string passed
 * to tagUserAction differs. That string is the recorded event name, so changing it records a new
 * event instead of renaming the old one.
 */
class MixGrowingIoHelper {

    companion object {

        @JvmStatic
        fun trackMixAdjustButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_adjust_button"))
        }

        @JvmStatic
        fun trackMixBlurButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_blur_button"))
        }

        @JvmStatic
        fun trackMixColorBalanceButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_color_balance_button"))
        }

        @JvmStatic
        fun trackMixCropButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_crop_button"))
        }

        @JvmStatic
        fun trackMixCropHPerspectiveButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_crop_h_perspective_button"))
        }

        @JvmStatic
        fun trackMixCropOverTurnButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_crop_overturn_button"))
        }

        @JvmStatic
        fun trackMixCropRotateButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_crop_rotate_button"))
        }

        @JvmStatic
        fun trackMixCropRotioButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_crop_ratio_button"))
        }

        @JvmStatic
        fun trackMixCropStretchButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_crop_stretch_button"))
        }

        @JvmStatic
        fun trackMixCropVPerspectiveButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_crop_v_perspective_button"))
        }

        @JvmStatic
        fun trackMixCurveButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_curve_button"))
        }

        @JvmStatic
        fun trackMixFilterButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_filter_button"))
        }

        @JvmStatic
        fun trackMixFxButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_fx_button"))
        }

        @JvmStatic
        fun trackMixHueSaturabilityButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_hue_saturability_button"))
        }

        @JvmStatic
        fun trackMixSplitToningButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_split_toning_button"))
        }

        @JvmStatic
        fun trackMixTextureButton() {
            ErrorReporter.track("userAction", tagUserAction("mix_texture_button"))
        }
    }
}
