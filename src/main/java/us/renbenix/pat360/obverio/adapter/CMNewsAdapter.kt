/*
 * Lists news items through a single binder, which is given the news presenter.
 */
package us.renbenix.pat360.obverio.adapter

import com.ahamed.multiviewadapter.RecyclerAdapter

import us.renbenix.pat360.obverio.binder.CMNewsItemBinder
import us.renbenix.pat360.obverio.presenter.CMNewsPresenter

class CMNewsAdapter(newsPresenter: CMNewsPresenter) : RecyclerAdapter() {
    init {
        registerBinder(CMNewsItemBinder(newsPresenter))
    }
}
