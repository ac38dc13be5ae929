/*
 * Stateless view model type used by CMUserMoreFragment; it adds nothing to AndroidViewModel.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class UserMoreViewModel(application: Application) : AndroidViewModel(application)
