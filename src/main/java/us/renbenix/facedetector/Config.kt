/*
 * Declares a nested Mode enum with four plain constants, one named static and three named
 * tracking.
 */
package us.renbenix.facedetector

class Config {
    enum class Mode private constructor() {
        STATIC_NORMAL, TRACKING_RECT, TRACKING_FAST, TRACKING_ROBUST
    }
}
