/*
 * Declares an AndroidViewModel with no members of its own beyond the Application.
 */
package us.renbenix.pat360.obverio.photoselector

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class SelectorViewModel(application: Application) : AndroidViewModel(application) {

}
