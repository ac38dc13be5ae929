/*
 * Builds a list of three sections, each filled through its own method: one top image row, the
 * charge content rows, and bottom text rows. Each section has its own data manager, paired with a
 * binder for that section's item type.
 */
package us.renbenix.pat360.obverio.adapter

import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.RecyclerAdapter

import us.renbenix.pat360.basemodule.bean.CMChargeContent
import us.renbenix.pat360.obverio.binder.CMChargeContentBinder
import us.renbenix.pat360.obverio.binder.CMChargeImgBinderNew
import us.renbenix.pat360.obverio.binder.CMChargeTextBinder
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew

class CMChargeAdapterNew(presenter: CMChargePresenterNew): RecyclerAdapter() {
    private val topImgManager         = DataListManager<Int>(this)
    private val contentManager        = DataListManager<CMChargeContent>(this)
    private val bottomTextManager     = DataListManager<String>(this)

    init {

        // Managers are added in display order, so the top image comes first and the text rows
        // last.
        this.addDataManager(topImgManager)
        registerBinder(CMChargeImgBinderNew())

        this.addDataManager(contentManager)
        registerBinder(CMChargeContentBinder(presenter))

        this.addDataManager(bottomTextManager)
        registerBinder(CMChargeTextBinder())
    }

    fun addTopImg(){
        topImgManager.clear()
        // Clearing first keeps the top section at exactly one row however often this is called; 0
        // is simply the single Int item.
        topImgManager.add(0)
    }

    fun addContent(list: List<CMChargeContent>){
        contentManager.clear()
        contentManager.addAll(list)
    }

    fun addBottomText(){
        // Nothing is cleared here, so each call appends one more bottom row.
        bottomTextManager.add("")
    }
}
