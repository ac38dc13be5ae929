package viewmodel

import androidx.lifecycle.ViewModel
import loading.LoadingHost
import loading.LoadingHostImpl

/**
 * The profile form of the login/register flow: it only shows the loading layer while the form is sent.
 */
class CompleteInformationViewModel : ViewModel(), LoadingHost by LoadingHostImpl()
