package effect

/**
 * An effect engine working on one photo's workstation; `SpecialEffectSdk` is the engine the app has, and
 * `EffectParamApplier` hands effect parameters to it.
 */
interface EffectSdk {
    suspend fun initWorkstation(photoPath: String, maxLength: Int?): Boolean
}
