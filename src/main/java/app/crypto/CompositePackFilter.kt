/*
 * Keeps only the composite effect packs whose key matches one of four fixed keys, in their input
 * order.
 */
package app.crypto

import us.renbenix.mix.effects.model.entity.CompositeEffectPack

object CompositePackFilter {

    @JvmStatic
    fun filterPacks(list: List<CompositeEffectPack>): List<CompositeEffectPack?> {
        val newList = ArrayList<CompositeEffectPack?>()

        for (pack in list) {
            // Packs with any other key are dropped, and duplicate packs are kept.
            when (pack.packKey) {
                "type_bw",
                "type_cm",
                "type_jp",
                "mine" -> newList.add(pack)
            }
        }
        return newList
    }
}
