/*
 * Holds one shared instance that remembers the selected filter for each order and the transfer
 * mode, keeping them in FSPreference so they outlast the process. The selected filter is also
 * cached in memory for the most recent order id. On a cache miss, the stored JSON is matched
 * against the filters held by FilterResLoader.
 */
package us.renbenix.following_shot.model

import androidx.annotation.Keep
import android.text.TextUtils

import us.renbenix.following_shot.FSPreference
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.sdk.syncdlsc.core.TransferMode

@Keep
class FSUserPreferenceModel {
    private var mSelectedFilter: FilterResLoader.FilterInfo? = null
    private var mLastOrderId = ""
    /**
     * Read once, when the shared instance is created, from FSOrderPhotoModel's selected tag at
     * that moment.
     */
    var mSelectedTag: TagEntity = FSOrderPhotoModel.instance.getSelectedTag()
    companion object {
        val instance = FSUserPreferenceModel()
    }

    fun setSelectedFilter(selectedFilter: FilterResLoader.FilterInfo, orderId: String) {
        mSelectedFilter = selectedFilter
        mLastOrderId = orderId
        FSPreference.putSelectedFilter(selectedFilter.json, orderId)
    }

    fun getSelectedFilter(orderId: String): FilterResLoader.FilterInfo? {
        // A different order id drops the cached filter, so a filter picked for one order is never
        // returned for another.
        if (mSelectedFilter == null || mLastOrderId != orderId) {
            mLastOrderId = orderId
            mSelectedFilter = null
        } else {
            return mSelectedFilter
        }
        val selectedFilterJson = FSPreference.getSelectedFilter(orderId)
        if (TextUtils.isEmpty(selectedFilterJson)) {
            return null
        }
        // filterMap holds lists of filters. They are merged into one list, and the first filter
        // whose json equals the stored string is chosen.
        val listMapFilter = FilterResLoader.getInstance().filterMap.map {it.value}
        val listFilter = listMapFilter.flatMap {it}
        val filroeList = listFilter.filter { selectedFilterJson == it.json }
        if (filroeList.isEmpty()) {
            return null
        } else {
            mSelectedFilter = filroeList[0]
            return mSelectedFilter
        }
    }

    /**
     * just remember the specified transfer mode
     */
    fun setTransferMode(mode: TransferMode) {
        FSPreference.setMode(mode.toString())
    }

    fun getTransferMode(): TransferMode {
        val mode = FSPreference.getMode()
        // An empty stored value means no mode was saved, so PTP is the default.
        if (mode.isEmpty()) {
            return TransferMode.PTP
        }
        // valueOf throws IllegalArgumentException if the stored text is not a TransferMode name.
        return TransferMode.valueOf(mode)
    }

    fun getSelectedTagId(): String {
        return mSelectedTag.id
    }
}
