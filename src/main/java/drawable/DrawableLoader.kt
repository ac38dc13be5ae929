package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Loads a drawable resource of the context's theme.
 */
object DrawableLoader {
    fun load(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
