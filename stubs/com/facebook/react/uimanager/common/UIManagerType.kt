// Stand-in for React Native's com.facebook.react.uimanager.common.UIManagerType: which UI manager (legacy or
// Fabric) a view belongs to.
package com.facebook.react.uimanager.common

object UIManagerType {
  const val LEGACY: Int = 1
  const val FABRIC: Int = 2
}
