/*
 * Application-aware view model with no state or methods of its own.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PrivacyViewModel(application: Application) : AndroidViewModel(application)
