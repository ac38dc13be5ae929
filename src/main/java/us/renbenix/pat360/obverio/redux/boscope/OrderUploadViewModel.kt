/*
 * Holds the upload flow's state in memory: a UserState store and many CMState holders that other
 * code fills and reads. login and userInfoState both return the same store object. The uploading
 * flag and the upload count use CMNotNullState with the suppliers false and 0, so they always have
 * a value. info builds a CMUserSettingsScope from the current user's uid the first time it is
 * read, and after that returns the same object.
 */
package us.renbenix.pat360.obverio.redux.boscope

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import app.model.ClickTabState
import model.DataInfo
import model.DateInfo
import model.DeviceInfo
import app.model.GoodsTips
import app.model.InfoFormat
import app.model.NamedItem
import app.model.NewOrder
import app.model.NewsCard
import app.model.NewsRecord
import app.model.OrderItem
import app.model.OrderReviseBo
import model.PreloadStatus
import app.model.PriceInfo
import app.model.RedirectQueue
import app.model.RenewBo
import app.model.ScalarFlag
import app.model.ScalarSwitch
import app.model.ScalarToggle
import app.model.UrlImage
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.NotNullStateFlow
import us.renbenix.pat360.obverio.redux.state.UserState
import us.renbenix.pat360.obverio.redux.state.asFlow

/**
 * 上传流程数据状态
 */
class OrderUploadViewModel {
    /**
     * A single UserState instance is shared by login, userInfoState and the info scope.
     */
    val store = UserState()

    /** The logged-in user, as start-up reads it. */
    val login: UserState get() = store

    val userInfoState: UserState get() = store

    /** Redirects that the API's responses ask for (CMTokenInterceptor.onRedirect). */
    val redirectState = CMState<RedirectQueue>()
    /**
     * The lazy value reads store.currentUser only on the first access of info. If the user changes
     * later, the scope is not built again.
     */
    private val infoLazy = lazy { createInfo(store) }
    val orders = CMState<List<PriceInfo>>()
    val title = CMState<String>()
    val subtitle = CMState<String>()

    val pagedOrders = CMState<Flow<PagingData<CMOrderBo>>>()

    val preloadState = CMState<PreloadStatus>()

    val selectedOrder = CMState<CMOrderBo>()
    val uploadState = CMState<ClickTabState>()
    val statusState = CMState<InfoFormat>()
    val filterState = CMState<GoodsTips>()
    val photoList = CMState<List<UrlImage>>()
    val fileInfo = CMState<RenewBo>()
    val orderReviseState = CMState<OrderReviseBo>()
    val deviceState = CMState<DeviceInfo>()
    val dateState = CMState<DateInfo>()
    val dataState = CMState<DataInfo>()

    val photoItems = CMState<List<NamedItem>>()
    val pagedPhotos = CMState<Flow<PagingData<OrderItem>>>()
    val tagList = CMState<List<NewsRecord>>()
    val progressState = CMState<NewOrder>()
    val resultState = CMState<NewsCard>()
    /** The last answers to sending a code, checking it and changing the password (the account actions). */
    val sendCodeState = CMState<ScalarFlag>()
    val checkCodeState = CMState<ScalarToggle>()
    val changePwdState = CMState<ScalarSwitch>()

    //上传状态
    private val uploadingState = CMNotNullState({ false })
    /**
     * Callers see only a flow here; they change the flag through setUploading.
     */
    val uploadingFlow: NotNullStateFlow<Boolean> get() = uploadingState.asFlow()
    fun setUploading(isUploading: Boolean) = uploadingState.update(isUploading)

    private val uploadCountState = CMNotNullState({ 0 })
    /**
     * Unlike uploadingState, this property hands out the state holder itself rather than a
     * read-only flow.
     */
    val uploadCount get() = uploadCountState

    val info get() = infoLazy.value

    companion object {
        private fun createInfo(store: UserState): CMUserSettingsScope {
            // With no current user, the uid falls back to the literal string "null", so a settings
            // scope is still created under that uid.
            return CMUserSettingsScope(uid = store.currentUser?.uid ?: "null")
        }
    }
}
