/*
 * Maps two fixed package class names to version numbers, and returns 0 for any other name or null.
 */
package app.versions

object PackageVersions {

    private val versionsByPackage = mapOf(
        "host.exp.exponent.experience.splashscreen.legacy.SplashScreenPackage" to 11,
        "expo.modules.updates.UpdatesPackage" to 10
    )

    fun getVersion(packageName: String?): Int = versionsByPackage[packageName] ?: 0
}
