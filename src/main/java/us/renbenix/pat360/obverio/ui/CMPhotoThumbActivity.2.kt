package us.renbenix.pat360.obverio.ui

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.util.PayloadProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.silmood.bindapter.Bindapter
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.text.DecimalFormat
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMAppConfig
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbAdapter
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbBinder
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbListAdapter
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbListBinder
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter
import us.renbenix.pat360.obverio.view.RVEmptyObserver
import us.renbenix.pat360.obverio.view.VpSwipeRefreshLayout
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment

@BindingAdapter("selectListMode", "selectList")
fun selectListMode(recyclerView: RecyclerView, selectMode: Boolean, handler: CMPhotoThumbPresenter) {
    // The selection state of the uploading tab decides which adapter owns this list. The
    // list-style functions act only while it is selected, and the grid-style functions only while
    // it is not. The adapter casts depend on this pairing.
    if (!handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (recyclerView.adapter == null) {
        return
    }
    (recyclerView.adapter as CMPhotoThumbListAdapter).let {
        // 3: multiple selection, -1: no selection
        if (selectMode) {
            it.setSelectionMode(3)
        } else {
            it.setSelectionMode(-1)
            // Selections are cleared on leaving select mode so no row keeps its checked state into
            // the next selection.
            for (dataManager in it.dataManager) {
                dataManager.clearSelectedItems()
            }
        }
        it.notifyDataSetChanged()
    }
}

@BindingAdapter("selectMode", "select")
fun selectMode(recyclerView: RecyclerView, selectMode: Boolean, handler: CMPhotoThumbPresenter) {
    if (handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (recyclerView.adapter == null) {
        return
    }
    (recyclerView.adapter as CMPhotoThumbAdapter).let {
        // 3: multiple selection, -1: no selection
        if (selectMode) {
            it.setSelectionMode(3)
        } else {
            it.setSelectionMode(-1)
            for (dataManager in it.dataManager) {
                dataManager.clearSelectedItems()
            }
        }
        it.notifyDataSetChanged()
    }
}


@BindingAdapter("showPhotoThumb", "photoThumbClick", "photoThumbUploadMode")
fun showPhotoThumb(recyclerView: RecyclerView, photoList: List<CMPhoto>?, handler: CMPhotoThumbPresenter, uploadState: CMPhoto.UploadState?) {
    if (handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (photoList == null) {
        return
    }
    val adapter = recyclerView.adapter
    if (adapter == null) {
        val adapter = CMPhotoThumbAdapter()
        val binder = CMPhotoThumbBinder(adapter, handler);
        val payloadProvider = object : PayloadProvider<CMPhoto>() {
            // Only the fields compared by equalsInPhotoThumb decide whether a row is rebound. A
            // change to any other field of CMPhoto leaves the row as it was drawn.
            override fun areContentsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.equalsInPhotoThumb(newItem)
            }

            // A null payload makes a changed row rebind in full rather than partially.
            override fun getChangePayload(oldItem: CMPhoto, newItem: CMPhoto): Any? {
                return null
            }
        }

        val manager = DataListManager<CMPhoto>(adapter, payloadProvider);
        adapter.addDataManager(manager);
        adapter.registerBinder(binder);
        // null, UPLOADING and OK all map to a code that sets uploadMode to true. Any other state
        // gives 0 and false.
        val uploadMode = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = uploadMode == -1 || uploadMode == 1 || uploadMode == 2
        // This throws if fixModel has no value yet, so fixModel must be set before the list is
        // first bound.
        adapter.fixModel = (handler.viewModel as CMPhotoThumbViewModel).fixModel.value!!
        adapter.isUploaded = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected
        manager.set(photoList)
        // Any change in the multi-selection redraws every row so all check marks stay in step.
        manager.setMultiSelectionChangedListener { adapter.notifyDataSetChanged() }
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = adapter
        val activity = recyclerView.context as Activity
        // Empty-view visibility is set once here. After that the observer registered below keeps
        // it in step with later data changes.
        if (photoList.isEmpty()){
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.VISIBLE

        }else{
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.INVISIBLE
        }
        val observer = RVEmptyObserver(recyclerView, activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view))
        observer.setGifResId(R.drawable.photo_thumb_default)
        observer.setGifView(activity.findViewById<ImageView>(R.id.ac_photo_thumb_default))
        observer.checkIfEmpty()
        adapter.registerAdapterDataObserver(observer);
        (((recyclerView.context as CMPhotoThumbActivity).presenter_2.viewModel) as CMPhotoThumbViewModel).setPhotoListManager(manager)
    } else {
        val adapter = recyclerView.adapter as CMPhotoThumbAdapter
        // The adapter is built with a single data manager, so index 0 is always that manager.
        val manager = adapter.dataManager[0] as DataListManager<CMPhoto> // this manager is the one set to the adapter.
        // The old flag values are captured before they are overwritten so the comparison below can
        // see whether any of them changed.
        val uploadMode = adapter.uploadMode
        val oldUploadState = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = oldUploadState == -1 || oldUploadState == 1 || oldUploadState == 2
        val oldFixModel = adapter.fixModel
        adapter.fixModel = (handler.viewModel as CMPhotoThumbViewModel).fixModel.value!!
        val oldUploaded = adapter.isUploaded
        adapter.isUploaded = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected
        // The count is read before manager.set so the check below can tell that exactly one photo
        // was added. For example, 10 shown and a new list of 11 scrolls to position 10, the new
        // last photo. A list that grows by two or more does not scroll.
        val itemCount = adapter.itemCount
        manager.set(photoList);
        (handler.viewModel as CMPhotoThumbViewModel).setPhotoListManager(manager);
        if (CMAppConfig.isAutoScroll() && photoList.size == (itemCount + 1)) {
            recyclerView.scrollToPosition(photoList.size-1);
        }
        // manager.set only rebinds rows whose content differs by equalsInPhotoThumb. The three
        // flags change how every row is drawn, so the whole list is redrawn, but only when one of
        // them actually changed.
        if(uploadMode!=adapter.uploadMode || oldFixModel!=adapter.fixModel || oldUploaded!=adapter.isUploaded){
            adapter.notifyDataSetChanged()
        }
    }
}


@BindingAdapter("showPhotoListThumb", "photoListThumbClick", "photoListThumbUploadMode")
fun showPhotoListThumb(recyclerView: RecyclerView, photoList: List<CMPhoto>?, handler: CMPhotoThumbPresenter, uploadState: CMPhoto.UploadState?) {
    if (!handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (photoList == null) {
        return
    }
    val adapter = recyclerView.adapter
    if (adapter == null) {
        val adapter = CMPhotoThumbListAdapter()
        val binder = CMPhotoThumbListBinder(adapter, handler);
        val payloadProvider = object : PayloadProvider<CMPhoto>() {
            override fun areContentsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.equalsInPhotoThumb(newItem);
            }

            override fun getChangePayload(oldItem: CMPhoto, newItem: CMPhoto): Any? {
                return null
            }
        }
        val manager = DataListManager<CMPhoto>(adapter, payloadProvider);
        adapter.addDataManager(manager);
        adapter.registerBinder(binder);
        val uploadMode = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = uploadMode == -1 || uploadMode == 1 || uploadMode == 2
        adapter.fixModel = (handler.viewModel as CMPhotoThumbViewModel).fixModel.value!!
        adapter.isUploading = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected
        manager.set(photoList)
        manager.setMultiSelectionChangedListener { adapter.notifyDataSetChanged() }
        //创建layoutmanager
        val mLayoutManager = LinearLayoutManager(recyclerView.context)
        //设置为垂直布局，这也是默认的
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL;
        recyclerView.layoutManager = mLayoutManager;

        recyclerView.adapter = adapter
        val activity = recyclerView.context as Activity
        if (photoList.isEmpty()){
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.VISIBLE

        }else{
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.INVISIBLE
        }
        val observer = RVEmptyObserver(recyclerView, activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view))
        observer.setGifResId(R.drawable.photo_thumb_default)
        observer.setGifView(activity.findViewById<ImageView>(R.id.ac_photo_thumb_default))
        observer.checkIfEmpty()
        adapter.registerAdapterDataObserver(observer);
        (((recyclerView.context as CMPhotoThumbActivity).presenter_2.viewModel) as CMPhotoThumbViewModel).setPhotoListManager(manager)
    } else {
        val adapter = recyclerView.adapter as CMPhotoThumbListAdapter
        val manager = adapter.dataManager[0] as DataListManager<CMPhoto> // this manager is the one set to the adapter.
        val uploadMode = adapter.uploadMode
        val changeUploadState = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = changeUploadState == -1 || changeUploadState == 1 || changeUploadState == 2
        val oldFixModel = adapter.fixModel
        adapter.fixModel = (handler.viewModel as CMPhotoThumbViewModel).fixModel.value!!
        val oldUploading = adapter.isUploading
        adapter.isUploading = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected
        val itemCount = adapter.itemCount
        manager.set(photoList);
        (handler.viewModel as CMPhotoThumbViewModel).setPhotoListManager(manager);
        if (CMAppConfig.isAutoScroll() && photoList.size == (itemCount + 1)) {
            recyclerView.scrollToPosition(photoList.size-1);
        }
        if(uploadMode!=adapter.uploadMode || oldFixModel!=adapter.fixModel || oldUploading!=adapter.isUploading){
            adapter.notifyDataSetChanged()
        }
    }
}


@BindingAdapter("loadPhotoThumb")
fun loadPhotoUrl(imageView: AppCompatImageView, photo: CMPhoto?) {
    if (photo == null) {
        BSLog.e("url is null !!")
        CrashReport.postCatchedException(Throwable("url is null !!"))
        return
    } else {
        val path = if (photo.filterStatePreview == CMPhoto.FilterState.OK) {
            photo.previewPath
        } else {
            photo.previewOrgPathCompat
        }

        val file = File(path)
        val options = RequestOptions()
                .centerCrop()
                .error(R.drawable.cm_photo_broken_s)
                .signature(ObjectKey(file.lastModified()))
        Glide.with(imageView.context)
                .applyDefaultRequestOptions(options)
                .load(file)
                .into(imageView)
    }

}


@BindingAdapter("showTags", "clickTag", "currentTag")
fun showTags(recyclerView: RecyclerView, list: MutableList<OrderTagEntity>?, presenter: CMPhotoThumbPresenter, currentTagId: String?) {
    // The tag bar appears only with two or more tags. With null, empty or a single tag it is GONE.
    if (list != null && list.size > 1) {
        recyclerView.visibility = View.VISIBLE
        // The shared listeners are removed before being added again below, so repeated bindings
        // never stack duplicate click or attach callbacks.
        recyclerView.removeOnItemTouchListener(presenter.tagOnItemClickListener)
        recyclerView.removeOnChildAttachStateChangeListener(presenter.tagChildAttachStateChangeListener)
        val adapter = recyclerView.adapter
        if (adapter == null) {
            val adapter = Bindapter<OrderTagEntity>(R.layout.item_thumb_tag, 23)
            val manager = LinearLayoutManager(recyclerView.context)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            manager.isSmoothScrollbarEnabled = true
            manager.isAutoMeasureEnabled = true
            adapter.replaceItems(list)
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        } else {
            val bindapter = adapter as Bindapter<OrderTagEntity>
            // This depends on Bindapter having a declared field named "items". If that field is
            // renamed, getDeclaredField throws NoSuchFieldException.
            val declaredField = adapter::class.java.getDeclaredField("items")
            declaredField.isAccessible = true
            (declaredField.get(adapter) as MutableList<OrderTagEntity>).let {
                it.clear()
                it.addAll(list)
            }
            bindapter.replaceItems(list)
        }
        // The listener runs once after the next layout and then removes itself.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (list.size > 1) {
                    recyclerView.visibility = View.VISIBLE
                    if (currentTagId != null) {
                        try {
                            var items = list.filter {
                                it.id == currentTagId
                            }
                            if (items.isNotEmpty() && list.isNotEmpty()) {
                                list.indexOf(items[0])
                            }
                        } catch (e: Exception) {
                            BSLog.e(e)
                            CrashReport.postCatchedException(e)
                        }
                    }
                } else {
                    recyclerView.visibility = View.INVISIBLE
                }
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        recyclerView.addOnItemTouchListener(presenter.tagOnItemClickListener)
        recyclerView.addOnChildAttachStateChangeListener(presenter.tagChildAttachStateChangeListener)
    } else {
        recyclerView.visibility = View.GONE
    }
}


@BindingAdapter("clickBottomNavigationView")
fun clickBottomNavigationView(bottomNavigationView: BottomNavigationView, presenter: CMPhotoThumbPresenter) {
    // Returning true lets the tapped item show as selected. Every tab tap goes to the same
    // clickTab handler.
    bottomNavigationView.setOnNavigationItemSelectedListener { item ->
        presenter.clickTab()
        true
    }
}


@BindingAdapter("textByManageTypeL")
fun setTextByManageTypeL(textView: TextView, menu: CMPhotoListDialogFragment.Menu?) {
    if (menu == null) {
        return
    }
    when (menu.id) {
        // Every menu other than IDLE shows the same left label. IDLE and unknown ids leave the
        // text unchanged.
        CMPhotoListDialogFragment.MenuId.UPLOAD_RAW -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG_LIVE -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.MOVE_TAG -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.DELETE_PHOTO -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.IDLE -> {
        }
        else -> {
        }
    }
}

@BindingAdapter("textByManageTypeR")
fun setTextByManageTypeR(textView: TextView, menu: CMPhotoListDialogFragment.Menu?) {
    if (menu == null) {
        return
    }
    textView.setText(menu.text)
}

@BindingAdapter("photoThumbBottomActionBar")
fun setPhotoThumbBottomActionBar(view: View, menu: CMPhotoListDialogFragment.Menu?) {
    if (menu == null) {
        return
    }
    // IDLE hides the bar with INVISIBLE, so it keeps its space. Unknown ids leave visibility as it
    // was.
    when (menu.id) {
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.UPLOAD_RAW -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG_LIVE -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.MOVE_TAG -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.DELETE_PHOTO -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.IDLE -> {
            view.visibility =View.INVISIBLE
        }
        else -> {
        }
    }
}
@BindingAdapter("setNullPhotoImg","setUsbChanged")
fun setNullPhotoImg(imageView: ImageView, bottomTabState: Int, usbChanged:Boolean){
    // bottomTabState runs from 0 to 3. Other values leave the background unchanged. Only tab 0
    // picks its image from the USB state.
    when (bottomTabState) {
        0 -> {
            if(usbChanged){
                imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.photo_thumb_usb_changed_ok)
            }else{
                imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.photo_thumb_usb_changed_no)
            }

        }
        1 -> {
            imageView.background =ContextCompat.getDrawable(imageView.context,R.drawable.order_upload_tab_uploaded_icon)
        }
        2 -> {
            imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.order_upload_ing_tab_icon)
        }
        3 -> {
            imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.order_upload_tab_none_icon)
        }
    }
}
@BindingAdapter("setNullPhotoText","usbChanged")
fun setNullPhotoText(textView: TextView, bottomTabState: Int,usbChanged:Boolean){
    when (bottomTabState) {
        0 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            if(usbChanged){
                textView.text ="按下快门即可同步照片\n请调整相机时间和现实时间保持一致\n避免因为时间不准确导致排序错乱"
            }else{
                textView.text ="相机与手机未连接，无法实时同步照片\n请调整相机时间和现实时间保持一致\n避免因为时间不准确导致排序错乱"
            }

        }
        1 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            textView.text = "没有未上传的照片"
        }
        2 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            textView.text = "没有上传中的图片"
        }
        3 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            textView.text = "没有已上传的照片"
        }
    }
}


@BindingAdapter("photoClickStare","photoLost")
fun photoClickStare(constraintLayout: ConstraintLayout, stare:Boolean, photoList: List<CMPhoto>?){
    if(photoList==null){
        return
    }
    if(stare&&!photoList.isEmpty()){
        constraintLayout.visibility = View.GONE
    }else{
        constraintLayout.visibility = View.GONE

    }
}

@BindingAdapter("orderSettingClick", "usbStare", "photoList")
fun orderSettingClick(constraintLayout: ConstraintLayout, clickStare:Boolean,usbStare:Boolean, photoList: List<CMPhoto>?){
    if(photoList==null){
        return
    }
    // In this branch, when USB is connected or there are photos, only the preference is cleared
    // and visibility is not touched.
    if(clickStare){
        if(usbStare || !photoList.isEmpty()){
            CMPref.setNewOrderSettingOrderClick(false, CMUserManager.getInstance().user.uid)
        }else{
            constraintLayout.visibility = View.GONE

        }
    }else{
        constraintLayout.visibility = View.GONE
    }

}
@BindingAdapter("threeNewText")
fun threeNewText(textView: TextView,viewModel: CMPhotoThumbViewModel){
    // fixModel 0 and 1 have hints. Null or any other value leaves the text unchanged.
    when(viewModel.fixModel.value){
        0->{
            textView.text = "点击进入照片编辑"
        }
        1->{
            textView.text = "点击进入大图"
        }
    }

}

@BindingAdapter("uploadPhotoList", "usbChanged")
fun uploadPhotoList(linearLayout: RelativeLayout,  bottomTabState: Int,usbChanged:Boolean){
    when (bottomTabState) {
        0 -> {
            // Tab 0 shows this layout only while usbChanged is false. Every other tab hides it.
            if(usbChanged) {
                linearLayout.visibility = View.GONE
            }else linearLayout.visibility = View.VISIBLE

        }
        1 -> {
            linearLayout.visibility = View.GONE
        }
        2 -> {
            linearLayout.visibility = View.GONE
        }
        3 -> {
            linearLayout.visibility = View.GONE
        }
    }
}

@BindingAdapter("lockScreenChanged")
fun lockScreenChanged(relativeLayout: RelativeLayout,  bottomTabState: Int){
    when (bottomTabState) {
        0 -> {
            relativeLayout.visibility = View.VISIBLE
        }
        1 -> {
            relativeLayout.visibility = View.GONE
        }
        2 -> {
            relativeLayout.visibility = View.GONE
        }
        3 -> {
            relativeLayout.visibility = View.GONE
        }
    }
}
@BindingAdapter("refreshTag")
fun refreshTag( swipeRefreshLayout: VpSwipeRefreshLayout, presenter: CMPhotoThumbPresenter?){
    // The refresh listener is set only while the "all" tab is selected. Otherwise any listener
    // already set stays in place.
    if(presenter!=null&&presenter.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected){
        swipeRefreshLayout.setOnRefreshListener{
            presenter.updateTag()

        }
    }else{
        return
    }
}

@BindingAdapter("tagUpdateView")
fun tagUpdateView( swipeRefreshLayout: VpSwipeRefreshLayout, tagUpdate:Boolean?){
    if(tagUpdate==null){
        return
    }
    // A null value leaves the refresh indicator in its current state.
    swipeRefreshLayout.isRefreshing =tagUpdate

}
@BindingAdapter("showSelectMode")
fun showSelectMode(view: View, selectMode:Boolean?){
    // Null leaves visibility unchanged. The view is shown only outside select mode.
    if(selectMode!=null)
    if(!selectMode){
        view.visibility = View.VISIBLE
    }else{
        view.visibility = View.GONE
    }
}

@BindingAdapter("showPhotoName", "photoName", "isUploading")
fun showPhotoName(textView: TextView,photo: CMPhoto?,handler:CMPhotoThumbPresenter,isUploading:Boolean){
    if (!isUploading) {
        return
    }
    if(photo==null){
        return
    }

    textView.text = Html.fromHtml("<b><font color=\'#333333\'>照片名：</font></b><b><font color=\'#A2A2A2\'>" +
            photo.name
            + "</font></b>")

}
@BindingAdapter("showPhotoSize", "photoSize","isUploading")
fun showPhotoSize(textView: TextView,photo: CMPhoto?,fixModel:Int,isUploading:Boolean){
    if (!isUploading) {
        return
    }
    if(photo==null){
        return
    }
    // With inJustDecodeBounds only the header is read, so no pixel memory is allocated. decodeFile
    // then returns null but fills outWidth and outHeight, giving for example "4000*3000".
    var options = BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    var size = ""
    // fixModel 0 measures the effect file, and any other value measures the destination file. A
    // missing file leaves the size empty.
    if(fixModel==0){
        val file = File(photo.effectPath)
        if (file.exists()) {
            BitmapFactory.decodeFile(photo.effectPath, options);
            size= "${options.outWidth}*${options.outHeight}"
        }
    }else{
        val file = File(photo.dstPath)
        if (file.exists()) {
            BitmapFactory.decodeFile(photo.dstPath, options);
            size= "${options.outWidth}*${options.outHeight}"
        }
    }
    textView.text = Html.fromHtml("<b><font color=\'#333333\'>照片尺寸：</font></b><b><font color=\'#A2A2A2\'>" +size + "</font></b>")
}

@BindingAdapter("showPhotoLength", "photoLength","isUploading")
fun showPhotoLength(textView: TextView,photo: CMPhoto?,fixModel:Int,isUploading:Boolean){
    if (!isUploading) {
        return
    }
    if(photo==null){
        return
    }
    val length:String
    val file = if(fixModel==0){
        File(photo.effectPath)
    }else{
        File(photo.dstPath)
    }
        length = if (file.exists()) {
            // The byte count is divided by 1024 as an integer before the float division, so any
            // remainder under 1 KB is dropped. For example, 5,767,168 bytes gives 5632 and then
            // 5.5.
            CMUtils.formatDecimal1(file.length()/1024/1024.0f,DecimalFormat("0.00")) + "M"
        }  else ""
    textView.text = Html.fromHtml("<b><font color=\'#333333\'>照片体积：</font></b><b><font color=\'#A2A2A2\'>" +length + "</font></b>")
}



@BindingAdapter("photoNameCoder")
fun photoNameCoder(textView: TextView,photo: CMPhoto?){
    if(photo ==null){
        return
    }
    // Names of 15 or more characters keep the first 4 and the last 8 around "...", so the result
    // is 15 characters. For example, "ABCDEFGHIJKLMNOP.JPG" becomes "ABCD...MNOP.JPG". Shorter
    // names are shown whole.
    if(photo.name.length>=15){
        textView.text =photo.name.substring(0,4)+"..."+ photo.name.subSequence(photo.name.length-8,photo.name.length).toString()
    }else{
        textView.text =photo.name
    }

}
