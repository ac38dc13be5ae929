package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The Gen-C login page's state: the chosen login type, 1 for an SMS code (the first tab), 2 for a password.
 */
class CMLoginViewModel : ViewModel() {
    private val loginType = MutableLiveData(1)

    fun loginType(): MutableLiveData<Int> = loginType
}
