package us.renbenix.pat360.obverio

import androidx.annotation.Keep
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.old.mix.renderer.SDKManagerNew
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.theme.PgTheme

/**
 * @implNote Class names cannot be confused
 */
@Keep
open class MainApplication : FwApp() {
    companion object {
        /**
         * getAppContext() throws UninitializedPropertyAccessException if called before onCreate().
         */
        private lateinit var sAppInstance: MainApplication

        fun getAppContext(): MainApplication {
            return sAppInstance
        }
    }

    /**
     * Two separate SDKManager instances, each built on first access, possibly off the main thread.
     */
    val sdkForCM by lazy {
        SDKManager(this)
    }

    val sdkForMix by lazy {
        SDKManager(this, null)
    }

    /**
     * The older editor's engine holder, shared by its screens and the filter screen.
     */
    val globalSdkManagerNew by lazy {
        SDKManagerNew(this)
    }

    override fun onCreate() {
        super.onCreate()

        sAppInstance = this

        // Theme
        val theme = PgTheme.getInstance().getTheme(this)
        // The theme is applied to the application and its context chain so every context resolves
        // it.
        setTheme(theme)
        applicationContext.setTheme(theme)
        applicationContext.applicationContext.setTheme(theme)
    }
}
