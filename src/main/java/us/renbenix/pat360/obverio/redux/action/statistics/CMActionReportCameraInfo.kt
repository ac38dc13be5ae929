/*
 * Reports the connected camera's serial, model, manufacturer and version to the statistics API at
 * most once per 24 hours for each serial. Nothing is sent when the connection is not working or
 * the device uses FTP. The last report time is kept in the "statistics_" preferences under a key
 * built from the serial. It is written only on success, so a failed call is retried on the next
 * run.
 */
package us.renbenix.pat360.obverio.redux.action.statistics

import android.content.Context
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.dto.statistics.CameraStatisReq
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

class CMActionReportCameraInfo : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val remoteDeviceManager = RemoteDeviceManager

        if (remoteDeviceManager.currentDevice().isConnectWorking() == false) return CMResult.success(Unit)
        if (remoteDeviceManager.currentDevice().transferMode == TransferMode.FTP) return CMResult.success(Unit)

        val deviceInfo = remoteDeviceManager.currentDevice().getDeviceInfo()
        val preferences = store.app.getSharedPreferences("statistics_", Context.MODE_PRIVATE)
        val key = "report_sn_${remoteDeviceManager.currentDevice().getDeviceInfo().getSerialNumber2()}"
        // A serial that was never reported reads 0, so the elapsed time equals the whole clock
        // value and the check passes.
        val lastTime = preferences.getLong(key, 0)
        // The window is 86,400,000 ms; a report 3 hours ago gives 10,800,000, which is smaller, so
        // the call returns early.
        if ((System.currentTimeMillis() - lastTime) < 1000 * 60 * 60 * 24) {
            return CMResult.success(Unit)
        }

        val model = deviceInfo.getModel2()
        val manufacturer = deviceInfo.getManufacturer2()
        val version: String = deviceInfo.getVersion2()
        val sn = deviceInfo.getSerialNumber2()

        // Only the first four arguments carry camera data; the rest are passed as empty strings
        // and 0.
        val req = CameraStatisReq(sn, model, manufacturer, version, "", "", "", "", "", "", 0)

        req.toString()
        val statisCamerasResp = CMApi.api.apiV1YiPaiStatisCameras(req)
        if (statisCamerasResp.isSuccess) {
            preferences.edit().apply {
                putLong(key, System.currentTimeMillis())
            }.commit()
        }
        statisCamerasResp.isSuccess
        return CMResult.success(Unit)
    }
}
