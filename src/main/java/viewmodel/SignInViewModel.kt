package viewmodel

import androidx.lifecycle.ViewModel

/** The sign-up's first page (mobile and code); it keeps no state of its own. */
class SignInViewModel : ViewModel()
