package us.renbenix.pat360.obverio.photothumb.widget

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.photothumb.binding.InfoStatusBinding

class ReadStatusLauncher(
    private val model: CMInfoStatusViewModel,
    private val fragment: CMInfoStatusFragment,
    private val binding: InfoStatusBinding,
) {

    // Observes the read status for as long as the fragment's lifecycle is alive.
    fun launch() {
        // launchIn returns at once; collection is cancelled with the fragment's lifecycleScope, so
        // no Job needs to be kept.
        model.store.currentScope().photoSync.photoNameState.onEach(
            ReadInfoBinder(binding)::bind
        ).launchIn(fragment.lifecycleScope)
    }
}
