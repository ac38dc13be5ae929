/*
 * Shows a preset picker. The dialog owns a RecyclerView whose DefaultAdapter binds one row per
 * Default, and each row's clicks go back through the outer listener before the dialog dismisses
 * itself. For each row, binding decides whether its icon is a delete button, an empty area or the
 * current-selection mark, by comparing the row's uid with "system" and its id with defaultId. Rows
 * whose uid is "system" can be selected but never deleted. Each holder looks up its icon and name
 * views once, when it is created.
 */
package us.renbenix.pat360.obverio.ai.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.DefaultDialogBinding
import us.renbenix.pat360.obverio.cloudai.R
import us.renbenix.pat360.obverio.lib.api.bean.Default
import us.renbenix.pat360.widget.CMBaseAiSettingDialogFragment

/**
 * Lists the presets in list, with defaultId marking the current one. Clicking a row selects it,
 * clicking its icon deletes it, and either action closes the dialog. The list and the listener
 * live only in fields, so a dialog the fragment manager recreates closes.
 */
class CMDefaultDialog() : CMBaseAiSettingDialogFragment() {
    private var list = ArrayList<Default>()
    var defaultId = 0
        private set
    private var listener: DefaultClickListener? = null

    /**
     * Used when showing the dialog directly. The no-argument constructor leaves an empty list and
     * defaultId 0, which is what a recreated fragment gets.
     */
    constructor(list: ArrayList<Default>, defaultId: Int) : this() {
        this.list = list
        this.defaultId = defaultId
    }

    lateinit var vb: DefaultDialogBinding

    /**
     * Must be called before the view is created: a dialog without a listener closes there, as a
     * recreated one does. Both click handlers dereference the listener with !!.
     */
    fun setClickItemListener(clickItemListener: DefaultClickListener): CMDefaultDialog {
        listener = clickItemListener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vb = DefaultDialogBinding.inflate(layoutInflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (listener == null) {
            // Allowing state loss lets this dismiss run without the state-saved check that plain
            // dismiss performs.
            dismissAllowingStateLoss()
            return
        }
        vb.defaultRecyclerView.layoutManager = LinearLayoutManager(context)
        vb.defaultRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        vb.defaultRecyclerView.adapter = DefaultAdapter(list)
    }

    interface DefaultClickListener {
        fun onDefaultSelected(defaultId: Int, defaultName: String, uid: String)
        fun onDefaultDeleted(defaultItem: Default)
    }

    inner class DefaultAdapter(defaultList: List<Default>) :
        RecyclerView.Adapter<DefaultViewHolder>() {
        private val items: List<Default> = defaultList
        override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
            val itemDefault = items[position]
            holder.nameView!!.text = itemDefault.name
            // Colours and icons are set on every bind because holders are recycled. Without this,
            // a holder last used for the selected row would keep its blue text.
            holder.nameView.setTextColor(Color.parseColor("#ffffff"))

            // 如果不是系统默认为显示取消标志，可以删除，默认不可删除
            if (items[position].uid != "system") {
                holder.cancelView!!.setBackgroundResource(R.drawable.ai_default_delete)
                val view = holder.cancelView
                view.setOnClickListener { onDeleteClick(itemDefault, it) }
            } else {
                // Background 0 clears any icon a recycled holder kept. setOnClickListener(null)
                // leaves the view clickable, so isClickable is turned off explicitly.
                holder.cancelView!!.setBackgroundResource(0)
                holder.cancelView.setOnClickListener(null)
                holder.cancelView.isClickable = false
            }
            //观点是当前选中的
            if (defaultId == itemDefault.id.toInt()) {
                holder.cancelView!!.setBackgroundResource(R.drawable.ai_default_cancel)
                holder.nameView.setTextColor(Color.parseColor("#42A4FF"))
            }

            //给个选择的监听器
            val itemView = holder.itemView
            itemView.setOnClickListener { onItemClick(itemDefault, it) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return DefaultViewHolder(inflater, parent)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        private fun onDeleteClick(itemDefault: Default, view: View) {
            listener!!.onDefaultDeleted(itemDefault)   // 点击删除当前这个
            dismiss()          // 关闭
        }

        private fun onItemClick(itemDefault: Default, view: View?) {
            // Reports the id as an Int, using the same conversion that matches it against
            // defaultId, then closes the dialog.
            listener!!.onDefaultSelected(itemDefault.id.toInt(), itemDefault.name, itemDefault.uid)
            dismiss()
        }


    }

    inner class DefaultViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.default_item_dialog,
            parent,
            false
        )
    ) {
        /**
         * Looked up once in init from default_item_dialog, so binding does no view search.
         */
        val cancelView: ImageView
        val nameView: TextView

        init {
            cancelView = itemView.findViewById(R.id.default_cancel_im)
            nameView = itemView.findViewById(R.id.default_item_name_tv)
        }
    }
}
