/*
 * Shows a list of CMVip image rows followed by text rows, each held by its own DataListManager
 * with its own registered binder.
 */
package us.renbenix.pat360.obverio.adapter

import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.RecyclerAdapter

import us.renbenix.pat360.basemodule.bean.CMVip
import us.renbenix.pat360.obverio.binder.CMVipBottomBinder
import us.renbenix.pat360.obverio.binder.CMVipImgBinder

class CMVipAdapter : RecyclerAdapter() {
    private val vipImgDataManager: DataListManager<CMVip>
    private val vipBottomTextManager: DataListManager<String>

    init {
        vipImgDataManager = DataListManager(this)
        vipBottomTextManager = DataListManager(this)
        // Managers are added in this order, so image rows come before the text rows.
        addDataManager(vipImgDataManager)
        registerBinder(CMVipImgBinder())

        addDataManager(vipBottomTextManager)
        registerBinder(CMVipBottomBinder())

    }

    fun setImgData(imgList: List<CMVip>) {
        // Clearing first makes each call replace the image rows rather than append.
        vipImgDataManager.clear()
        vipImgDataManager.addAll(imgList)
    }

    fun inotBottomString() {
        // Each call appends one more text row.
        vipBottomTextManager.add("")
    }
}
