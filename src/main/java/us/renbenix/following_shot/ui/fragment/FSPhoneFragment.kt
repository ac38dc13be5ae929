/*
 * Shows a full-width dialog at the bottom of the screen with the phone number given to the
 * constructor, and dials it through LauncherHelper.callPhone when the call row is tapped. onStart
 * styles the dialog window, and onViewCreated fills in the number and wires the call and close
 * rows, both of which dismiss the dialog.
 */
package us.renbenix.following_shot.ui.fragment

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R

@SuppressLint("ValidFragment")
class FSPhoneFragment(val mobile: String) : DialogFragment() {
    override fun onStart() {
        super.onStart()
        // The window is styled here because the dialog and its window are available by the time
        // onStart runs.
        dialog.window.attributes.windowAnimations = R.style.BottomDialogAnimation
        dialog.window.attributes.gravity = Gravity.BOTTOM
        dialog.window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only taps outside are ignored; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false)

    }
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_phone, container, false)

        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView().findViewById<TextView>(R.id.phone_mobile_tv).text = mobile
        getView().findViewById<RelativeLayout>(R.id.phone_call_rl).setOnClickListener {
            // The call starts before the dismiss and uses the context of the view passed in.
            LauncherHelper.callPhone(view!!.context, mobile)
            dismiss()
        }

        getView().findViewById<RelativeLayout>(R.id.phone_close_rl).setOnClickListener {
            dismiss()
        }
    }

}
