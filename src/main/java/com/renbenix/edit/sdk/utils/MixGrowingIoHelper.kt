/*
 * Reports button taps as analytics events through ErrorReporter. Each method is a stateless
 * one-liner in the companion object that takes a fixed snake_case key, tags it with
 * tagUserAction(), and sends it under the event type "userAction". Calls can come in any order,
 * and nothing is shared between them.
 */
package com.renbenix.edit.sdk.utils

import app.logging.tagUserAction
import reporting.ErrorReporter

class MixGrowingIoHelper {

    companion object {

        @JvmStatic
        fun trackMixAdjustButton() {
            ErrorReporter.track("userAction", "mix_adjust_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixBlurButton() {
            ErrorReporter.track("userAction", "mix_blur_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixColorBalanceButton() {
            ErrorReporter.track("userAction", "mix_color_balance_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCropButton() {
            ErrorReporter.track("userAction", "mix_crop_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCropHPerspectiveButton() {
            ErrorReporter.track("userAction", "mix_crop_h_perspective_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCropOverTurnButton() {
            ErrorReporter.track("userAction", "mix_crop_overturn_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCropRotateButton() {
            ErrorReporter.track("userAction", "mix_crop_rotate_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCropRotioButton() {
            // The method name reads "Rotio", but the key sent is "mix_crop_ratio_button", so
            // search reports by the key string.
            ErrorReporter.track("userAction", "mix_crop_ratio_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCropStretchButton() {
            ErrorReporter.track("userAction", "mix_crop_stretch_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCropVPerspectiveButton() {
            ErrorReporter.track("userAction", "mix_crop_v_perspective_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixCurveButton() {
            ErrorReporter.track("userAction", "mix_curve_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixFilterButton() {
            ErrorReporter.track("userAction", "mix_filter_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixFxButton() {
            ErrorReporter.track("userAction", "mix_fx_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixHueSaturabilityButton() {
            ErrorReporter.track("userAction", "mix_hue_saturability_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixSplitToningButton() {
            ErrorReporter.track("userAction", "mix_split_toning_button".tagUserAction())
        }

        @JvmStatic
        fun trackMixTextureButton() {
            ErrorReporter.track("userAction", "mix_texture_button".tagUserAction())
        }
    }
}
