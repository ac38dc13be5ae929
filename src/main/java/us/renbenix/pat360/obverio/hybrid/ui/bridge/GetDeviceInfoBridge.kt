/*
 * Answers the page with device info from DeviceInfoProvider and reads no request fields.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pgnetwork.DeviceInfo
import deviceinfo.DeviceInfoProvider

/**
 * 获取设备信息，供H5使用
 */
class GetDeviceInfoBridge : BridgeBus<Unit, DeviceInfo>() {
    /**
     * The getter builds a new lambda on each read, and the provider is queried on every call.
     */
    override val handlerImp: ((context: Context, req: Unit, callback: CallBackFunction) -> CMJSResponse<DeviceInfo>?)?
        get() = { _, _, _ ->
            CMJSResponse(data = DeviceInfoProvider.getDeviceInfo())
        }
}
