/*
 * Shows a dialog whose title and optional post-button text come from the arguments bundle that the
 * create factories fill. Listeners for the negative and post buttons are attached through
 * clickNegative and clickPost, which return the fragment so calls can be chained. initUiByArgs
 * applies the arguments both when the view is created and whenever setArguments runs. A bundle set
 * before the view exists is applied later, and one set afterwards refreshes the view already on
 * screen.
 */
package us.renbenix.following_shot.ui.fragment

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import us.renbenix.following_shot.R

@SuppressLint("ValidFragment")
class FSSDCardFragment : DialogFragment() {

    /**
     * Called after the post button has dismissed the dialog.
     */
    private var mPositionClickListener: FSDialogClickListener? = null

    fun clickPost(listener: FSDialogClickListener?): FSSDCardFragment {
        mPositionClickListener = listener
        return this
    }

    private var mNegativeClickListener: FSDialogClickListener? = null

    fun clickNegative(listener: FSDialogClickListener?): FSSDCardFragment {
        mNegativeClickListener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_sd_card, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView().findViewById<Button>(R.id.sd_card_btn_negative).setOnClickListener {
            mNegativeClickListener?.onClick()
            // The negative listener runs before the dismiss, while the post button dismisses
            // first; dismissAllowingStateLoss lets either button close the dialog after the
            // activity has saved its state.
            dismissAllowingStateLoss()
        }
        getView().findViewById<Button>(R.id.sd_card_btn_post).setOnClickListener {
            dismissAllowingStateLoss()
            mPositionClickListener?.onClick()
        }
        initUiByArgs(view)

    }

    private fun initUiByArgs(view: View?) {
        // getView() is null when setArguments runs inside create(), so that call returns early and
        // onViewCreated applies the bundle later.
        if (arguments == null || view == null) return
        view.findViewById<TextView>(R.id.sd_card_title).text = arguments?.getString(TITLE)
        // A missing or empty BUTTON value hides the post button, so create(title) leaves only the
        // negative button.
        if (!TextUtils.isEmpty(arguments?.getString(BUTTON))) {
            view.findViewById<Button>(R.id.sd_card_btn_post).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.sd_card_btn_post).text = arguments?.getString(BUTTON)
        } else {
            view.findViewById<Button>(R.id.sd_card_btn_post).visibility = View.GONE
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Refresh the UI when the view already exists
        initUiByArgs(view)
    }

    companion object {
        fun create(title: String): FSSDCardFragment {
            val fragment = FSSDCardFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }

        fun create(title: String, postButton: String): FSSDCardFragment {
            val fragment = FSSDCardFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(BUTTON, postButton)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Bundle keys shared by create() and initUiByArgs.
         */
        const val TITLE = "TITLE"
        const val BUTTON = "BUTTON"
        const val TITLE_500m = "您的手机剩余空间不足，点击清理过期照片(只会清理已经结束的订单)"
        const val TITLE_200m = "您的手机存储空间已满，请及时清理(只会清理已经结束的订单)"
        const val TITLE_200M_BY_SELF = "您的手机存储空间已满，请及时删除废片或卸载多余app"
    }

    interface FSDialogClickListener {
        fun onClick()
    }
}
