/*
 * Holds the photo workflow state for the AIGC screen as read-only StateFlows backed by private
 * mutable ones. loadPhoto reads the photo from the database off the main thread and publishes it
 * with its preview path. It then chains into loadAigcUsage to get the remaining count.
 * selectMaterial and clearSelectedMaterial set the chosen material. generate later validates that
 * choice together with the photo and the order id before submitting.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.aigc.AigcGenerator
import us.renbenix.pat360.obverio.aigc.AigcUsageRepository
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * AIGC 界面照片工作流 ViewModel
 *
 * - 从 photoId 加载 [CMPhoto]
 * - 使用 [CMPhoto.previewOrgPathCompat] 作为预览原图
 * - 绑定用户选择的素材 id 并提交创作
 */
class CMAigcPhotoViewModel(application: Application) : AndroidViewModel(application) {

    private val usageRepository = AigcUsageRepository()

    private val _photo = MutableStateFlow<CMPhoto?>(null)
    val photo: StateFlow<CMPhoto?> = _photo.asStateFlow()

    private val _orgImagePath = MutableStateFlow<String?>(null)
    val orgImagePath: StateFlow<String?> = _orgImagePath.asStateFlow()

    private val _selectedMaterialId = MutableStateFlow<String?>(null)
    val selectedMaterialId: StateFlow<String?> = _selectedMaterialId.asStateFlow()

    private val _remainingCount = MutableStateFlow<Int?>(null)
    val remainingCount: StateFlow<Int?> = _remainingCount.asStateFlow()

    /**
     * The order id in the current store scope wins whenever it is not blank. The photo's order id
     * is only a fallback, and when both are missing the result is an empty string.
     */
    private fun resolveOrderId(photoOrderId: String? = null): String {
        val fromStore = CMStore.currentScope().orderId
        if (fromStore.isNotBlank()) return fromStore
        return photoOrderId.orEmpty()
    }

    /**
     * 加载照片及其预览原图路径
     */
    fun loadPhoto(photoId: Long) {
        // A non-positive id clears the photo and its path. The usage lookup that follows can then
        // use only the store's order id, because the photo has just been cleared.
        if (photoId <= 0L) {
            _photo.value = null
            _orgImagePath.value = null
            loadAigcUsage()
            return
        }
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                CMDataBase.getInstance().photoDao().select(photoId)
            }
            // If no row is found, both flows become null.
            _photo.value = loaded?.cmAutoBuildPath()
            _orgImagePath.value = loaded?.previewOrgPathCompat
            loadAigcUsage(resolveOrderId(loaded?.orderId))
        }
    }

    /**
     * 加载订单剩余的 AIGC 次数
     */
    fun loadAigcUsage(orderId: String? = null) {
        // Unlike in resolveOrderId, a non-blank argument here takes priority over the store's
        // order id.
        val resolvedOrderId = orderId?.takeIf { it.isNotBlank() }
            ?: resolveOrderId(_photo.value?.orderId)
        // A blank result clears the count instead of querying the repository.
        if (resolvedOrderId.isBlank()) {
            _remainingCount.value = null
            return
        }
        viewModelScope.launch {
            val usage = withContext(Dispatchers.IO) {
                usageRepository.getAigcUsage(resolvedOrderId)
            }
            _remainingCount.value = usage
        }
    }

    /**
     * 选择素材
     */
    fun selectMaterial(materialId: String) {
        _selectedMaterialId.value = materialId
    }

    /**
     * 清除已选素材
     */
    fun clearSelectedMaterial() {
        _selectedMaterialId.value = null
    }

    /**
     * 提交创作，失败时返回 -1
     */
    suspend fun generate(): Long {
        // Each failed check shows a toast and returns -1 without calling the generator. The checks
        // run in this order: photo loaded, positive id, material chosen, order id available.
        val photo = _photo.value ?: run {
            CMRouter.showToast("\u7167\u7247\u52a0\u8f7d\u5931\u8d25")
            return -1L
        }
        if (photo.photoId <= 0L) {
            CMRouter.showToast("\u7167\u7247\u52a0\u8f7d\u5931\u8d25")
            return -1L
        }
        val materialId = _selectedMaterialId.value
        if (materialId.isNullOrBlank()) {
            CMRouter.showToast("\u8bf7\u5148\u9009\u62e9\u7d20\u6750")
            return -1L
        }
        val orderId = resolveOrderId(photo.orderId)
        if (orderId.isBlank()) {
            CMRouter.showToast("\u76f8\u518c\u4fe1\u606f\u65e0\u6548")
            return -1L
        }
        return AigcGenerator.generate(photo.photoId, materialId, orderId)
    }
}
