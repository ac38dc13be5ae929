/*
 * Declares a single decoding step that turns an encoded image, with its length, quality info and
 * options, into a decoded image.
 */
package app.image.decode

import com.facebook.imagepipeline.common.ImageDecodeOptions
import image.DecodedImage
import image.EncodedImage
import image.QualityInfo

/**
 * An abstraction for image decoding
 */
interface ImageDecoder {
  fun decode(
      encodedImage: EncodedImage,
      length: Int,
      qualityInfo: QualityInfo,
      options: ImageDecodeOptions
  ): DecodedImage
}
