/*
 * Declares three file format constants: JPG, RAW and UNKNOWN.
 */
package us.renbenix.cm.wdiget.v7.compose.thumbnailgrid

enum class FileFormat {
    JPG, RAW, UNKNOWN
}
