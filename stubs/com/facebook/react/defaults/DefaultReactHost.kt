// Stand-in for React Native's com.facebook.react.defaults.DefaultReactHost: makes (once) the ReactHost for a
// ReactNativeHost. The host runs the ReactNativeHost's ReactInstanceManager (see ReactInstanceManager's note).
package com.facebook.react.defaults

import android.app.Activity
import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.ReactContext

object DefaultReactHost {
  private var reactHost: ReactHost? = null

  @JvmStatic
  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost {
    return reactHost ?: InstanceManagerReactHost(reactNativeHost).also { reactHost = it }
  }

  private class InstanceManagerReactHost(private val reactNativeHost: ReactNativeHost) : ReactHost {
    override val currentReactContext: ReactContext?
      get() = reactNativeHost.reactInstanceManager.currentReactContext

    override fun start() {
      reactNativeHost.reactInstanceManager.createReactContextInBackground()
    }

    override fun onHostResume(activity: Activity?) {
      reactNativeHost.reactInstanceManager.onHostResume(activity)
    }

    override fun onHostPause(activity: Activity?) {
      reactNativeHost.reactInstanceManager.onHostPause(activity)
    }

    override fun onHostDestroy(activity: Activity?) {
      reactNativeHost.reactInstanceManager.onHostDestroy(activity)
    }
  }
}
