/*
 * An application-scoped view model that holds no state of its own.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class AppViewModel(
    application: Application,
) : AndroidViewModel(application) {
}
