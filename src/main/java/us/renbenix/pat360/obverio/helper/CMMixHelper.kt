/*
 * Caches composite effects in two 20-entry LRU caches, one keyed by effect key and one by raw
 * JSON, with the normal effect as fallback. The cached methods synchronize on this object, so each
 * lookup, load and insert happens as one step.
 */
package us.renbenix.pat360.obverio.helper

import android.util.LruCache

import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.basemodule.FwApp

object CMMixHelper {
    const val EFFECT_NORMAL = "Effect=Normal"

    private const val EFFECT_NORMAL_JSON =
        "{\"author\":\"\",\"authorId\":\"\",\"color\":\"0x258a9d\",\"createTime\":1536982598608," +
                "\"description\":\"\",\"icon\":\"ce_f72f659f2133eed1536982598608.jpg\",\"installation" +
                "\":0,\"isDefault\":2,\"key\":\"Effect=Normal\",\"lastModifyTime\":1536982598608,\"loc" +
                "ale\":\"zh_CN\",\"mIsVisible\":false,\"name\":\"原图\",\"ownerId\":\"\",\"p" +
                "ackKey\":\"none_effect\",\"typeKey\":\"Composite_Normal\",\"parentKey\":\"Effect=Norm" +
                "al\",\"version\":3}"


    /**
     * Filled by queryEffect and the only cache clearCacheByKey touches; jsonCache entries leave
     * only by eviction.
     */
    private var effectCache = LruCache<String, CompositeEffect>(20)

    private var jsonCache = LruCache<String, CompositeEffect>(20)

    @Synchronized
    fun clearCacheByKey(key: String) {
        val opt = effectCache.get(key)
        if (opt == null) {
            return
        }
        effectCache.remove(key)
    }

    @Synchronized
    fun loadEffect(jsonKey: String): CompositeEffect {
        val opt = jsonCache.get(jsonKey)
        if (opt != null) {
            return opt
        }

        // Keyed by the full JSON text, so two strings differing only in whitespace are parsed and
        // cached separately.
        val effect = CompositeEffect.loadFromJsonStr(jsonKey)
        effect.initEffectList()

        jsonCache.put(jsonKey, effect)

        return effect
    }

    fun obtainNormalEffect(): CompositeEffect {
        // Parsed anew on each call and neither cached nor initialised here; queryEffect calls
        // initEffectList itself.
        return CompositeEffect.loadFromJsonStr(EFFECT_NORMAL_JSON)
    }

    @Synchronized
    fun queryEffect(json: String): CompositeEffect {
        val key = if (json.isEmpty()) EFFECT_NORMAL else json
        val cached = effectCache.get(key)
        if (cached != null) {
            return cached
        }

        EffectModel.getInstance().init(FwApp.sApp)
        // An unknown key gets the normal effect cached under that same key, so later queries
        // return it until the key is cleared or evicted.
        val effect = EffectModel.getInstance().selectCompositeEffect(key) ?: obtainNormalEffect()
        effect.initEffectList()
        effectCache.put(key, effect)

        return effect
    }
}
