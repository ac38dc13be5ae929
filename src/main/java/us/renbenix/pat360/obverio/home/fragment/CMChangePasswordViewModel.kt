package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The change-password page's view model: the page keeps no state of its own (the phone and code go to the store).
 */
class CMChangePasswordViewModel(application: Application) : AndroidViewModel(application)
