/*
 * Shows the AIGC photo screen for the photo whose id arrives in the intent. The photo view model
 * loads that photo, holds the selected material and remaining count, and runs generation. The
 * material view model supplies the material list after a refresh. Compose collects both models'
 * flows with lifecycle awareness and passes the selection callbacks straight to the photo view
 * model. When generation creates a clone photo, its id becomes the activity result and the screen
 * closes.
 */
package us.renbenix.pat360.obverio.ui.aigc

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import us.renbenix.pat360.obverio.viewmodel.AigcMaterialViewModel
import us.renbenix.pat360.obverio.viewmodel.CMAigcPhotoViewModel

class CMAigcPhotoActivity : AppCompatActivity() {

    private val photoViewModel: CMAigcPhotoViewModel by viewModels()
    private val materialViewModel: AigcMaterialViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields 0L, which is passed to loadPhoto unchanged.
        val photoId = intent.getLongExtra("photo_id", 0L)
        photoViewModel.loadPhoto(photoId)
        materialViewModel.refresh()

        setContent {
            val orgImagePath by photoViewModel.orgImagePath.collectAsStateWithLifecycle()
            // The initial value keeps the list empty until the materials flow first emits.
            val enabledMaterials by materialViewModel.materials.collectAsStateWithLifecycle(initialValue = emptyList())
            val selectedMaterialId by photoViewModel.selectedMaterialId.collectAsStateWithLifecycle()
            val remainingCount by photoViewModel.remainingCount.collectAsStateWithLifecycle()

            aigcPhotoScreen(
                orgImagePath = orgImagePath,
                materials = enabledMaterials,
                remainingCount = remainingCount,
                selectedMaterialId = selectedMaterialId,
                onMaterialToggled = photoViewModel::selectMaterial,
                onClearSelection = photoViewModel::clearSelectedMaterial,
                onGenerateClick = {
                    lifecycleScope.launch {
                        // Generation suspends in lifecycleScope, so destroying the activity
                        // cancels it. Zero or negative ids leave the screen open with no result
                        // set.
                        val cloneId = photoViewModel.generate()
                        // A positive id means a clone photo was created
                        if (cloneId > 0L) {
                            setResult(RESULT_OK, Intent().putExtra("result_clone_photo_id", cloneId))
                            finish()
                        }
                    }
                },
                onBack = { finish() },
            )
        }
    }

    companion object {
        fun start(context: Context, photoId: Long) {
            context.startActivity(
                Intent(context, CMAigcPhotoActivity::class.java).apply {
                    putExtra("photo_id", photoId)
                },
            )
        }
    }
}
