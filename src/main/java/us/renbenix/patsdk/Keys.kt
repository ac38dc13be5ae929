package us.renbenix.patsdk

/**
 * The filter group keys of the photo SDK's filter index (pkgGroupKey in effects/pat_filter/sdkEffectIndex.json);
 * a filter's own key is its group key plus an index, e.g. C360_O2O_NORMAL_03.
 */
object Keys {
    const val c360_O2O_NORMAL = "C360_O2O_NORMAL"
    const val c360_O2O_MOVIE = "C360_O2O_MOVIE"
    const val c360_O2O_SELFIE = "C360_O2O_SELFIE"
    const val c360_O2O_MONOCHROME = "C360_O2O_MONOCHROME"
    const val c360_O2O_OTHER = "C360_O2O_OTHER"
}
