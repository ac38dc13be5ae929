/*
 * Models the import screen's states as a sealed hierarchy, so a `when` over ImportState can cover
 * every variant without an else branch. Empty and Idle are singletons. The other variants carry
 * constructor values behind private setters, so outside code can only read them.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto

import us.renbenix.pat360.obverio.cameraimport.GroupVo

sealed class ImportState {
    object Empty : ImportState()
    object Idle : ImportState()

    class PhotoCount(count: Int) : ImportState() {
        var count: Int = count
            private set
    }

    class Count(total: Int) : ImportState() {
        var total: Int = total
            private set
    }

    class Progress(first: Int, second: Int, flag: Boolean) : ImportState() {
        var first: Int = first
            private set
        var second: Int = second
            private set
        var flag: Boolean = flag
            private set
    }

    class Selection(position: Int, checked: Boolean) : ImportState() {
        var position: Int = position
            private set
        var checked: Boolean = checked
            private set
    }

    class CameraTag(tag: CMImportPtpCameraTag?) : ImportState() {
        var tag: CMImportPtpCameraTag? = tag
            private set
    }

    /**
     * Unlike the other variants, ItemVo exposes its value as a plain read-only val.
     */
    class ItemVo(val photoVo: GroupVo) : ImportState()
}
