/*
 * Loads demo tab categories and, for each tab, pages of 30 demo orders from the API, and exposes
 * them through LiveData for a screen to observe. getDemoTabDataList fills mTabList and then
 * requests the first page of the tab at mClickTabPosition, so callers must set that position
 * before either method runs. getDemoTabOrderList keeps each tab's accumulated rows and its last
 * loaded page in two LRU caches keyed by tab id. Switching back to a tab reuses its cached rows,
 * and a call that is not a tab click fetches the next page.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.collection.LruCache
import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData
import us.renbenix.pat360.obverio.lib.api.bean.DemoTab
import us.renbenix.pat360.obverio.ui.CMMainActivity

/**
 * - 示例指数
 *
 */
class CMDemoOrderViewModel(application: Application) : CMBaseViewModel(application) {

    /** 示例分类 */
    var mTabList = MutableLiveData<MutableList<DemoTab>>()
    /** 指数作品 */
    var mTabOrderList = MutableLiveData<MutableList<DemoOrderData>>()
    /** 滚动到指定位置 */
    var mScrollToPosition = MutableLiveData<Int>()
    /** 外部切换到指定分类 */
    var mClickTabPosition = MutableLiveData<Int>()
    /** Cache tab list */
    var mLruTabMap = LruCache<Int, ArrayList<DemoOrderData>>(10)
    /** Cache page at tab */
    var mLruPosition = LruCache<Int, Int>(10)
    /** Swipe loading */
    var mSwipeStare = MutableLiveData<Boolean>()
    /** Is there data returned by the interface */
    var mPlaceholder = MutableLiveData<Boolean>()

    /**
     * - 获取示例分类
     */
    fun getDemoTabDataList(activity: CMMainActivity) {
        // Without a network connection no request is made and no LiveData changes.
        if (!CMHelper.isNetworkConnected(activity)) return

        // The API's suspend call, on the main thread as the Rx call's observer was; a failed
        // request or a status other than 200 posts nothing.
        viewModelScope.launch {
            val response = runCatching { CMApi.getApi().getDemoTabList() }.getOrNull()
            if (response?.status == 200) {
                        val data = mutableListOf<DemoTab>()
                        data.addAll(response.datas.list)
                        mTabList.value = data
                        // A freshly loaded tab list always triggers a tab-click load for the
                        // currently selected tab.
                        getDemoTabOrderList(activity, true)
            }
        }
    }

    /**
     * - 根据分类id获取指数模板
     */
    fun getDemoTabOrderList(activity: CMMainActivity, tabClick: Boolean) {
        if (mTabList.value == null) return
        val list = mTabList.value!!
        if (list.size == 0) return

        if (!CMHelper.isNetworkConnected(activity)) {
            mSwipeStare.value = false
            return
        }
        mSwipeStare.value = true

        // The page to request is 1 for a tab with no cached page, otherwise the cached page plus
        // one, so a cached 2 gives 3.
        var position: Int = 0
        // 存在当前文件 && 点击时，直接刷新
        if (mLruPosition.get(mTabList.value!![mClickTabPosition.value!!].id!!) != null) {
            // A tab click on a tab that is already loaded reposts its cached rows without a
            // request.
            if (tabClick) {
                mTabOrderList.postValue(mLruTabMap.get(mTabList.value!![mClickTabPosition.value!!].id!!))
                return
            } else {
                position = mLruPosition.get(mTabList.value!![mClickTabPosition.value!!].id!!)!!.plus(1)
            }
        } else position = 1

        // tabId is captured before the request, so the response is stored under the tab that asked
        // for it even if the selection changes meanwhile.
        val tabId = mTabList.value!![mClickTabPosition.value!!].id!!
        viewModelScope.launch {
            val response = runCatching {
                CMApi.getApi().getTabOrderList(position, 30, tabId.toString())
            }.getOrNull()
            if (response?.status == 200) {
                        mSwipeStare.value = false
                        // Page 1 starts a new list for the tab and replaces its older cached rows;
                        // later pages append to the cached list.
                        if (position <= 1) {
                            val data = arrayListOf<DemoOrderData>()
                            data.addAll(response.datas.result)
                            mLruTabMap.put(tabId, data)
                        } else {
                            val lruData = mLruTabMap.get(tabId)!!
                            lruData.addAll(response.datas.result)
                            mLruTabMap.put(tabId, lruData)
                        }
                        // Only the tab that is still selected updates the visible list; other tabs
                        // just fill their caches.
                        if (mTabList.value!![mClickTabPosition.value!!].id == tabId) {
                        // The scroll target is the first row of the newest page, at least 1: 60
                        // rows after page 2 give 30, and 30 rows after page 1 give 0, which
                        // becomes 1.
                        mScrollToPosition.value = (if (mLruTabMap.get(tabId)!!.size - 30 < 1)
                            1 else mLruTabMap.get(tabId)!!.size - 30)
                        // 显示列表，需处理拖动时位置
                        mTabOrderList.postValue(mLruTabMap.get(tabId))
                        }
                        // 缓存当前分类已加载的页码
                        mLruPosition.put(tabId, position)
                        if (!mPlaceholder.value!!) mPlaceholder.value = true
            } else {
                        // A failed request or a status other than 200 also sets the placeholder
                        // flag and stops the swipe indicator.
                        mPlaceholder.value = true
                        mSwipeStare.value = false
            }
        }

    }

}
