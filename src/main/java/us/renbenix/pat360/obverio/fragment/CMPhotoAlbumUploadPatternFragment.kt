/*
 * Shows the upload-mode panel and passes every tap on its rows and close icon to a
 * ClickUploadStare listener, which the host must set through setOnUploadStare before the user can
 * tap. onCreate reads a per-user preference flag and clears it right away. onViewCreated then
 * hides the cm_new_upload_cl block whenever that flag was read as true.
 */
package us.renbenix.pat360.obverio.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMUserManager

class CMPhotoAlbumUploadPatternFragment : Fragment() {
    private lateinit var mContext: Context
    /**
     * Carries the flag from onCreate to onViewCreated, because the view that it controls does not
     * exist yet in onCreate.
     */
    private var mNewUploadString = false
    /**
     * This is lateinit, so a tap that arrives before setOnUploadStare has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClickUploadStare: ClickUploadStare

    /**
     * The fragment only raises these callbacks and leaves their handling to the host.
     * uploadStateClick receives 5 from order_upload_automatic_ll and 4 from order_upload_edit_ll.
     */
    interface ClickUploadStare {
        fun uploadStateClick(clickStare: Int)
        fun closeFragment()
        fun automaticClick()
    }
    fun setOnUploadStare(clickUploadStare: ClickUploadStare) {
        mClickUploadStare = clickUploadStare
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is keyed by the current user's uid, so each user has a separate value.
        mNewUploadString = CMPref.getNewUploadStareClick(CMUserManager.getInstance().user.uid)
        if (mNewUploadString) {
            // The flag is cleared only when it was read as true. As a result, only the first
            // creation after it is set sees true and hides the block, and later creations read
            // false.
            CMPref.setNewUploadStareClick(false,CMUserManager.getInstance().user.uid)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo_album_upload_pattern, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mNewUploadString) {
            // requireView() returns the view that onCreateView inflated, which is the same object
            // as the view parameter here.
            requireView().findViewById<ConstraintLayout>(R.id.cm_new_upload_cl).visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.order_upload_automatic_ll).setOnClickListener {
            mClickUploadStare.uploadStateClick(5)
        }
        // 管理上传
        requireView().findViewById<LinearLayout>(R.id.order_upload_edit_ll).setOnClickListener {
            mClickUploadStare.uploadStateClick(4)
        }
        // 自动上传设置
        requireView().findViewById<RelativeLayout>(R.id.upload_pattern_album_setting_rl).setOnClickListener {
            mClickUploadStare.automaticClick()
        }
        // 关闭
        requireView().findViewById<AppCompatImageView>(R.id.cm_tb_back_icon).setOnClickListener {
            mClickUploadStare.closeFragment()
        }
    }
}
