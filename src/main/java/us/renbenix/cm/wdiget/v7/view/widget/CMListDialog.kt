/*
 * Shows a single-choice list dialog with a title, a confirm and a cancel button, and a
 * RecyclerView of strings. ListDialogBuilder puts the strings into the arguments Bundle and hands
 * the confirm callback straight to the instance. onCreate reads the strings from saved state if
 * there is any, otherwise from the arguments, and onSaveInstanceState writes them back under the
 * same keys. ListAdapter marks the row at selectedIndex and moves the mark when a row is tapped.
 * The right button passes that index to the callback and dismisses, while the left button only
 * dismisses.
 */
package us.renbenix.cm.wdiget.v7.view.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddleWithSmallIcon
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstMiddleWithSmallWhiteIcon
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14

/**
 * The alias already includes the nullable marker, so every ConfirmListener value may be null and
 * is invoked with ?.
 */
internal typealias ConfirmListener = ((
    selectedItem: Int
) -> Unit)?


class CMListDialog : CMDialogFragment() {

    private var title: String? = null
    private var rightText: String? = null
    private var leftText: String? = null
    private var items: ArrayList<String>? = null
    // Starts at 0, so the first row is shown as selected before any tap. It is not written to the
    // saved Bundle, so a recreated dialog starts at 0 again.
    private var selectedIndex = 0

    // Held only in this field, so after the fragment is recreated this is null and confirm just
    // dismisses.
    private var confirmListener: ConfirmListener = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches use the same keys. If neither source exists, the fields stay null and
        // onViewCreated leaves the layout's own text.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TITLE)
            rightText = savedInstanceState.getString(RIGHT_BUTTON)
            leftText = savedInstanceState.getString(LEFT_BUTTON)
            items = savedInstanceState.getStringArrayList(LIST_DATA_KEY)
        } else {
            arguments?.let {
                title = it.getString(TITLE)
                rightText = it.getString(RIGHT_BUTTON)
                leftText = it.getString(LEFT_BUTTON)
                items = it.getStringArrayList(LIST_DATA_KEY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_list, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TITLE, title)
        outState.putString(RIGHT_BUTTON, rightText)
        outState.putString(LEFT_BUTTON, leftText)
        outState.putStringArrayList(LIST_DATA_KEY, items)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialogTitleText = view.findViewById<View>(R.id.list_dialog_title_text)
        val leftButton = view.findViewById<CMButtonFirstMiddleWithSmallWhiteIcon>(R.id.list_left_button)
        val rightButton = view.findViewById<CMButtonFirstComBlueMiddleWithSmallIcon>(R.id.list_right_button)
        val listRv = view.findViewById<RecyclerView>(R.id.list_rv)
        listRv.layoutManager = LinearLayoutManager(context)
        listRv.overScrollMode = View.OVER_SCROLL_NEVER
        // The title view is looked up as a plain View and cast here, so the layout must declare it
        // as CMTextMiddleBlack14 or the cast throws.
        title?.let {
            (dialogTitleText as CMTextMiddleBlack14).text = it
        }
        rightText?.let {
            rightButton.text = it
        }
        leftText?.let {
            leftButton.text = it
        }
        // With null items no adapter is set, so the next line's safe call does nothing and the
        // list stays empty.
        items?.let {
            listRv.adapter = ListAdapter(it)
        }
        listRv.adapter?.notifyDataSetChanged()

        rightButton.setOnClickListener { onConfirmClicked() }
        leftButton.setOnClickListener { onCancelClicked() }
    }

    private fun onConfirmClicked() {
        // The index is passed as is, even for an empty list, where the callback receives 0.
        confirmListener?.invoke(selectedIndex)
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun getSelectedIndex(): Int {
        return selectedIndex
    }

    private fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    private inner class ListItemHolder constructor(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_dialog_list, parent, false)) {
        val icon: ImageView = itemView.findViewById(R.id.item_im)
        val label: TextView = itemView.findViewById(R.id.item_text)
    }

    private inner class ListAdapter constructor(private var items: ArrayList<String>) :
        RecyclerView.Adapter<ListItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
            return ListItemHolder(LayoutInflater.from(parent.context), parent)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
            val item = items[position]

            // For example, with selectedIndex 0, tapping row 2 sets it to 2. notifyDataSetChanged
            // then rebinds every row, so row 0 gets item_unchecked and row 2 gets item_selected.
            if (getSelectedIndex() == position) {
                holder.icon.setBackgroundResource(R.drawable.item_selected)
            } else {
                holder.icon.setBackgroundResource(R.drawable.item_unchecked)
            }

            holder.label.text = item
            // The position captured at bind time stays valid because the adapter's list is never
            // changed after the adapter is created.
            holder.itemView.setOnClickListener {
                setSelectedIndex(position)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class ListDialogBuilder {
        var title: String = ""
        var rightText: String = ""
        var leftText: String = ""
        var items: ArrayList<String> = arrayListOf()
        var confirmListener: ConfirmListener = null

        fun build(): CMListDialog {
            val listDialog = CMListDialog()
            // The callback goes on the instance rather than into the Bundle below, so it survives
            // only as long as this object does.
            listDialog.confirmListener = confirmListener
            listDialog.apply {

                val b = Bundle().apply {
                    putString(TITLE, this@ListDialogBuilder.leftText)
                    putString(
                        RIGHT_BUTTON,
                        this@ListDialogBuilder.rightText
                    )
                    putString(
                        LEFT_BUTTON,
                        this@ListDialogBuilder.title
                    )
                    putStringArrayList(
                        LIST_DATA_KEY,
                        this@ListDialogBuilder.items
                    )
                }
                // The arguments are attached before the dialog is shown, so onCreate can read them
                // on first creation.
                setArguments(b)
            }
            return listDialog
        }


    }

    companion object {
        /**
         * These keys are shared by the arguments Bundle and the saved-state Bundle, which lets
         * onCreate read either one the same way.
         */
        private const val TITLE = "title_text"
        private const val RIGHT_BUTTON = "right_text"
        private const val LEFT_BUTTON = "left_text"
        private const val LIST_DATA_KEY = "List_data"
    }

}
