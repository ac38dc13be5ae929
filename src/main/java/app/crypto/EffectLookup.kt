package app.crypto

import us.renbenix.mix.modules.beauty.BeautyCompositeAdapter

object EffectLookup {
    fun findEffectByKey(
        key: String,
        allEffect: List<BeautyCompositeAdapter.ListItem>
    ): BeautyCompositeAdapter.EffectSecondBean? {
        // Collects every match but returns only the first; null when no EffectSecondBean has this
        // key.
        val allEffectOptimal: MutableList<BeautyCompositeAdapter.ListItem> = ArrayList<BeautyCompositeAdapter.ListItem>()
        for (item in allEffect) {
            if (item is BeautyCompositeAdapter.EffectSecondBean) {
                if (item.key == key) {
                    allEffectOptimal.add(item)
                }
            }
        }

        return if (allEffectOptimal.isNotEmpty()) allEffectOptimal[0] as BeautyCompositeAdapter.EffectSecondBean else null
    }
}
