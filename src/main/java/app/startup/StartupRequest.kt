package app.startup

data class StartupRequest(
    val mainProcess: Boolean,
    val debug: Boolean,
    val versionName: String,
    val versionCode: Int
) {
    /**
     * Same fields as the default data-class string, with a "Req" prefix.
     */
    override fun toString(): String =
        "Req(mainProcess=$mainProcess, debug=$debug, versionName=$versionName, versionCode=$versionCode)"
}
