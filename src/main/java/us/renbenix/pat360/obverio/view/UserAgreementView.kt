/*
 * Shows an agreement check box next to two tappable text links that each open a page through
 * CMRouter. Its children are inflated into itself in onFinishInflate, so the lateinit fields are
 * set only when the view comes from XML.
 */
package us.renbenix.pat360.obverio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.widget.R

class UserAgreementView : LinearLayout {
    private lateinit var checkBox: AppCompatCheckBox
    private lateinit var userAgreementTextView: AppCompatTextView
    private lateinit var userPrivacyTextView: AppCompatTextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Because attachToRoot is true, the returned view is this layout, and the lookups below
        // search its newly added children.
        val view =
            LayoutInflater.from(context).inflate(R.layout.widget_user_agreement_tip, this, true)
        checkBox = view.findViewById(R.id.wgt_uat_check_box)
        userAgreementTextView = view.findViewById(R.id.wgt_uat_agreement)
        userPrivacyTextView = view.findViewById(R.id.wgt_uat_privacy)
        // Each link passes the clicked view's own context to the router.
        userAgreementTextView.setOnClickListener {
            CMRouter.openYhxyPage(it.context)
        }
        userPrivacyTextView.setOnClickListener {
            CMRouter.openYstkPage(it.context)
        }
    }

    /**
     * Reports the check box state. It reads a lateinit field, so it works only after
     * onFinishInflate has run.
     */
    fun isAgreened(): Boolean {
        return checkBox.isChecked
    }
}
