/*
 * Shows the "clear phone storage" screen, whose list of album entries is built by data binding
 * adapters from CMClearViewModel, while CMClearPresenter handles the top bar and screen actions
 * and receives the saved state through create(). The listStorageInfo adapter builds a multi-select
 * adapter on the first binding and hands its DataListManager to the view model; later bindings
 * reuse it. Entries whose finished flag is set start out selected. initAdapter is posted true on
 * every binding, and the empty-state layout waits for it before showing. A long press on the title
 * opens a confirmation dialog that deletes all photo records in the local database.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.SelectableAdapter

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMClearBinder
import us.renbenix.pat360.obverio.databinding.ActivityCmclearBinding
import us.renbenix.pat360.obverio.presenter.CMClearPresenter
import us.renbenix.pat360.obverio.viewmodel.CMClearViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMProgressViewModel
import us.renbenix.pat360.obverio.widget.CMTopBarViewModel

class CMClearActivity : CMBaseActivity() {

    /**
     * Created on first access, when it is bound to clearProgressLayer below.
     */
    val progressViewModel:CMProgressViewModel by lazy{
        ViewModelProviders.of(this).get(CMProgressViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cmDataBinding = DataBindingUtil.setContentView<ActivityCmclearBinding>(this, R.layout.activity_cmclear)
        cmDataBinding.lifecycleOwner = this
        val viewModel =  ViewModelProviders.of(this).get(CMClearViewModel::class.java)
        cmDataBinding.viewmodel = viewModel
        // The presenter gets both the view model and this activity; it is also set as the top bar
        // listener, so top bar events reach it.
        val presenter = CMClearPresenter(viewModel,this)
        cmDataBinding.presenter = presenter

        //处理标题栏事件
        val clearTopBar = cmDataBinding.clearTopBar
        clearTopBar.listener = presenter
        clearTopBar.viewmodel = ViewModelProviders.of(this).get(CMTopBarViewModel::class.java)?.apply {
            this.title.value = "清理手机空间"
        }
        // Tapping the title closes the screen directly, without going through the presenter.
        clearTopBar.cmTbTitle.setOnClickListener {
            finish()
        }

        //进度层显示
        cmDataBinding.clearProgressLayer?.viewModel = progressViewModel

        // Called after every binding has been assigned, passing the saved state through.
        presenter.create(savedInstanceState)

        cmDataBinding.clearTopBar.cmTbTitle.setOnLongClickListener {


            // The destructive clear is reached only by long-pressing the title and then confirming
            // the dialog.
            CMAlertDialog.newInstance("注意，请在官方人员指导下使用该功能：是否要清理所有缓存","清除","取消",object :CMAlertDialog.CMDialogClickListener{
                override fun clickCMDialogPost(tag: String?) {
                    CMDataBase.getInstance().photoDao().deleteAllRecord()
                    showMsg("清除成功")
                }
            }).show(supportFragmentManager,"tip_clear")

            // Returning true consumes the long press, so the title's normal click, which would
            // finish the screen, does not also fire.
            true
        }

    }

}

/**
 * With both attributes required, this runs only when the list and the view model are bound. A null
 * list returns early and leaves any existing adapter as it is.
 */
@BindingAdapter(value = ["listStorageInfo", "clearViewModel"])
fun RecyclerView.listStorageInfo(data: MutableList<CMClearViewModel.AlbumInfo>?,
                                 viewModelClear: CMClearViewModel) {
    if (data == null) return
    if (adapter == null) {
        val mAdapter = SelectableAdapter()
        val binder = CMClearBinder(mAdapter)

        val dataManager = DataListManager<CMClearViewModel.AlbumInfo>(mAdapter)
        mAdapter.addDataManager(dataManager)
        mAdapter.registerBinder(binder)

        //设置为多选模式
        mAdapter.setSelectionMode(3)

        dataManager.set(data)
        // Entries with finished set to true start out selected.
        dataManager.selectedItems = data.filter {
            it.finished
        }
        // Stored on the view model so code outside this binding can reach the same manager.
        viewModelClear.dataListManager = dataManager
        layoutManager = LinearLayoutManager(context)
        adapter = mAdapter

        //adapter初始化完成
        viewModelClear.initAdapter.postValue(true)
    } else {
        //adapter初始化完成
        viewModelClear.initAdapter.postValue(true)

        // Assumes the first data manager is the DataListManager added in the first branch; the
        // casts fail if the adapter was set up in any other way.
        val mAdapter = this.adapter as SelectableAdapter
        val dataListManager = mAdapter.dataManager[0] as DataListManager<CMClearViewModel.AlbumInfo>
        dataListManager.selectedItems = data.filter {
            it.finished
        }
        // The whole list is replaced and redrawn with notifyDataSetChanged on each later binding.
        dataListManager.set(data)
        mAdapter.notifyDataSetChanged()
    }
}

@BindingAdapter(value = ["orderNullGif"])
fun ImageView.orderNullGif(data: MutableList<CMClearViewModel.AlbumInfo>?) {
    // The empty-state background is set only for a non-null empty list and is never cleared when
    // items appear later.
    if (data != null && data.size == 0) background = ContextCompat.getDrawable(context,
            R.drawable.clear_thumb_null_order)
}

@BindingAdapter(value = ["orderAlbumInfoNull", "initAdapter"])
fun RelativeLayout.orderAlbumInfoNull(data: MutableList<CMClearViewModel.AlbumInfo>?,
                                      initAdapter: Boolean) {
    // Until the list adapter reports it is ready, visibility is left untouched. After that, 0
    // entries makes the layout VISIBLE, while null or, for example, 3 entries makes it GONE.
    if (!initAdapter) return
    if (data != null && data.size == 0) visibility = View.VISIBLE
    else visibility = View.GONE
}
