/*
 * Shows a full-width connection prompt whose text and close icon forward taps to a ConnectClick
 * listener. When the dialog is dismissed, it reads the shared device manager's state and asks the
 * hosting activity to show a connection snackbar if no camera is connected.
 */
package us.renbenix.following_shot.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import us.renbenix.following_shot.R
import us.renbenix.following_shot.ui.FSAbsTransferActivity
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteState

class FSConnectFragment : FSDialogBoxFragment() {

   interface  ConnectClick{
        fun connectClose()

        fun connectH5()
    }

    /**
     * Holds the only receiver of both taps; it stays null until setConnectFragmentListener is
     * called.
     */
    var mConnectClick:ConnectClick?=null

    fun setConnectFragmentListener(connectClick: ConnectClick){
        mConnectClick=connectClick
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root =  inflater!!.inflate(R.layout.fragment_connect, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.findViewById(R.id.connect_text) as TextView).setOnClickListener {
            // The listener must be set before the view can be tapped, because a null listener
            // makes the !! throw.
            mConnectClick!!.connectH5()
        }
        (view.findViewById(R.id.connect_img_close) as ImageView).setOnClickListener {
            mConnectClick!!.connectClose()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Remind the user about the connection when no camera is connected
        when(AbsDeviceManager.Singleton.getInstance().state){
            // The state is read when the dialog is dismissed, so a camera that connected while the
            // dialog was open suppresses the snackbar; other states do nothing.
            RemoteState.DIS_CONNECT,RemoteState.NO_CAMERA_FOUND->{
                // Skipped when the fragment is no longer attached, since the overridden context is
                // then null.
                context?.showConnectionSnackBar()
            }
            else -> {}
        }
    }

    override fun getContext(): FSAbsTransferActivity? {
        val activity = super.getActivity()
        // The hosting activity must be an FSAbsTransferActivity, or this cast throws.
        return if (activity == null) null else activity as FSAbsTransferActivity
    }
}
