/*
 * The Application entry point: it sets up dependency injection, the React Native and Expo hosts
 * and native libraries, then hands off to the CMDeviceConnection service. onCreate starts Koin
 * first, then Expo's lifecycle dispatcher, SoLoader and the new-architecture entry point. Only
 * after that does it set AppHolder.app and look up the connection service. The connection's
 * observeSwitch callback decides when initSdks runs, so third-party SDK setup waits for the switch
 * instead of running directly in onCreate.
 */
package us.renbenix.pat360.obverio

import android.content.Context
import android.content.res.Configuration
import app.logging.appModule
import com.didi.drouter.api.DRouter
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.valravia.utilscreenshot.screenshotModule
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ReactNativeHostWrapper
import app.util2.AppHolder
import org.koin.android.ext.koin.androidContext
import app.logupload.LogUploadModule
import org.koin.core.context.startKoin
import org.koin.core.KoinApplication
import upload3.uploadModule
import us.renbenix.obverio.page.CMRNPackage
import us.renbenix.pat360.obverio.redux.boscope.CMDeviceConnection

class CMLauncherApp : Hilt_CMLauncherApp(), ReactApplication {
  /**
   * Expo's ReactNativeHostWrapper wraps the host so Expo modules receive host events; developer
   * support is off and the JS bundle entry module is "index".
   */
  override val reactNativeHost: ReactNativeHost =
      ReactNativeHostWrapper(
          this,
          object : DefaultReactNativeHost(this) {
            override fun getUseDeveloperSupport(): Boolean {
              return false
            }

            override fun getPackages(): MutableList<ReactPackage> {
              // Autolinked packages from PackageList, with CMRNPackage appended so its native
              // modules are registered as well.
              val packages = PackageList(this).packages
              packages.add(CMRNPackage())
              return packages
            }

            override fun getJSMainModuleName(): String = "index"

            override val isNewArchEnabled: Boolean = true
            override val isHermesEnabled: Boolean? = true
          },
      )

  override val reactHost: ReactHost
    get() = ReactNativeHostWrapper.createReactHost(applicationContext, reactNativeHost)

  private fun startKoin() {
    startKoin {
      configureKoin(this@CMLauncherApp, this)
    }
  }

  /**
   * The Android context is bound before the modules are loaded, so definitions that need
   * androidContext can resolve it.
   */
  private fun configureKoin(app: Context, koinApplication: KoinApplication) {
    koinApplication.androidContext(app)

    koinApplication.modules(
      appModule,
      screenshotModule,
      LogUploadModule,
      uploadModule,
    )
  }

  /**
   * The operation to initialize the third-party SDK.
   *
   * Runs only when the switch is turned on (refer to CMSwitch.ENABLE).
   */
  private fun initSdksIfReady(connection: CMDeviceConnection, hasConnectedBoScope: Boolean) {
    // observeSwitch can call this more than once with true; repeated initSdks calls are stopped by
    // the connection's own guard.
    if (hasConnectedBoScope) {
      connection.initSdks()
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }

  override fun onCreate() {
    super.onCreate()

    startKoin()
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
    // SoLoader has to be initialised before DefaultNewArchitectureEntryPoint.load(), which loads
    // its native libraries through it.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.load()

    AppHolder.app = this

    // The @Service-annotated AppScopeDiImpl in this package is the class registered for this
    // interface.
    val connection = DRouter.build(CMDeviceConnection::class.java).getService()
    connection.observeSwitch {
      initSdksIfReady(connection, it)
    }
  }
}
