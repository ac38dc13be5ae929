// Stand-in for React Native's com.facebook.react.ReactHost: the host of one React instance. Here no JS engine
// runs; the host builds the React context and the packages' native modules and follows the activity's lifecycle.
package com.facebook.react

import android.app.Activity
import com.facebook.react.bridge.ReactContext

interface ReactHost {
  val currentReactContext: ReactContext?

  fun start()

  fun onHostResume(activity: Activity?)

  fun onHostPause(activity: Activity?)

  fun onHostDestroy(activity: Activity?)
}
