/*
 * Provides a popup row of three text items that reports clicks to mListener as an ItemType. The
 * apply item's enabled state lives in LiveData held by an activity-scoped ViewModel, so any code
 * using that ViewModel in the same activity can toggle it. The view's context must be a
 * FragmentActivity.
 */
package us.renbenix.pat360.obverio.widget

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import us.renbenix.pat360.obverio.CMAppConfig
import us.renbenix.pat360.obverio.R

class CMMixPopView : LinearLayout, View.OnClickListener {

    lateinit var copy: TextView
    lateinit var apply: TextView
    lateinit var saveFilter: TextView

    interface OnItemClickListener {
        fun onPopItemClick(itemType: ItemType)
    }

    enum class ItemType {
        COPY, APPLY, SAVE_FILTER
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    class MyViewModel(app: Application) : AndroidViewModel(app) {
        val enableApply: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    }

    val viewModel: MyViewModel by lazy {
        // Scoped to the activity, so every CMMixPopView in one activity shares this MyViewModel
        // and its enableApply value.
        ViewModelProviders.of(context!! as FragmentActivity).get(MyViewModel::class.java)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        copy = findViewById(R.id.cm_mix_more_copy)
        apply = findViewById(R.id.cm_mix_more_apply)
        saveFilter = findViewById(R.id.cm_mix_more_save_filter)
        // Starts enabled only when CMAppConfig.copiedEffect is non-null; setting the LiveData
        // below pushes that state to all sharing views.
        apply.isEnabled = CMAppConfig.copiedEffect != null
        enableApplyObserver = Observer<Boolean> {
            apply.isEnabled = it == true
        }
        viewModel.enableApply.observe(context as FragmentActivity, enableApplyObserver!!)
        viewModel.enableApply.value = apply.isEnabled
        copy.setOnClickListener(this)
        apply.setOnClickListener(this)
        saveFilter.setOnClickListener(this)
    }

    /**
     * Null until onFinishInflate runs, so attach and detach skip registration until then.
     */
    private var enableApplyObserver: Observer<Boolean>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach removed the observer; LiveData accepts the same observer
        // again with the same owner.
        enableApplyObserver?.let { viewModel.enableApply.observe(context as FragmentActivity, it) }
    }

    override fun onDetachedFromWindow() {
        // A detached view stops receiving enable updates until it is attached again.
        enableApplyObserver?.let { viewModel.enableApply.removeObserver(it) }
        super.onDetachedFromWindow()
    }

    var mListener: OnItemClickListener? = null
    override fun onClick(v: View) {
        when (v) {
            copy -> mListener?.onPopItemClick(ItemType.COPY)
            apply -> mListener?.onPopItemClick(ItemType.APPLY)
            saveFilter -> mListener?.onPopItemClick(ItemType.SAVE_FILTER)
        }
    }
}
