package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * Registered with React Native as AlbumListModule, the native module for the album list of the JS app.
 */
class CMRNAlbumListModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "AlbumListModule"
}
