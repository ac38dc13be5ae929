package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * Registered with React Native as EnvConfigModule, the native module for the environment settings the JS app reads.
 */
class CMRNEnvConfigModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "EnvConfigModule"
}
