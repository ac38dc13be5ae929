package us.renbenix.pat360.obverio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.obverio.redux.action.photo.CMActionOrderFentaRio
import us.renbenix.pat360.obverio.redux.launchAction

/**
 * AI调色面板：本地的AI调色列表，订单的AI调色（新照片自动应用）
 */
class CMAIToningViewModel : ViewModel() {

    /** 本地的AI调色，按排序；面板打开时读一次 */
    val cmFentaRioList: List<CMAIToning> by lazy {
        runBlocking(Dispatchers.IO) { CMDataBase.getInstance().fentaRioDao().listAllFentaRioSuspend() }
    }

    /** 设置订单的AI调色；id和key都为空时清除（空key） */
    fun updateFentaRioSettingForOrder(fentaRioId: Int?, fentaRioKey: String? = null) {
        CMActionOrderFentaRio(fentaRioId, fentaRioKey ?: "").launchAction(viewModelScope)
    }
}
