/*
 * Supplies drawables only for ImportablePhotoFile images: isDrawable checks for that type, and
 * getDrawable returns its drawable or null for any other ImportablePhoto.
 */
package drawable.adapter

import android.graphics.drawable.Drawable
import gc.DrawableProvider
import hc.ImportablePhoto
import hc.ImportablePhotoFile

internal class ImageDrawableAdapter : DrawableProvider {

    override fun getDrawable(image: ImportablePhoto): Drawable? {
        return (image as? ImportablePhotoFile)?.drawable
    }

    override fun isDrawable(image: ImportablePhoto): Boolean {
        return image is ImportablePhotoFile
    }

}
