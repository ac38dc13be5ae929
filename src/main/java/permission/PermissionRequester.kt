/*
 * Builds a PermissionX request that splits the asked permissions into normal and special sets.
 * Permissions listed in BackgroundPermissions start as special and all others start as normal. Two
 * of them are then moved back to normal depending on the device SDK and the app's target SDK. Both
 * sets are passed with the activity and fragment into the builder.
 */
package permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder
import permissionlist.BackgroundPermissions

class PermissionRequester(
    activity: FragmentActivity
) {
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = activity

    fun createPermissionBuilder(permissions: List<String>): PermissionBuilder {
        // Sets drop duplicate permissions, so listing one twice yields one entry.
        val normalPermissions = mutableSetOf<String>()
        val specialPermissions = mutableSetOf<String>()
        // The device's SDK level and the app's target SDK together decide below whether a
        // background-type permission can stay in the normal set.
        val currentSdkVersion = Build.VERSION.SDK_INT
        val targetSdkVersion = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        permissions.forEach { permission ->
            if (BackgroundPermissions.permissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Background location counts as normal only on Q, or on R when the app targets below
            // R; on every other SDK combination it stays special.
            if (currentSdkVersion == Build.VERSION_CODES.Q ||
                (currentSdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)
            ) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            // POST_NOTIFICATIONS becomes normal only when both the device and the target SDK are
            // at least TIRAMISU; otherwise it stays special.
            if (currentSdkVersion >= Build.VERSION_CODES.TIRAMISU &&
                targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
            ) {
                specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
                normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }

    fun createPermissionBuilderFromVarargs(
        vararg permissions: String
    ): PermissionBuilder {
        // Copies the varargs into a list and applies the same split.
        return createPermissionBuilder(permissions.toList())
    }
}
