// Stand-in for React Native's com.facebook.react.ReactApplication (react-android; the RN runtime is native and
// is not on this JVM build's class path): the Application that hands out the React host.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  val reactHost: ReactHost?
    get() = null
}
