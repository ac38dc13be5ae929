// Stand-in for Expo's expo.modules.ReactNativeHostWrapper (npm expo-modules-core, no Maven artifact): a
// ReactNativeHost that wraps the app's host (so Expo packages could hook in) and makes the ReactHost from it.
package expo.modules

import android.app.Application
import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost

class ReactNativeHostWrapper(application: Application, private val host: ReactNativeHost) :
    ReactNativeHost(application) {
  override fun getReactInstanceManager(): ReactInstanceManager = host.reactInstanceManager

  override fun getUseDeveloperSupport(): Boolean = host.useDeveloperSupport

  override fun getPackages(): List<ReactPackage> = host.reactInstanceManager.packages

  companion object {
    @JvmStatic
    fun createReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
        DefaultReactHost.getDefaultReactHost(context, reactNativeHost)
  }
}
