/*
 * An AndroidViewModel holding only the Application; it declares no members.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SessionViewModel(application: Application) : AndroidViewModel(application)
