package app.crypto

import us.renbenix.mix.modules.beauty.BeautyEffectAdapter

object EffectLookup {
    fun findEffectByKey(
        key: String,
        allEffect: List<BeautyEffectAdapter.ListItem>
    ): BeautyEffectAdapter.EffectItem? {
        // Collects every match but returns only the first; null when no EffectItem has this
        // key.
        val allEffectOptimal: MutableList<BeautyEffectAdapter.ListItem> = ArrayList<BeautyEffectAdapter.ListItem>()
        for (item in allEffect) {
            if (item is BeautyEffectAdapter.EffectItem) {
                if (item.key == key) {
                    allEffectOptimal.add(item)
                }
            }
        }

        return if (allEffectOptimal.isNotEmpty()) allEffectOptimal[0] as BeautyEffectAdapter.EffectItem else null
    }
}
