package app.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import coil3.a0_2
import coil3.z_2
import w5.h_2

class ResourceMapper : Mapper<Any, z_2?> {

    override fun map(data: Any, options: h_2): z_2? {
        // Any Number is accepted and truncated to Int; other types throw ClassCastException.
        return mapResourceId((data as Number).toInt(), options)
    }

    private fun hasResource(data: Int, context: Context): Boolean {
        try {
            // An unknown id throws NotFoundException, which is turned into false.
            val resourceName = context.resources.getResourceEntryName(data)
            // Return true if the resource name is not null
            return resourceName != null
        } catch (e: Resources.NotFoundException) {
            // Return false if the resource ID is invalid
            return false
        }
    }

    fun mapResourceId(data: Int, options: h_2): z_2? {
        // Ids with no resource yield null instead of a URI.
        if (!hasResource(data, options.c())) return null
        val pkgName = options.c().packageName
        return a0_2.j("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$pkgName/$data")
    }
}
