/*
 * Shows an agreement checkbox with links to the protocol and privacy pages, and reports whether
 * the box is ticked. The child views are inflated in onFinishInflate, so the view has to be
 * inflated from XML before isAgreened is used.
 */
package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager

class UserAgreementView : LinearLayout {

    private lateinit var checkBox: AppCompatCheckBox
    private lateinit var userAgreementTextView: AppCompatTextView
    private lateinit var userPrivacyTextView: AppCompatTextView

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflates the tip layout into this layout and binds the views. Without this step the lateinit
     * fields stay unset, and isAgreened throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        val view = LayoutInflater.from(context).inflate(R.layout.widget_user_agreement_tip, this, true)
        this.checkBox = view.findViewById(R.id.wgt_uat_check_box)
        this.userAgreementTextView = view.findViewById(R.id.wgt_uat_agreement)
        this.userPrivacyTextView = view.findViewById(R.id.wgt_uat_privacy)

        // Each link opens its page through CMLaunchManager with the view's context.
        userAgreementTextView.setOnClickListener { CMLaunchManager.toProtocol(context) }
        userPrivacyTextView.setOnClickListener { CMLaunchManager.toPrivacy(context) }
    }

    fun isAgreened(): Boolean {
        return checkBox.isChecked
    }
}
