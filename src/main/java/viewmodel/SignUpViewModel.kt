package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The sign-up form's picked place: the province (address) and the city (region), empty until picked. */
class SignUpViewModel : ViewModel() {
    val address = MutableLiveData("")
    val region = MutableLiveData("")
}
