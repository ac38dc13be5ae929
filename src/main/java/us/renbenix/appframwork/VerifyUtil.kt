/*
 * Returns the running app's own version name: getPackageInfo asks the package manager for this
 * app's package, and getVersionName reads versionName from the result.
 */
package us.renbenix.appframwork

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class VerifyUtil {
    companion object {
        /**
         * Description 获取版本号
         */
        fun getVersionName(context: Context): String {
            val packageInfo = getPackageInfo(context)
            return packageInfo!!.versionName
        }

        /**
         * 获取应用程序信息
         */
        private fun getPackageInfo(context: Context): PackageInfo? {
            var pi: PackageInfo? = null
            try {
                // Looks up this app's own package name. Any exception is printed and pi stays
                // null.
                pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return pi
        }
    }
}
