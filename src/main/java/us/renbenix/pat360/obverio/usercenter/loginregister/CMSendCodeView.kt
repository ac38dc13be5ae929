/*
 * Sends a verification code for the view's mobile number by dispatching a store action, and runs
 * the given callback through a collector on each success it collects.
 */
package us.renbenix.pat360.obverio.usercenter.loginregister

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import loading.LoadingHost
import us.renbenix.cm.wdiget.v7.view.CMBaseSendCodeView
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectSuccesses
import us.renbenix.pat360.obverio.redux.action.CMActionSendCodeNew

@SuppressLint("ViewConstructor")
class CMSendCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  CMBaseSendCodeView(context, attrs, defStyleAttr) {

  override suspend fun sendCode(onSendSuccess: () -> Unit) {
    // Loading stays null unless the host is an FWActivity whose view model implements LoadingHost;
    // the cast inside LoadingLambda depends on this check.
    val loading = (context as? FWActivity<*, *>)?.takeIf { it.viewModel is LoadingHost }?.LoadingLambda()
    CMStore.dispatch(CMActionSendCodeNew(mobile), loading = loading).collectSuccesses(SendSuccessCollector(onSendSuccess))
  }
}
