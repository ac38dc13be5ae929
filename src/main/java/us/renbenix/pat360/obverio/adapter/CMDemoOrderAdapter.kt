/*
 * Lists demo orders through a single binder, which is given the demo order presenter.
 */
package us.renbenix.pat360.obverio.adapter

import com.ahamed.multiviewadapter.RecyclerAdapter

import us.renbenix.pat360.obverio.binder.CMDemoOrderBinder
import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter

class CMDemoOrderAdapter(demoOrderPresenter: CMDemoOrderPresenter): RecyclerAdapter() {

    init {
        registerBinder(CMDemoOrderBinder(demoOrderPresenter))
    }
}
