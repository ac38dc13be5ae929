/*
 * A startup initializer registered with DRouter under the name "mix" and invoked by
 * AppScopeDiImpl.initSdks. In the main process it sets logging from the request's debug flag and
 * installs a key selector that reads normal mix keys from the photo database. It then initialises
 * the data libraries synchronously. The effect database install, preference cleanup and both SDK
 * managers' startup are moved onto PGThreadPool. Other processes skip all of it.
 */
package us.renbenix.pat360.obverio

import android.app.Application
import app.bitmap.MixPrefs
import com.didi.drouter.annotation.Service
import app.initdata.DataInitializer
import logging.Logger2
import app.startup.Initializer
import app.startup.StartupRequest
import us.renbenix.androidsdk.PGThreadPool
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.modules.saveshare.DonePreferences
import us.renbenix.pat360.basemodule.CMDataBase

@Service(function = [Initializer::class], priority = 8)
class MixInitService : Initializer {

    override val name: String = "mix"

    private fun loadNormalMixKeys(): List<String> {
        return CMDataBase.instance.photoDao().listNormalMixKeyByState()
    }

    private fun initMixEffects(app: Application) {

        // Load the data of the plugin from sqlite database file.
        if (DataInitializer.installDbIfNotInstalled(app)) {
            // Loads the data information of the plugin and creates the effect list.
            EffectModel.getInstance().forceInit(app)
            val effectList = EffectModel.getInstance().compositeEffectList
            val customList = ArrayList<CompositeEffect>()
            for (item in effectList) {
                val packItem = item as CompositeEffect
                // Only effects whose pack key is "mine" are collected; each is then given
                // initEffectList and parsed again from its JSON.
                if (packItem.packKey == "mine") {
                    customList.add(item)
                }
            }
            for (item in customList) {
                val packItem = item
                val packKey = packItem.name
                packItem.initEffectList()
                val jsonStr = packItem.jsonStr
                val packItemNew = CompositeEffect.loadFromJsonStr(jsonStr)
                val newPackKey = packItemNew.name
            }
        }

        DonePreferences(app).clear()

        MixPrefs.removeFilterNoUse(app)

        // Each SDK manager gets init and then initAsync, in that order, on the pool thread and
        // after the effect data step above.
        MainApplication.getAppContext().sdkForCM.init()
        MainApplication.getAppContext().sdkForCM.initAsync()

        MainApplication.getAppContext().sdkForMix.init()
        MainApplication.getAppContext().sdkForMix.initAsync()
    }

    override fun init(app: Application, req: StartupRequest) {
        // Initializers run in every process; non-main processes return before touching logging,
        // the database or the SDK managers.
        if (!req.isMainProcess) {
            return
        }

        Logger2.setEnabled(req.isDebug)

        /**
         * set key selector pre
         */
        EffectModel.getInstance().setUsingKeySelector {
            loadNormalMixKeys()
        }

        DataInitializer.initLibraries(app)

        // The work runs on the pool, so init returns before the effect data and SDK managers are
        // ready.
        PGThreadPool.getInstance().execute {
            initMixEffects(app)
        }
    }

}
