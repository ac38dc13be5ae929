/*
 * Tracks the AI toning applied to the current photo and the toning saved for that photo's order,
 * and exposes both as states and flows. Each time the current photo is emitted, the init block
 * reads the photo's saved toning from the database into toningState. The order's key setting is
 * resolved on the IO dispatcher into fentaRioState. toningMatched then compares the keys of the
 * two states. toningState only changes while CMStore.cacheState.isRemoteEnabled is true.
 */
package us.renbenix.pat360.obverio.redux.boscope

import app.model.CMPhotoFentaRioBo
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.setting.CMSLong
import us.renbenix.pat360.obverio.redux.state.setting.CMString
import us.renbenix.pat360.obverio.redux.state.setting.LongSettingState
import us.renbenix.pat360.obverio.redux.state.setting.StringSettingState
import us.renbenix.pat360.obverio.redux.state.workspace.PhotoAnomalyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import settings.SettingStore

class CMEffectScope(
	currentPhoto: PhotoAnomalyState, orderStore: SettingStore?, workSpaceCs: CoroutineScope
) {

	/**
	 * AI色调改变的广播
	 */
	val fentaRioEvents = MutableSharedFlow<CMAIToning?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)

	/**
	 * 当前照片所属订单的效果配置
	 */
	val orderMixKey: Flow<String> by lazy { createOrderMixKey(currentPhoto) }

	/**
	 * 订单保存的AI色调key
	 */
	var fentaRioKeySetting = StringSettingState(
		"order_ai_toning_key",
		::createKeySetting,
		orderStore?.reader,
		orderStore?.writer
	)
		private set

	/**
	 * 订单保存的AI色调混合度
	 */
	var fentaRioBlendSetting = LongSettingState(
		"order_ai_toning_blend",
		::createBlendSetting,
		orderStore?.reader,
		orderStore?.writer
	)
		private set

	/**
	 * 订单保存的AI色调
	 */
	val fentaRioState = CMState<CMAIToning>().also { state ->
		fentaRioKeySetting.stateFlow.map { result ->
			val data = result.getOrNull()?.data
			// An absent, empty or literal "null" key gives a null toning instead of a database
			// lookup.
			if (!data.isNullOrEmpty() && data != "null") {
				CMDataBase.getInstance().fentaRioDao().select(data)
			} else {
				null
			}
		}.flowOn(Dispatchers.IO).onEach { ai ->
			state.update(ai)
		}.launchIn(workSpaceCs)
	}

	/**
	 * 当前AI效果的状态
	 */
	val toningState = CMState<CMPhotoFentaRioBo>()

	init {
		val photoFlow = currentPhoto.flow.mapNotNull { it.getOrNull() }

		photoFlow.onEach { photo ->
			//查询照片保存的AI色调
			val photoToning = CMDataBase.getInstance()
				.photoFentaRioDao()
				.select(photo.photoId)
			// A photo with no saved toning record yields null, which clears toningState.
			val result = if (photoToning != null) {
				val fentaRio = CMDataBase.getInstance()
					.fentaRioDao()
					.select(photoToning.key)
				CMPhotoFentaRioBo(fentaRio, photoToning.blend)
			} else {
				null
			}

			updateToningState(result)

		}.distinctUntilChanged { old, photo ->
			isSamePhoto(old, photo)
		}.onEach {
			// tryEmit never suspends; with one buffer slot and DROP_LATEST, this value is
			// discarded if an earlier one is still unread.
			fentaRioEvents.tryEmit(null)
		}.launchIn(workSpaceCs)
	}

	/**
	 * 更改当前AI效果
	 */
	var onToningChanged: (CMAIToning) -> Unit = { toning ->
		handleToningChange(currentPhoto, toning)
	}
		private set

	/**
	 * 当前AI色调是否与订单保存的一致
	 */
	val toningMatched: Flow<Boolean> = combine(
		toningState.mapBoOrDefault(),
		fentaRioState.mapBoOrDefault()
	) { toning, pref ->
		toning?.fentaRio?.fentaRioKey == pref?.fentaRioKey
	}

	/**
	 * 是否是同一张图片
	 */
	private fun isSamePhoto(old: CMPhoto, photo: CMPhoto): Boolean {
		return old.photoId == photo.photoId
	}

	private fun handleToningChange(
		currentPhoto: PhotoAnomalyState, toning: CMAIToning
	) {
		// A manual choice always starts at blend 100, the same value as the default blend setting.
		updateToningState(CMPhotoFentaRioBo(toning, 100))
		val photo = currentPhoto.bo
		if (photo != null) {
			photo.photoId
		}
		toning.toString()
		// Subscribers receive the chosen toning here, while a photo switch sends null instead.
		fentaRioEvents.tryEmit(toning)
	}

	private fun updateToningState(bo: CMPhotoFentaRioBo?) {
		// While the remote flag is off, toningState keeps its previous value and the update is
		// ignored.
		if (CMStore.cacheState.isRemoteEnabled) {
			toningState.update(bo)
		}
	}

	private fun createBlendSetting(): CMSLong {
		return CMSLong("100")
	}

	private fun createKeySetting(): CMString {
		return CMString("")
	}

	/**
	 * This flow yields "Effect=Normal" when there is no photo, no order id, or the dao emits null.
	 * flatMapLatest drops the previous order's query when the photo changes.
	 */
	private fun createOrderMixKey(currentPhoto: PhotoAnomalyState): Flow<String> =
		currentPhoto.mapBoOrDefault().flatMapLatest { photo ->
			photo?.orderId?.let { orderId ->
				CMDataBase.getInstance().orderPrefDao().selectEffectFlow(orderId)
			} ?: flowOf("Effect=Normal")
		}.map { it ?: "Effect=Normal" }

	/**
	 * Because this is a set, duplicate keys count once, and a null key is stored as "none".
	 */
	private val pendingKeys = HashSet<String>()
	fun addPendingKey(key: String?) {
		pendingKeys.add(key ?: "none")
	}

	/**
	 * 返回是否有待处理的key，并清空
	 */
	fun consumePendingKeys(): Boolean {
		// The flag is captured before clearing, so a second call straight after returns false.
		val isNotEmpty = pendingKeys.isNotEmpty()
		pendingKeys.clear()
		return isNotEmpty
	}
}
