/*
 * Exposes one observable Int through LiveData, which holds no value until something sets it.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.lifecycle.MutableLiveData

//暂时放在这里
//todo 挂到一个合理的地方
@JvmSuppressWildcards
open class CMTabOrderListNull {
    var tabPlace = MutableLiveData<Int>()
}
