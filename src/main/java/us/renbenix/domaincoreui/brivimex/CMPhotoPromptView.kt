/*
 * Shows a Compose prompt for a CMPhoto inside the classic Android view system. The photo is held
 * in Compose state, so each setCMPhoto call recomposes the CMBriviMexPrompt that reads it. The
 * content comes from a lazily built ComposeView whose Content is called from this view's own
 * Content. In edit mode the preview composable is shown instead, and init sets a sample photo.
 */
package us.renbenix.domaincoreui.brivimex

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import brivimex.CMBriviMexPrompt
import brivimex.PreCMBriviMexPrompt
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField

class CMPhotoPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state, so reads of photo during composition are tracked and assigning a new value
     * triggers recomposition.
     */
    private val photoState = mutableStateOf<CMPhoto?>(null)
    private var photo by photoState


    /**
     * Null is passed through as is to CMBriviMexPrompt.
     */
    fun setCMPhoto(photo: CMPhoto?) {
        this.photo = photo
    }

    @Composable
    override fun Content() {
        compose.Content()
    }

    private val compose by lazy {
        ComposeView(context).apply {
            setContent {
                if (isInEditMode) {
                    PreCMBriviMexPrompt()
                } else {
                    CMBriviMexPrompt(this@CMPhotoPromptView.photo)
                }
            }
        }
    }

    /**
     * Runs after photoState is initialised above, which the setCMPhoto call below depends on.
     */
    init {
        if (isInEditMode) { // 用于Preview
            val previewPhoto = CMPhoto().apply {
                photoAnomalyDetectionField = CMPhotoAnomalyDetectionField(
                    true,
                    true,
                    false,
                    false,
                    false
                )
                photoRatingField = CMPhotoRatingField(
                    true, 1
                )
            }
            setCMPhoto(previewPhoto)
        }
    }
}
