package app.model

/**
 * The manifest (`json.effect`) inside a filter backup zip: one entry per backed-up "mine" effect.
 * CMActionEffectBackUp writes it and CMActionEffectRestore reads it back with Gson.
 */
class EffectBackup(val items: List<ManifestEntry>) {
    override fun toString(): String = "EffectBackup(items=${items.map { it.name }})"
}

/** One backed-up effect: its name, its icon's file name inside the backup folder and its JSON. */
class ManifestEntry(val name: String, val icon: String, val json: String)
