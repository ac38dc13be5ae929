/*
 * Shows a form for creating either a free or a paid album: the user picks a type, enters a name,
 * may turn on face retouching, and the choice goes to an OnConfirmListener. The number of paid
 * albums left comes in as a string under "creator_order_num". It is reread from saved state when
 * the fragment is recreated. It decides which type starts selected and whether choosing paid shows
 * the form or the purchase tips. The free album count and the face retouch count are read from
 * CMUserManager's current user. The listener is set only in newInstance and cleared in onDetach.
 */
package us.renbenix.pat360.obverio.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.MineInfo
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class CMCreateOrderFragment : Fragment() {
    private var mNum = ""
    /**
     * Read once, when the fragment is constructed; freeStrTop embeds this value then, so its text
     * stays the same while open. The create button rereads the live count.
     */
    private val freeOrderCount: Int = CMUserManager.getInstance().user.freeOrderCount

    /**
     * Becomes true only when the user has face retouch uses left, and is passed to both create
     * calls.
     */
    private var aiFixOn = false

    /**
     * Saved state is checked before arguments, so a recreated fragment keeps its count; a missing
     * key throws through !!. With neither saved state nor arguments, mNum stays empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mNum = savedInstanceState.getString("creator_order_num")!!
        } else {
            arguments?.let {
                mNum = it.getString("creator_order_num")!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_create_order_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty count is treated as zero so the parseInt below has digits to read.
        if (mNum.isEmpty()) {
            mNum = "0"
        }
        val num = Integer.parseInt(mNum)
        // For example, newInstance with setMeal.num 3 stores "3", so the paid radio starts
        // selected with strTop and strBottom; "0" selects free with the free texts.
        if (num > 0) {
            this.view?.findViewById<RadioButton>(R.id.create_pro_radio)!!.isSelected = true
            this.view?.findViewById<TextView>(R.id.create_order_top_tv)!!.text = Html.fromHtml(strTop)
            this.view?.findViewById<TextView>(R.id.create_free_order_bottom)!!.text = Html.fromHtml(strBottom)
            this.view?.findViewById<ConstraintLayout>(R.id.create_face_lay)!!.visibility = View.VISIBLE

        } else {
            this.view?.findViewById<RadioButton>(R.id.create_free_radio)!!.isSelected = true
            this.view?.findViewById<TextView>(R.id.create_order_top_tv)!!.text = Html.fromHtml(freeStrTop)
            this.view?.findViewById<TextView>(R.id.create_free_order_bottom)!!.text = Html.fromHtml(freeStrBottom)
            this.view?.findViewById<ConstraintLayout>(R.id.create_face_lay)!!.visibility = View.VISIBLE
        }
        // The type is tracked with isSelected rather than the checked state, and the create button
        // reads the free radio's isSelected to pick the type, so every handler sets both radios.
        this.view?.findViewById<RadioButton>(R.id.create_free_radio)!!.setOnClickListener {
            this.view?.findViewById<RadioButton>(R.id.create_free_radio)!!.isSelected = true
            this.view?.findViewById<RadioButton>(R.id.create_pro_radio)!!.isSelected = false
            this.view?.findViewById<TextView>(R.id.create_order_top_tv)!!.text = Html.fromHtml(freeStrTop)
            this.view?.findViewById<TextView>(R.id.create_free_order_bottom)!!.text = Html.fromHtml(freeStrBottom)
            this.view?.findViewById<ConstraintLayout>(R.id.create_face_lay)!!.visibility = View.INVISIBLE
        }
        // The paid radio and the paid row share selectProOrder, so both act on the remaining paid
        // count.
        this.view?.findViewById<RadioButton>(R.id.create_pro_radio)!!.setOnClickListener {
            selectProOrder()
        }
        this.view?.findViewById<LinearLayout>(R.id.create_order_free_ly)!!.setOnClickListener {
            this.view?.findViewById<RadioButton>(R.id.create_free_radio)!!.isSelected = true
            this.view?.findViewById<RadioButton>(R.id.create_pro_radio)!!.isSelected = false
            this.view?.findViewById<TextView>(R.id.create_order_top_tv)!!.text = Html.fromHtml(freeStrTop)
            this.view?.findViewById<TextView>(R.id.create_free_order_bottom)!!.text = Html.fromHtml(freeStrBottom)
            this.view?.findViewById<ConstraintLayout>(R.id.create_face_lay)!!.visibility = View.VISIBLE
        }
        this.view?.findViewById<LinearLayout>(R.id.create_order_pro_ly)!!.setOnClickListener {
            selectProOrder()
        }
        this.view?.findViewById<TextView>(R.id.create_free_order_count)!!.text = Html.fromHtml(freeStr)
        // Parsed once; the label and the switch guard both use this value for as long as the view
        // exists.
        val numface = Integer.parseInt(CMUserManager.getInstance().user.faceNum)
        this.view?.findViewById<TextView>(R.id.create_face_num)!!.text = "使用人脸精修（剩余${numface}次）"
        // With no uses left, the switch is forced back off and aiFixOn keeps its value, so it can
        // only become true when numface is positive.
        this.view?.findViewById<Switch>(R.id.create_face_switch)!!.setOnCheckedChangeListener { _, isChecked ->
            if (numface > 0) {
                aiFixOn = isChecked
            } else {
                this.view?.findViewById<Switch>(R.id.create_face_switch)!!.isChecked = false
                Toast.makeText(activity,"您的账户缺少人脸精修次数，请到购买页面充值使用。",Toast.LENGTH_SHORT).show()
            }
        }

        this.view?.findViewById<ImageView>(R.id.create_order_top_im)!!.setOnClickListener {
            // The close icon removes this fragment through its fragment manager instead of popping
            // a back stack entry.
            fragmentManager!!.beginTransaction().remove(this).commit()
        }
        // The keyboard is hidden before the type check. The free type is sent as 0 and the paid
        // type as 2, with the name's raw text, which may be empty.
        this.view?.findViewById<TextView>(R.id.create_button)!!.setOnClickListener {
            val inputManager = FwApp.sApp.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(this.view?.findViewById<EditText>(R.id.create_order_name)!!.windowToken, 0)
            if (this.view?.findViewById<RadioButton>(R.id.create_free_radio)!!.isSelected) {
                // Uses the live user count rather than freeOrderCount. At zero, a dialog with only
                // a close action appears, its callback does nothing, and no create call is made.
                if (CMUserManager.getInstance().user.freeOrderCount <= 0) {
                    val dialog = CMAlertDialog.newInstance(
                            msg = "您可以去微信小程序搜索：一拍即传，进入手机版管理后台。删除免费版相册或者升级免费版相册，才能继续创建新的相册。",
                            right = "",
                            left = "关闭",
                            callback = object : CMAlertDialog.CMDialogClickListener {
                                override fun clickCMDialogPost(tag: String?) {
                                }
                            })
                    dialog.show(fragmentManager!!, "create_order_dialog")
                } else {
                    // With no listener, for example after onDetach, the click has no effect.
                    if (listener != null) {
                        listener!!.create(0, this.view!!.findViewById<EditText>(R.id.create_order_name).text.toString(),aiFixOn)
                    }
                }
            } else {
                if (listener != null) {
                    listener!!.create(2, this.view!!.findViewById<EditText>(R.id.create_order_name).text.toString(),aiFixOn)
                }
            }
        }
        // Forwards to the listener and does nothing when it is null.
        this.view?.findViewById<TextView>(R.id.create_know_more_button)!!.setOnClickListener {
            if (listener != null) {
                listener!!.knowMore()
            }
        }
        // The pay button belongs to create_pay_btn_lay, which selectProOrder shows when no paid
        // albums are left.
        this.view?.findViewById<TextView>(R.id.create_pay)!!.setOnClickListener {
            if (listener != null) {
                listener!!.clickPay()
            }
        }
        // Undoes the tips state set by selectProOrder: it shows the type selector, the name field
        // and the create buttons, hides the tips and pay buttons, and selects free.
        this.view?.findViewById<TextView>(R.id.create_free_btn)!!.setOnClickListener {
            this.view?.findViewById<RadioButton>(R.id.create_free_radio)!!.isSelected = true
            this.view?.findViewById<RadioButton>(R.id.create_pro_radio)!!.isSelected = false
            this.view?.findViewById<ConstraintLayout>(R.id.create_face_lay)!!.visibility = View.VISIBLE
            this.view?.findViewById<RelativeLayout>(R.id.create_order_type_lay)!!.visibility = View.VISIBLE
            this.view?.findViewById<RelativeLayout>(R.id.create_order_tips_lay)!!.visibility = View.GONE
            this.view?.findViewById<LinearLayout>(R.id.create_pay_btn_lay)!!.visibility = View.GONE
            this.view?.findViewById<EditText>(R.id.create_order_name)!!.visibility = View.VISIBLE
            this.view?.findViewById<LinearLayout>(R.id.create_btn_lay)!!.visibility = View.VISIBLE

        }
    }

    /**
     * Selects paid and sets the paid texts, then branches on mNum. At zero it swaps the form for
     * the purchase tips; otherwise it only shows the face layout. create_free_btn reverses the
     * swap.
     */
    private fun selectProOrder() {
        this.view?.findViewById<RadioButton>(R.id.create_free_radio)!!.isSelected = false
        this.view?.findViewById<RadioButton>(R.id.create_pro_radio)!!.isSelected = true
        this.view?.findViewById<TextView>(R.id.create_order_top_tv)!!.text = Html.fromHtml(strTop)
        this.view?.findViewById<TextView>(R.id.create_free_order_bottom)!!.text = Html.fromHtml(strBottom)
        // No paid albums left: show the purchase tips instead of the create form
        if (Integer.parseInt(mNum) == 0) {
            this.view?.findViewById<RelativeLayout>(R.id.create_order_type_lay)!!.visibility = View.GONE
            this.view?.findViewById<LinearLayout>(R.id.create_btn_lay)!!.visibility = View.GONE
            this.view?.findViewById<RelativeLayout>(R.id.create_order_tips_lay)!!.visibility = View.VISIBLE
            this.view?.findViewById<LinearLayout>(R.id.create_pay_btn_lay)!!.visibility = View.VISIBLE
            this.view?.findViewById<EditText>(R.id.create_order_name)!!.visibility = View.GONE
            this.view?.findViewById<TextView>(R.id.create_order_tips)!!.text = getString(R.string.create_order_tips_pay_order)
            this.view?.findViewById<ConstraintLayout>(R.id.create_face_lay)!!.visibility = View.INVISIBLE

        } else {
            this.view?.findViewById<ConstraintLayout>(R.id.create_face_lay)!!.visibility = View.VISIBLE
        }
    }


    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
    }


    override fun onStop() {
        super.onStop()
    }


    /**
     * Writes the count under the key onCreate checks first, so a recreated fragment keeps its
     * initial type choice.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("creator_order_num", mNum)
    }


    /**
     * Nothing sets the listener again after this, so a fragment that is reattached or recreated
     * ignores the create, pay and know-more clicks.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    companion object {
        /**
         * A null mineInfo, setMeal or num becomes "0". The fragment then opens with free selected,
         * and choosing paid shows the purchase tips.
         */
        fun newInstance(mineInfo: MineInfo?, onConfirmListener: OnConfirmListener): CMCreateOrderFragment {

            val fragment = CMCreateOrderFragment()
            fragment.listener = onConfirmListener
            val bundle = Bundle()
            val num = mineInfo?.setMeal?.num
            bundle.putString("creator_order_num", (num ?: 0).toString())
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Private and assigned only in newInstance.
     */
    private var listener: OnConfirmListener? = null

    /**
     * create gets type 0 for free or 2 for paid, the entered name and the face retouch flag.
     */
    interface OnConfirmListener {
        fun create(type: Int, orderName: String,aiFixOn: Boolean)
        fun clickPay()
        fun knowMore()
    }

    /**
     * These HTML strings go through Html.fromHtml, and the font colours mark the emphasised parts.
     * They are built at construction, after freeOrderCount, which this one interpolates.
     */
    private val freeStrTop = "<b><font color='#de727272'>当前免费版相册</font><font color='#f91e62'>剩余$freeOrderCount" +
            "个。</font><br/><font color='#de727272'>免费版相册</font><font color='#f91e62'>可以删除后循环使用。</font></b>"
    private val freeStr = "<b><font color='#de727272'>相册创建后需要在</font><font color='#f91e62'>10天之内</font><font " +
            "color='#de727272'>完成照片上传。</font></b>"
    private val freeStrBottom = "<b><font color='#de727272'>免费版相册会有「一拍即传」品牌露出。</font></b>"
    private val strTop = "<b><font color='#f91e62'>不限制</font><font color='#de727272'>上传照片张数和空间。</font><br/><font " +
            "color='#de727272'>相册</font><font color='#f91e62'>三年内不限制浏览下载</font><font color='#de727272'>次数。</font></b>"
    private val strBottom = "<b><font color='#f91e62'>109项</font><font color='#de727272'>功能全部开放。</font></b>"
}

/**
 * Holds the same key string that the fragment writes out literally for the album count.
 */
private val CREATOR_ORDER_NUM = "creator_order_num"
