/*
 * Holds filter lists for a filter screen as LiveData. The default and favorite lists come from
 * BeautyModelFacade, and the custom list is derived from the default one, so loadFilterAllList
 * must run before loadCustomFilterList.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Activity
import android.app.Application

import androidx.lifecycle.MutableLiveData

import us.renbenix.old.mix.effects.model.entity.CompositeEffect
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade

/**
 * - 滤镜
 *
 */
class CMFilterViewModel(application: Application) : CMBaseViewModel(application) {

    var photoPath = MutableLiveData<String>()
    var photoId = MutableLiveData<Long>()
    var mixKey = MutableLiveData<String>()
    // 默认滤镜列表
    val filterDefaultList = MutableLiveData<MutableList<CompositeEffect>>()
    // 自定义滤镜列表
    val filterCustomList = MutableLiveData<MutableList<CompositeEffect>>()
    // Mixfilter favorite
    val filterFavoriteList = MutableLiveData<MutableList<CompositeEffect>>()

    /**
     * - 获取默认滤镜列表
     */
    fun loadFilterAllList(activity: Activity) {
        filterDefaultList.value = BeautyModelFacade.getCompositeEffectList(activity)
    }

    /**
     * - Load Favorite MixFilter
     */
    fun loadFavoriteFilterList(activity: Activity) {
        filterFavoriteList.value = BeautyModelFacade.getFavoriteCompositeEffectList(activity)
    }

    /**
     * - 获取自定义滤镜列表
     */
    fun loadCustomFilterList() {
        val loadCustomList = arrayListOf<CompositeEffect>()
        // The default list must already be set; if it is empty, the custom list ends up empty.
        filterDefaultList.value!!.let {
            if (it.isEmpty()) return@let
            it.forEach { effect ->
                if ("mine" == effect.packKey) {
                    loadCustomList.add(effect)
                }
            }
        }
        // A new list is set even when nothing matched, so observers always receive a value.
        filterCustomList.value = loadCustomList
    }

}
