/*
 * Turns a numeric resource ID into an android.resource Uri under the app's package name, or null
 * when the ID names no resource.
 */
package app.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import coil3.Uri
import coil3.toUri
import coil3.request.Options

class ResourceMapper : Mapper<Any, Uri?> {

    override fun map(data: Any, options: Options): Uri? {
        // Any Number is truncated to Int, so 3.9 becomes 3; an argument that is not a Number
        // throws ClassCastException.
        return mapResourceId((data as Number).toInt(), options)
    }

    /**
     * Returns false when the lookup throws NotFoundException. The null check only covers a lookup
     * that returns null instead of throwing.
     */
    private fun hasResource(data: Int, context: Context): Boolean {
        try {
            val resourceName = context.resources.getResourceEntryName(data)
            // Return true if the resource name is not null
            return resourceName != null
        } catch (e: Resources.NotFoundException) {
            // Return false if the resource ID is invalid
            return false
        }
    }

    fun mapResourceId(data: Int, options: Options): Uri? {
        if (!hasResource(data, options.context)) return null
        val pkgName = options.context.packageName
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$pkgName/$data".toUri()
    }
}
