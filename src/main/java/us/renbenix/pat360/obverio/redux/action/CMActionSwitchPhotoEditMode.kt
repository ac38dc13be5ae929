/*
 * Stores the new photo edit mode in the current scope's persistence and runs CMActionShowPhoto. It
 * then reconciles the post-processing source with the transition. Photographer to retoucher
 * restores the source saved beforehand. Retoucher to photographer reapplies the current source.
 * Any switch into a retoucher mode disables auto fix and changes the source to AUTO.
 */
package us.renbenix.pat360.obverio.redux.action

import kotlin.reflect.full.isSubclassOf
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMActionSwitchPhotoEditMode(private val nextMode: CMThumbPhotoEditMode) : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val preMode = store.currentScope().persistence.photoEditModeState.currentValue
        // Read before the mode update, so that the photographer-to-retoucher rule below can put
        // this earlier value back.
        val preProcessingSource = store.currentScope().persistence.postProcessingState.currentValue
        store.currentScope().persistence.photoEditModeState.update(nextMode)
        CMActionShowPhoto().collectBlocking()
        if (preMode == CMThumbPhotoEditMode.PhotographerMode && nextMode::class.isSubclassOf(CMThumbPhotoEditMode.RetoucherMode::class)) {
            /*
             * 在两种模式间互相切换是不会修改后处理选项的.
             */
            store.currentScope().persistence.postProcessingState.update(preProcessingSource)
        }
        if (preMode::class.isSubclassOf(CMThumbPhotoEditMode.RetoucherMode::class) && nextMode == CMThumbPhotoEditMode.PhotographerMode) {
            /*
             * 切回摄影师模式时, 重新应用当前的后处理来源.
             */
            store.currentScope().persistence.postProcessingState.bo?.also {
                CMActionChangeProcessingSource(it).collectBlocking()
            }
        }
        // This runs after the first rule as well. A photographer-to-retoucher switch therefore
        // ends with the source at AUTO, not at the restored value.
        if (nextMode::class.isSubclassOf(CMThumbPhotoEditMode.RetoucherMode::class)) {
            /*
             * 切换到修图师模式后, 后处理来源重置为自动.
             */
            store.currentScope().persistence.autoFixState.setEnabled(false)
            CMActionChangeProcessingSource(CMPostProcessingSource.AUTO).collectBlocking()
        }
        return CMResult(Unit)
    }
}
