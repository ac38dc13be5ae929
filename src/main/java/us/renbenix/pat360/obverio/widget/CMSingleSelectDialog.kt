/*
 * Shows a list of labelled choices in a dialog, lets the user pick one, and passes the confirmed
 * pick to the host activity's presenter. The companion builders pack the choices, optional button
 * texts and a preselected id into the arguments bundle. onViewCreated reads them back, or reads
 * the saved state after recreation, fills a DataListManager inside a SelectableAdapter, and
 * preselects the item whose id matches. The right button sends the selected item and the fragment
 * tag to the listener taken in onAttach; the left button only closes the dialog.
 */
package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.ItemBinder
import com.ahamed.multiviewadapter.ItemViewHolder
import com.ahamed.multiviewadapter.SelectableAdapter
import com.ahamed.multiviewadapter.util.ItemDecorator
import com.tencent.bugly.crashreport.CrashReport
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.ui.CMBaseActivity
import us.renbenix.pat360.widget.CMBaseDialogFragment

class CMSingleSelectDialog : CMBaseDialogFragment() {

    companion object {

        private const val SSD_LEFT_TEXT = "ssd_left_text"
        private const val SSD_RIGHT_TEXT = "ssd_right_text"
        private const val SSD_ITEM_LIST = "ssd_item_list"
        private const val SSD_SELECT_ITEM_ID = "ssd_select_item_id"

        /**
         * Sets no preselected id, so the dialog opens with nothing chosen unless an item has id
         * -1.
         */
        fun build(left: String, right: String, itemList: ArrayList<SingleSelectItem>): CMSingleSelectDialog {
            val dialog = CMSingleSelectDialog()
            val bundle = Bundle()
            bundle.putString(SSD_LEFT_TEXT, left)
            bundle.putString(SSD_RIGHT_TEXT, right)
            bundle.putParcelableArrayList(SSD_ITEM_LIST, itemList)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Leaves out the button texts, so the layout's own labels stay on both buttons.
         */
        fun buildUploadModeLiveOnly(itemId: Int): CMSingleSelectDialog {
            val dialog = CMSingleSelectDialog()
            val bundle = Bundle()
            val list = arrayListOf(SingleSelectItem("手动上传到直播", CMPref.ID_MANUEL_JPG_LIVE), SingleSelectItem("自动上传到直播", CMPref.ID_AUTO_JPG_LIVE))
            bundle.putParcelableArrayList(SSD_ITEM_LIST, list)
            bundle.putInt(SSD_SELECT_ITEM_ID, itemId)
            dialog.arguments = bundle
            return dialog
        }

        fun buildUploadMode(itemId: Int): CMSingleSelectDialog {
            val dialog = CMSingleSelectDialog()
            val bundle = Bundle()
            val list = arrayListOf(
                    SingleSelectItem("手动上传到直播", CMPref.ID_MANUEL_JPG_LIVE),
                    SingleSelectItem("自动上传到直播", CMPref.ID_AUTO_JPG_LIVE),
                    SingleSelectItem("自动上传到修图后台", CMPref.ID_AUTO_JPG_BACK)
            )
            bundle.putParcelableArrayList(SSD_ITEM_LIST, list)
            bundle.putInt(SSD_SELECT_ITEM_ID, itemId)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Uses each tag's name as the label and its id, converted with toInt, as the item id.
         */
        fun buildMoveTag(tagList: List<OrderTagEntity>): CMSingleSelectDialog {
            val dialog = CMSingleSelectDialog()
            val bundle = Bundle()
            val list = ArrayList<SingleSelectItem>()
            tagList.forEach { list.add(SingleSelectItem(it.name, it.id.toInt())) }
            bundle.putParcelableArrayList(SSD_ITEM_LIST, list)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Matches the stored quality against each item's value, not its id: for example, 95
         * matches the second item, so id 2 is preselected.
         */
        fun buildJpgBackQuality(quality: Int): CMSingleSelectDialog {
            val dialog = CMSingleSelectDialog()
            val bundle = Bundle()
            val list = arrayListOf(
                    SingleSelectItem("标准质量(90)", 1, "90"),
                    SingleSelectItem("高质量(95)", 2, "95"),
                    SingleSelectItem("超高质量(99)", 0, "99")
            )

            val selectList = list.filter { it.value.toInt() == quality }

            if (selectList.isNotEmpty()) {
                bundle.putInt(SSD_SELECT_ITEM_ID, selectList[0].id)
            } else {
                // Unknown quality: reset to 95, preselect it and report the value
                CMPref.setJpgBackQuality(95)
                bundle.putInt(SSD_SELECT_ITEM_ID, 2)
                // Reported as a handled exception to Bugly, so the app keeps running with the
                // fallback.
                CrashReport.postCatchedException(IllegalStateException(" can not find quality for $quality"))
            }

            bundle.putParcelableArrayList(SSD_ITEM_LIST, list)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var mLeftText: String? = null
    private var mRightText: String? = null
    /**
     * -1 means nothing is preselected.
     */
    private var mSelectItemId: Int = -1
    private var mListener: CMDialogClickListener? = null
    /**
     * Stays null until onViewCreated runs, which onSaveInstanceState uses to tell whether the view
     * was ever built.
     */
    private var mManager: DataListManager<SingleSelectItem>? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no view built, nothing is saved, so a later onViewCreated falls back to the
        // arguments.
        val manager = mManager ?: return
        outState.putString(SSD_LEFT_TEXT, mLeftText)
        outState.putString(SSD_RIGHT_TEXT, mRightText)
        // Saves the user's current pick rather than the initial one, so the pick survives
        // recreation; -1 if nothing is selected.
        outState.putInt(SSD_SELECT_ITEM_ID, manager.selectedItem?.id ?: -1)
        outState.putParcelableArrayList(SSD_ITEM_LIST, arguments?.getParcelableArrayList<SingleSelectItem>(SSD_ITEM_LIST))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a CMBaseActivity, or this cast throws; with no presenter, clicks on the
        // right button reach no listener.
        val mPresenter = (context as CMBaseActivity).mPresenter
        if (mPresenter != null) {
            mListener = mPresenter as CMDialogClickListener
        }
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        container?.setBackgroundColor(Color.TRANSPARENT)
        return inflater.inflate(R.layout.fragment_cmsignle_select_dialog, container, false)
    }

    /**
     * The saved state wins over the arguments only when it holds the item list, which
     * onSaveInstanceState writes only after a view existed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list : ArrayList<SingleSelectItem>
        if (savedInstanceState != null && savedInstanceState.containsKey(SSD_ITEM_LIST)) {
            mLeftText = savedInstanceState.getString(SSD_LEFT_TEXT, null)
            mRightText = savedInstanceState.getString(SSD_RIGHT_TEXT, null)
            mSelectItemId = savedInstanceState.getInt(SSD_SELECT_ITEM_ID, -1)
            list = savedInstanceState.getParcelableArrayList(SSD_ITEM_LIST)
        } else {
            // The arguments must come from one of the builders; a dialog created without them
            // fails here.
            mLeftText = arguments!!.getString(SSD_LEFT_TEXT, null)
            mRightText = arguments!!.getString(SSD_RIGHT_TEXT, null)
            mSelectItemId = arguments!!.getInt(SSD_SELECT_ITEM_ID, -1)
            list = arguments!!.getParcelableArrayList(SSD_ITEM_LIST)
        }

        // Empty or missing texts keep the layout's default button labels.
        if (!TextUtils.isEmpty(mLeftText)) {
            view.findViewById<AppCompatTextView>(R.id.cm_ssd_btn_left).text = mLeftText
        }

        if (!TextUtils.isEmpty(mRightText)) {
            view.findViewById<AppCompatTextView>(R.id.cm_ssd_btn_right).text = mRightText
        }

        val binder = SingleSelectBinder(null)
        val adapter = SelectableAdapter()
        val manager = DataListManager<SingleSelectItem>(adapter)
        mManager = manager
        adapter.addDataManager(manager)
        adapter.registerBinder(binder)
        adapter.selectionMode = 1
        manager.set(list)

        // SingleSelectItem.equals compares only ids, so the matching item is found by id alone.
        val selectIdList = list
                .filter { it.id == mSelectItemId }

        if (selectIdList.isNotEmpty()) {
            manager.setSelectedItems(selectIdList)
        }

        val usdListView = view.findViewById<RecyclerView>(R.id.cm_ssd_list)
        usdListView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        usdListView.adapter = adapter

        view.findViewById<AppCompatTextView>(R.id.cm_ssd_btn_left).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // With nothing selected, a tap does nothing and the dialog stays open.
        view.findViewById<AppCompatTextView>(R.id.cm_ssd_btn_right).setOnClickListener {
            val selectedItem = manager.selectedItem
            if (selectedItem != null) {
                // The dialog must have been shown with a tag; the tag lets one presenter tell
                // apart several dialogs that share this callback.
                mListener?.clickSingleSelectItem(view, selectedItem, tag!!)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Parcelable so the list can be stored in arguments and saved state; value carries extra data,
     * such as the quality number used by buildJpgBackQuality.
     */
    class SingleSelectItem(val text: String, val id: Int, val value : String) : Parcelable {

        /**
         * Gives an empty value, which is fine because only the quality builder parses value.
         */
        constructor(text: String, id: Int) : this(text, id, "")

        /**
         * The write order of text, id and value must match the read order in the Parcel
         * constructor below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeInt(id)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SingleSelectItem> {
            override fun createFromParcel(parcel: Parcel): SingleSelectItem {
                return SingleSelectItem(parcel)
            }

            override fun newArray(size: Int): Array<SingleSelectItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Two items are equal when their ids match, whatever their text or value.
         */
        override fun equals(other: Any?): Boolean {
            if (other != null && other is SingleSelectItem) {
                return id == other.id
            }
            return false
        }

        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
        )
    }

    class SingleSelectViewHolder(itemView: View) : ItemViewHolder<SingleSelectItem>(itemView) {
        init {
            // The adapter changes the selection state, and the binder redraws the row from it.
            itemView.setOnClickListener { toggleItemSelection() }
        }
    }

    class SingleSelectBinder(itemDecorator: ItemDecorator?) :
            ItemBinder<SingleSelectItem, SingleSelectViewHolder>(itemDecorator) {
        override fun create(inflater: LayoutInflater, parent: ViewGroup): SingleSelectViewHolder {
            val itemView = inflater.inflate(R.layout.item_single_select_dlg, parent, false)
            return SingleSelectViewHolder(itemView)
        }

        /**
         * Setting isSelected on the text view lets the layout's state-based drawables show which
         * row is chosen.
         */
        override fun bind(holder: SingleSelectViewHolder, item: SingleSelectItem) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.item_ssd_tv).isSelected = holder.isItemSelected()
            holder.itemView.findViewById<AppCompatTextView>(R.id.item_ssd_tv).text = item.text
        }

        /**
         * Accepts every item, so this binder draws every row of the adapter.
         */
        override fun canBindData(item: Any?): Boolean {
            return true
        }

    }

    /**
     * Implemented by the host activity's presenter; receives the dialog's root view, the confirmed
     * item and the dialog's tag.
     */
    interface CMDialogClickListener {
        fun clickSingleSelectItem(view: View, item: SingleSelectItem, tag: String)
    }
}
