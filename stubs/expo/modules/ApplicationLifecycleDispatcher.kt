// Stand-in for Expo's expo.modules.ApplicationLifecycleDispatcher (npm expo-modules-core, no Maven artifact):
// forwards the Application's create and configuration events to the autolinked Expo packages' listeners. No
// Expo package is autolinked into this build, so there is no listener to call.
package expo.modules

import android.app.Application
import android.content.res.Configuration

object ApplicationLifecycleDispatcher {
  @JvmStatic
  fun onApplicationCreate(application: Application) {}

  @JvmStatic
  fun onConfigurationChanged(application: Application, newConfig: Configuration) {}
}
