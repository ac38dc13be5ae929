package payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the purchase page's bodies under one parent: whether one of them is loading. */
class ParentViewModel : ViewModel() {
    val loading = MutableLiveData(false)
}
