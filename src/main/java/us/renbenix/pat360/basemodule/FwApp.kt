/*
 * Holds the running Application in a static field once onCreate runs, so code without a Context
 * can reach it, and reports whether that has happened yet.
 */
package us.renbenix.pat360.basemodule

import android.app.Application
import android.content.Context
import androidx.annotation.Keep

private const val TAG = "FwApp"


@Keep
open class FwApp : Application() {
    companion object {
        /*内部使用的不是attachBaseContext中的context*/
        lateinit var sApp: Application
        /**
         * Reading sApp before onCreate assigns it throws, so code that may run early checks this
         * flag first.
         */
        @get:JvmName("appInitialized")
        val isAppInitialized: Boolean
            get() = this::sApp.isInitialized

        /** The same check in the call form most callers use. */
        fun isAppInitialized(): Boolean = isAppInitialized
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        sApp = this
    }
}
