/*
 * Holds process, debug and version facts for startup steps; toString prints all four fields as
 * Req(...).
 */
package app.startup

data class StartupRequest(
    val isMainProcess: Boolean,
    val isDebug: Boolean,
    val versionName: String,
    val versionCode: Int
) {
    override fun toString(): String =
        "Req(mainProcess=$isMainProcess, debug=$isDebug, versionName=$versionName, versionCode=$versionCode)"
}
