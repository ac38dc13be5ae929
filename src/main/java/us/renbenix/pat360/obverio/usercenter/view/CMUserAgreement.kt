/*
 * Agreement row: a checkbox click reports the checked state to the store's remote source, and each
 * of the two texts opens its page through CMRouter.
 */
package us.renbenix.pat360.obverio.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.ViewUserAgreementBinding
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore

class CMUserAgreement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  private val binding by lazy {
    ViewUserAgreementBinding.inflate(LayoutInflater.from(context), this, true)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding.checkBox.setOnClickListener {
      CMStore.remoteSource.login(binding.checkBox.isChecked)
    }
    binding.userAgreementText.setOnClickListener {
      CMRouter.openYhxyPage(it.context)
    }
    binding.privacyPolicyText.setOnClickListener {
      CMRouter.openYstkPage(it.context)
    }
  }

  /**
   * Setting the state in code does not trigger the click listener, so the store is not told about
   * it.
   */
  fun setCheckBox(enable: Boolean) {
    binding.checkBox.isChecked = enable
  }
}
