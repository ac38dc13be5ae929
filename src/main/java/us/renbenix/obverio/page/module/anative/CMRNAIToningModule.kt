package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * Registered with React Native as AIToningModule, the native module for the AI toning functions of the JS app.
 */
class CMRNAIToningModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "AIToningModule"
}
