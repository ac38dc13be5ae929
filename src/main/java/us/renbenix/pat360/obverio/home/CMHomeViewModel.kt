/*
 * Home view model whose companion holds a static close-home event flow; its single buffer slot
 * holds one pending event for a slow collector.
 */
package us.renbenix.pat360.obverio.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class CMHomeViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        val closeHomePageEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }

}
