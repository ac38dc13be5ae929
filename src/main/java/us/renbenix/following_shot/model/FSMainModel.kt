/*
 * Model whose create and destroy hooks are empty; it holds no state.
 */
package us.renbenix.following_shot.model

import us.renbenix.appframwork.mpv.FwModel

class FSMainModel : FwModel() {
    override fun create() {
    }

    override fun destroy() {
    }

}
