/*
 * Validates an optional mobile number and asks the API to send a code to it. It touches no store
 * state and reports only success or server failure. A null, empty or shorter-than-11 number
 * returns a toast result before any request.
 */
package us.renbenix.pat360.obverio.redux.action

import common.Clearable
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionSendCodeNew(private var mobile: String? = null) : CMAction<Unit>(), Clearable {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        return if (mobile.isNullOrEmpty()) {
            CMResult.toast("请输入电话号码")

        } else if (mobile!!.length < 11) {
            CMResult.toast("号码位数不够")

        } else {
            val resp = CMApi.api.sendCodeNew(mobile!!)
            if (resp.isSuccess) {
                CMResult.success(Unit)
            } else {
                CMResult.failureServer(resp)
            }
        }
    }
}
