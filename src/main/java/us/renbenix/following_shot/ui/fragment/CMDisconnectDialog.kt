package us.renbenix.following_shot.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.pat360.obverio.R

/**
 * Tells that the camera link was lost; the button closes it. The thumbnail screen shows it under
 * the tag "disconnect_dialog" and dismisses it once the camera is back.
 */
class CMDisconnectDialog : CMDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_camera_disconnect, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.camera_disconnect_confirm).setOnClickListener { dismiss() }
    }
}
