package app.effects.api

/**
 * Installs a composite effect (its JSON and its icon file) into the user's own effects. The DRouter
 * service EffectImporter implements it; the filter restore (CMActionEffectRestore) calls it.
 */
interface EffectSaver {
    fun importEffect(json: String, icon: String)
}
