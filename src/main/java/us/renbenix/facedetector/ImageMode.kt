/*
 * Enumerates five image pixel formats as plain constants with no attached data.
 */
package us.renbenix.facedetector

enum class ImageMode {
    GRAY, BGR, NV21, RGBA, RGB
}
