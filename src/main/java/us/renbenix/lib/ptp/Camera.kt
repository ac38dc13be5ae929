package us.renbenix.lib.ptp

import ptp.CameraInfo

/**
 * A camera reached over a transport. The listener hears about the session and the objects the
 * camera reports; every call comes from the camera's worker thread.
 */
interface Camera {

    fun getCameraInfo(): CameraInfo?

    interface CameraListener {
        fun onCameraConnected(camera: PtpCamera2)
        fun onNoCameraFound()
        fun onReady()
        fun onError(message: String)
        fun onCameraClosed(camera: PtpCamera2)
        fun onObjectAdded(objectHandle: Int, format: Int, filename: String)
        fun onStorageChanged()
        fun onOperationDone()
        fun onTimeRemaining(seconds: Int)
        fun onPropertyChanged(property: Int, value: Int)
        fun onPropertyValuesChanged(property: Int, values: IntArray)
    }
}
