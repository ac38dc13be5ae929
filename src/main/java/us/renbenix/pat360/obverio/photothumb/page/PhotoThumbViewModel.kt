/*
 * View model for the shooting-list page, holding only a private loading state flow that starts as
 * false.
 */
package us.renbenix.pat360.obverio.photothumb.page

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PhotoThumbViewModel(application: Application) : AndroidViewModel(application) {

    private val loading = MutableStateFlow(false)
}
