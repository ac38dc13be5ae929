// Stand-in for the records of Expo's image manipulator (npm expo-image-manipulator, no Maven artifact): the crop
// rectangle, the flip kinds, the resize sizes and the exception a crop outside the image raises.
package expo.modules.imagemanipulator

data class CropRect(val originX: Double, val originY: Double, val width: Double, val height: Double)

enum class FlipType { VERTICAL, HORIZONTAL }

data class ResizeOptions(val width: Int? = null, val height: Int? = null)

class ImageInvalidCropException : Exception("Invalid crop options have been passed. Please make sure the requested crop rectangle is inside source image.")
