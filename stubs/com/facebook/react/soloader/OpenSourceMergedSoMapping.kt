// Stand-in for React Native's com.facebook.react.soloader.OpenSourceMergedSoMapping: tells SoLoader which merged
// native library holds each of React Native's library names. No native library is loaded here, so every name
// maps to itself.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
  override fun mapLibName(input: String): String = input

  override fun invokeJniOnload(libraryName: String) {}
}
