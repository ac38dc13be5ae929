package us.renbenix.mix.effects.model

import android.content.Context
import app.bitmap.LocalizedNames
import us.renbenix.mix.effects.model.entity.Effect
import us.renbenix.mix.effects.model.entity.EffectType
import java.util.Locale

/**
 * Opens the effect store of a fresh test device with the composite type that an installed preset pack brings along;
 * the user's own filters are filed under it.
 */
fun openEffectStoreWithCompositeType(context: Context) {
    EffectDatabaseHelper.getStaticWritableDatabase().execSQL(
        "INSERT INTO effect_type (key, type, locale, name, icon, opTime, isNew, color) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
        arrayOf<Any>(EffectType.COMPOSITE_DEFAULT_TYPE_KEY, Effect.Type.Composite.name,
            LocalizedNames.getLocaleString(Locale.getDefault()), "", "", "0", 0, "")
    )
    EffectModel.getInstance().setUsingKeySelector { emptyList() }
    EffectModel.getInstance().forceInit(context)
}
