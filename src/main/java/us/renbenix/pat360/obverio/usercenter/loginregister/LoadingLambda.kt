package us.renbenix.pat360.obverio.usercenter.loginregister

import loading.LoadingHost
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity

/** Forwards the loading visibility to the activity's view model. */
fun FWActivity<*, *>.LoadingLambda() = { isShow: Boolean -> (viewModel as LoadingHost).showLoading(isShow) }
