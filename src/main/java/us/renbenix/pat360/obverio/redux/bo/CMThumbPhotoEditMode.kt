/*
 * Closed set of three singleton edit modes, each carrying a display label. Each mode's data string
 * is the name of its serialized enum constant, which parseEditMode reads back.
 */
package us.renbenix.pat360.obverio.redux.bo

import androidx.annotation.Keep
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

@Keep
sealed class CMThumbPhotoEditMode(val displayName : String) : SettingValue {

    @Keep
    object PhotographerMode : CMThumbPhotoEditMode("相机拍摄") {
        override val data: String
            get() = toSerializedStr().name
    }

    @Keep
    sealed class RetoucherMode(displayName: String) : CMThumbPhotoEditMode(displayName) {
        @Keep
        object RetoucherBack : RetoucherMode("修后台图") {
            override val data: String
                get() = toSerializedStr().name
        }

        @Keep
        object RetoucherGallery : RetoucherMode("修相册图") {
            override val data: String
                get() = toSerializedStr().name
        }
    }
}
