/*
 * When remote use is enabled in the store's cache state, saves the currently selected AI toning
 * item and its blend setting against the photo's id in the database. Otherwise it only validates
 * the id.
 */
package app.milevo.steps

import app.photo2.PhotoProcessor
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhotoFentaRio
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 设置 调色相关
 *
 * 需要配方 FentaRioId
 *
 */
class FentaRioStep : PhotoProcessor<TokenTimeProvider>() {
    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: TokenTimeProvider) {
        val photoId = importablePhoto.tokenTime
        // tokenTime serves as the photo id here, so null or negative values abort the step, while
        // 0 and above pass.
        if (photoId == null || photoId < 0) throw Exception("无有效 photoId ：" + photoId)
        if (CMStore.cacheState.isRemoteEnabled) {
            // 保存当前选中的 AI 调色
            val currentAITToningItem =
                CMStore.currentScope().effectScope.fentaRioState.bo
            // No row is inserted when no toning item is selected.
            if (currentAITToningItem != null) {
                CMDataBase.getInstance().photoFentaRioDao().insert(
                    CMPhotoFentaRio(
                        photoId,
                        currentAITToningItem.fentaRioId,
                        currentAITToningItem.fentaRioKey,
                        CMStore.currentScope().effectScope.fentaRioBlendSetting.bo.intValue
                    )
                )
            }
        }
    }
}
