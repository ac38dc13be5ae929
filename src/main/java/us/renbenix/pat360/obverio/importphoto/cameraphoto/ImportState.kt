package us.renbenix.pat360.obverio.importphoto.cameraphoto

import us.renbenix.pat360.obverio.cameraimport.GroupVo

/**
 * Sealed, so a when over these states must list every subclass or fall back to an else branch.
 */
sealed class ImportState {
    object Empty : ImportState()
    object Idle : ImportState()

    /**
     * The constructor is protected and the class is final, and count has no public setter, so a
     * new instance always reports 0.
     */
    class PhotoCount protected constructor() : ImportState() {
        var count: Int = 0
            private set
    }

    class Count protected constructor() : ImportState() {
        var total: Int = 0
            private set
    }

    class Progress protected constructor() : ImportState() {
        var first: Int = 0
            private set
        var second: Int = 0
            private set
        var flag: Boolean = false
            private set
    }

    class Selection protected constructor() : ImportState() {
        var position: Int = 0
            private set
        var checked: Boolean = false
            private set
    }

    class CameraTag protected constructor() : ImportState() {
        var tag: CMImportPtpCameraTag? = null
            private set
    }

    /**
     * ItemVo is the only state built with an argument, the GroupVo it carries.
     */
    class ItemVo(val photoVo: GroupVo) : ImportState()
}
