/*
 * Shows a list of photo actions picked from a bit mask and passes the tapped one to the hosting
 * activity's presenter. newInstance puts the mask in arguments and sets the order state on the
 * field. onViewCreated restores that state, turns both values into Menu entries through build, and
 * gives them to a private adapter. Each row's click handler calls the listener and then dismisses.
 * Clicks only reach a listener between onAttach, which takes it from CMPhotoThumbActivity's
 * presenter, and onDetach, which clears it.
 */
package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.widget.CMBaseDialogFragment

class CMPhotoListDialogFragment : CMBaseDialogFragment() {

    /**
     * Set by newInstance, kept in the saved instance state and passed to build as uploadState. It is not stored in arguments.
     */
    var mOrderState: Int = 0

    private var mListener: OnMenuClickedListener? = null

    /**
     * The action a Menu carries; the listener gets it back through Menu.id.
     */
    enum class MenuId {
        UPLOAD_JPG_LIVE,
        UPLOAD_JPG,
        UPLOAD_RAW,
        DELETE_PHOTO,
        MANUAL_IMPORT,
        SYNC_MARK_PHOTO,
        MOVE_TAG,
        ALBUM_SETTING,
        UPLOAD_MODE,
        JPG_BACK_QUALITY,
        CANCEL_UPLOADED_PHOTO,
        IDLE
    }

    class Menu(val text: String, val id: MenuId)

    companion object {

        val MENU_IDLE = Menu("IDLE", MenuId.IDLE)

        // menus is a bit mask of the entries to show; uploadState 2 hides the upload related entries
        fun build(menus: Int, uploadState: Int): List<Menu> {
            // Entries come out in the order of the checks below, not by bit value. Infix and binds
            // tighter than ==, so each test is (menus and bit) == bit. Example: 0x380 gives
            // ALBUM_SETTING, UPLOAD_MODE, JPG_BACK_QUALITY whatever uploadState is. 0x5B
            // (0x40+0x10+0x8+0x2+0x1) gives MOVE_TAG then DELETE_PHOTO, or only DELETE_PHOTO when
            // uploadState is 2; bits 0x10, 0x2 and 0x1 add nothing here.
            val menuList = mutableListOf<Menu>()

            if (menus and 0x400 == 0x400 && uploadState != 2)
                menuList.add(Menu("撤回照片", MenuId.CANCEL_UPLOADED_PHOTO))

            if (menus and 0x20 == 0x20 && uploadState != 2)
                menuList.add(Menu("同步相机标星照片", MenuId.SYNC_MARK_PHOTO))

            if (menus and 0x40 == 0x40 && uploadState != 2)
                menuList.add(Menu("移动照片到标签", MenuId.MOVE_TAG))

            if (menus and 0x8 == 0x8)
                menuList.add(Menu("清除照片", MenuId.DELETE_PHOTO))

            if (menus and 0x80 == 0x80) {
                menuList.add(Menu("相册设置", MenuId.ALBUM_SETTING))
            }

            if (menus and 0x100 == 0x100) {
                menuList.add(Menu("上传模式", MenuId.UPLOAD_MODE))
            }

            if (menus and 0x200 == 0x200) {
                menuList.add(Menu("修图后台画质", MenuId.JPG_BACK_QUALITY))
            }

            return menuList
        }

        /**
         * The type argument is the menu bit mask that build reads back from item_count.
         */
        fun newInstance(type: Int, orderState: Int): CMPhotoListDialogFragment = CMPhotoListDialogFragment().apply {
            mOrderState = orderState
            val args = Bundle()
            args.putInt("item_count", type)
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_cm_list_dialog, container, false)


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("order_state", mOrderState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The default is the current value, so a first creation keeps what newInstance set. A
        // recreated fragment, built without newInstance, gets its value back from the saved
        // bundle.
        savedInstanceState?.let { mOrderState = it.getInt("order_state", mOrderState) }
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context)
        // The first row gets only a bottom margin and the last only a top one, so adjacent rows
        // are 2 × margin apart and the list ends have no extra space; a single row takes the first
        // branch.
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val margin = resources.getDimensionPixelSize(R.dimen.dp_3x5)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = 0
                    outRect.bottom = margin
                } else if (position == parent.adapter!!.itemCount - 1) {
                    outRect.top = margin
                    outRect.bottom = 0
                } else {
                    outRect.top = margin
                    outRect.bottom = margin
                }
            }

        })
        // With no arguments bundle the mask is 0x380; with a bundle lacking item_count it is 0x5B.
        list.adapter = CMPhotoThumbManagerAdapter(build(arguments?.getInt("item_count", 0x5B) ?: 0x380, mOrderState))
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The casts throw ClassCastException if the host is not CMPhotoThumbActivity or its
        // presenter does not implement OnMenuClickedListener.
        mListener = (context as CMPhotoThumbActivity).presenter as OnMenuClickedListener
    }

    override fun onDetach() {
        // Once cleared, row clicks do nothing and the dialog stays open.
        mListener = null
        super.onDetach()
    }

    interface OnMenuClickedListener {
        fun onMenuClick(menu: Menu)
    }

    private inner class CMPhotoThumbManagerAdapter internal constructor(private val menuList: List<Menu>) : RecyclerView.Adapter<ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ViewHolder(inflater, parent, menuList)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = menuList[position].text
        }

        override fun getItemCount(): Int = menuList.size
    }

    private inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup, val menuList: List<Menu>) : RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_cm_list_dialog_item, parent, false)) {
        internal val text: TextView = itemView.findViewById(R.id.text)

        init {
            // The menu is looked up by the holder's current adapter position at click time, and
            // dismiss runs only when a listener is set.
            text.setOnClickListener {
                mListener?.run {
                    onMenuClick(menuList[adapterPosition])
                    dismiss()
                }
            }
        }

    }
}
