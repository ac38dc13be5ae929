/*
 * Shows a service panel whose close icon only dismisses it, while its text and its icon both
 * invoke the phone callback and then dismiss. The callback must be set through onLJZPhoneClick
 * before either of those views is tapped. Until then, the lateinit field throws
 * UninitializedPropertyAccessException when it is read.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMServiceFragment : CMDialogFragment() {

    /**
     * Set only through onLJZPhoneClick and held in memory, so a recreated fragment has no
     * callback.
     */
    private lateinit var mLJZPhoneClick: LJZPhoneClick

    fun onLJZPhoneClick(lJZPhoneClick: LJZPhoneClick) {
        mLJZPhoneClick = lJZPhoneClick
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<ImageView>(R.id.service_close_iv).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.service_text_l_j_z).setOnClickListener {
            mLJZPhoneClick.phoneLJZ()
            dismiss()
        }
        view.findViewById<ImageView>(R.id.service_icon_iv).setOnClickListener {
            mLJZPhoneClick.phoneLJZ()
            dismiss()
        }
    }

    interface LJZPhoneClick {
        fun phoneLJZ()
    }
}
