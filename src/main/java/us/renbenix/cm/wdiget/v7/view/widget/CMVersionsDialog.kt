/*
 * Shows a dialog with a version label, a scrolling list of change notes and a link to the update
 * history. VersionsDialogBuilder creates the fragment, hands it the history callback directly, and
 * puts the note list and version name into arguments. onCreate restores them from the saved Bundle
 * or from arguments, and onSaveInstanceState writes them back. onCreateView inflates the binding
 * into vb, and onViewCreated, which must run after it, attaches VersionsAdapter to the list and
 * wires the history text and the close icon. Pressing the history text runs the callback and then
 * dismisses, while the close icon only dismisses.
 */
package us.renbenix.cm.wdiget.v7.view.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DialogVersionsBinding
import us.renbenix.cm.wdiget.v7.R

/**
 * 版本介绍弹窗
 */
class CMVersionsDialog : CMDialogFragment() {
    /**
     * Held only in memory. When it is null, pressing the history text just dismisses the dialog.
     */
    private var historyClickListener: (() -> Unit)? = null

    private var versionName = ""
    private var versions: ArrayList<String>? = null

    /**
     * Assigned in onCreateView. Reading it earlier throws, because it is lateinit.
     */
    lateinit var vb: DialogVersionsBinding

    private fun onHistoryClick(view: View) {
        historyClickListener?.invoke()
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            versions = savedInstanceState.getStringArrayList(ARGS_DATA)
            // A missing version key falls back to an empty string, which leaves the label as just
            // its fixed prefix.
            versionName = savedInstanceState.getString(ARGS_VERSION, "")
        } else {
            val args = arguments
            if (args != null) {
                versions = args.getStringArrayList(ARGS_DATA)
                versionName = args.getString(ARGS_VERSION, "")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vb = DialogVersionsBinding.inflate(layoutInflater, container, false)
        return vb.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(ARGS_DATA, versions)
        outState.putString(ARGS_VERSION, versionName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a list, the RecyclerView gets no layout manager or adapter and shows nothing.
        versions?.let {
            vb.list.layoutManager = LinearLayoutManager(context)
            vb.list.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            vb.list.adapter = VersionsAdapter(it)
        }
        // For example, versionName "1.2" shows as "Android - 1.2".
        vb.versionName.text = "Android - $versionName"
        vb.bottomText.text = "<<< 历史更新"
        vb.bottomText.setOnClickListener { onHistoryClick(it) }
        vb.closeImage.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Each row inflates item_versions with attachToRoot false, so the RecyclerView adds the row
     * itself.
     */
    private inner class VersionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_versions, parent, false)) {
        val titleView: TextView = itemView.findViewById(R.id.item_title)
    }

    /**
     * Shows one row per string in the list it is given, so the row count is versions.size and row
     * n shows versions[n].
     */
    private inner class VersionsAdapter internal constructor(private val versions: ArrayList<String>) :
        RecyclerView.Adapter<VersionViewHolder>() {
        override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
            holder.titleView.text = versions[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return VersionViewHolder(inflater, parent)
        }

        override fun getItemCount(): Int {
            return versions.size
        }

    }

    class VersionsDialogBuilder {
        private val versions = ArrayList<String>()

        /**
         * build copies whatever value is current into the dialog. A setListener call made after
         * build does not reach a dialog that was already built.
         */
        private var listener: (() -> Unit)? = null

        fun setListener(listener: () -> Unit) {
            this.listener = listener
        }

        /**
         * Each call refills the builder's own list with the four entries, and that same list is
         * passed in arguments.
         */
        fun build(versionName: String): CMVersionsDialog {
            return CMVersionsDialog().apply {
                historyClickListener = listener
                this@VersionsDialogBuilder.versions.clear()
                this@VersionsDialogBuilder.versions.add("全新改版「星标/加锁」功能")
                this@VersionsDialogBuilder.versions.add("新增特效「双重曝光」功能")
                this@VersionsDialogBuilder.versions.add("优化曝光算法")
                this@VersionsDialogBuilder.versions.add("修复一些已知问题")
                // Set on the field as well as in arguments, because onCreate overwrites it from
                // whichever Bundle it reads.
                this.versionName = versionName
                arguments = Bundle().apply {
                    putStringArrayList(ARGS_DATA, this@VersionsDialogBuilder.versions)
                    putString(ARGS_VERSION, versionName)
                }
            }
        }
    }

    companion object {
        private const val ARGS_DATA = "data"
        private const val ARGS_VERSION = "version_name"
    }
}
