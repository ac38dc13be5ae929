/*
 * Looks up a drawable by resource name in the app package first and then in the Android system
 * package, and loads the match through DrawableLoader. A null name or a name with no match gives
 * null.
 */
package tabscreen

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import drawable.DrawableLoader

fun resolveDrawable(context: Context, iconName: String?): Drawable? {
    if (iconName == null) return null

    val packageName = context.packageName
    val drawableId =
        context.resources.getIdentifier(iconName, "drawable", packageName)

    // getIdentifier returns 0 when no resource has that name, so only positive ids are loaded.
    return if (drawableId > 0) {
        DrawableLoader.load(context, drawableId)
    } else {
        val androidDrawableId =
            context.resources.getIdentifier(iconName, "drawable", "android")

        if (androidDrawableId > 0) {
            DrawableLoader.load(context, androidDrawableId)
        } else {
            Log.w(
                "TabScreen",
                "TabScreen could not resolve drawable resource with the name $iconName",
            )
            null
        }
    }
}
