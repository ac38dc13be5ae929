/*
 * Turns an effect JSON string and an icon file path into a saved effect. The JSON is parsed into a
 * CompositeEffect and its effect list is initialised. The effect is then loaded into an edit
 * presenter, whose effect holders configure an EffectTempSaver. Finally the saver stores the
 * effect with the decoded icon bitmap.
 */
package app.effects.bridge

import android.graphics.BitmapFactory
import app.effects.api.EffectSaver
import bridge.EffectTempSaver
import com.didi.drouter.annotation.Service
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter
import us.renbenix.pat360.basemodule.FwApp

@Service(
    cache = 2,
    function = [EffectSaver::class]
)
class EffectImporter : EffectSaver {

    private val presenter = EffectEditPresenter()

    override fun importEffect(
        json: String,
        icon: String,
    ) {
        val builder = EffectTempSaver(FwApp.sApp, null)
        val compositeEffect = CompositeEffect.loadFromJsonStr(json)
        compositeEffect.initEffectList()
        // This must run before configure, because configure reads presenter.effectHolders, which
        // this call fills from the parsed effect.
        presenter.loadCompositeEffectShared(
            FwApp.sApp, compositeEffect
        )
        builder.configure(
            presenter.effectHolders, "",
            compositeEffect.parentKey, compositeEffect.version
        )
        val decodeFile =
            BitmapFactory.decodeFile(icon)
        builder.saveWithIcon(
            decodeFile, compositeEffect.name, compositeEffect.localeName,
            compositeEffect.parentKey, compositeEffect.parentName, false
        )
    }

}
