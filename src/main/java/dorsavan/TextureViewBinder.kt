/*
 * Wires a TextureView's surface lifecycle to a CoreViewModel. A new surface starts initialisation,
 * a size change releases the SDK and initialises it again at the new size, and destruction
 * releases it.
 */
package dorsavan

import android.graphics.SurfaceTexture
import android.view.TextureView

fun TextureView.bind(
    coreVM: CoreViewModel,
    photoPath: String,
    dePhoto: String,
    maxLength: Int?
) {
    surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            coreVM.initDoubleExposure(this@bind, width, height, photoPath, dePhoto, maxLength)
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            // The old SDK is released before a new one is built for the changed dimensions.
            coreVM.acquireEffect()
            coreVM.initDoubleExposure(this@bind, width, height, photoPath, dePhoto, maxLength)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            coreVM.acquireEffect()
            // Returning true tells TextureView to release the SurfaceTexture itself after this
            // callback.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }
}
