package viewmodel

import androidx.lifecycle.ViewModel

/** The page telling a sign-up succeeded; it keeps no state of its own. */
class CMSignInCorrectViewModel : ViewModel()
