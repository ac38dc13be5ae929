// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint: load() loads the
// app's native entry point (libappmodules) through SoLoader when the new architecture is on. No native library
// can load on this JVM build, so it only records which parts were switched on.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  var fabricEnabled: Boolean = false
    private set

  var turboModulesEnabled: Boolean = false
    private set

  var bridgelessEnabled: Boolean = false
    private set

  @JvmStatic
  @JvmOverloads
  fun load(turboModulesEnabled: Boolean = true, fabricEnabled: Boolean = true, bridgelessEnabled: Boolean = true) {
    this.turboModulesEnabled = turboModulesEnabled
    this.fabricEnabled = fabricEnabled
    this.bridgelessEnabled = bridgelessEnabled
  }
}
