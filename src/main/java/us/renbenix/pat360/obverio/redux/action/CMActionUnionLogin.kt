/*
 * Logs in with a mobile number and code, then writes the meal-plan lines and the login result into
 * the user state. On failure it sets the login state to null with the server status and message,
 * and returns a server failure.
 */
package us.renbenix.pat360.obverio.redux.action

import app.model.CMUserBo
import app.model.InfoFormat
import common.Clearable
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionUnionLogin(val mobile: String, val code:String) : CMAction<CMUserBo>(), Clearable {

    /** ret: CMUserBo */
    override suspend fun execute(store: CMStore): CMResult<CMUserBo> {
        val logRet = CMApi.getApi().unionLogin(mobile,code)
        if (logRet.isSuccess) {
            val data = logRet.datas!!
            val mealList = mutableListOf<String>()
            // Builds one line per entry of data.setMeal.time, numbered from 1: index 0 gives "套餐1:
            // " followed by that entry's infoFormat. An empty list publishes an empty InfoFormat.
            if (data.setMeal.time.size > 0) {
                for (position in data.setMeal.time.indices) {
                    //套餐
                    val s = position + 1
                    mealList.add(position, "套餐$s: ${data.setMeal.time[position].infoFormat}")
                }
            }
            // The meal list is published before the login value is updated.
            val mealState = store.userState.statusState
            mealState.update(InfoFormat(mealList))

            val logInInfo = CMUserBo(
                    data.nickname,
                    data.token,
                    data.uid,
                    data.pic,
                    data.num,
                    data.faceNum,
                    mobile,
                    data.isNewUser
            )
            val s = store.userState.login
            s.update(logInInfo)
            return CMResult.success(logInInfo)
        } else {
            val s = store.userState.login
            // On failure the login is set to null, with the server's status and message carried
            // alongside.
            s.update(null, logRet.status, logRet.message)
        }
        // Only reached from the failure branch, because success returns earlier.
        return CMResult.failureServer(logRet)
    }
}
