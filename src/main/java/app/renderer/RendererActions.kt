/*
 * Wraps a plain lambda in an anonymous PGRendererMethod and passes it to the SDKManager's
 * renderAction.
 */
package app.renderer

import us.renbenix.androidsdk.PGRendererMethod
import us.renbenix.mix.renderer.SDKManager

fun SDKManager.runOnRenderer(block: () -> Unit) = renderAction(object : PGRendererMethod() {
    override fun rendererAction() = block()
})
