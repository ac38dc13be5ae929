/*
 * Shows a dialog with a single bottom button that calls back the registered handler and then
 * closes. The handler must be registered through onBottomClick before the button is tapped.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMPhotoSizeDialog : CMDialogFragment() {
    
    private lateinit var mBottomButton : Button
    /**
     * Declared lateinit, so tapping the button before onBottomClick has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBottomClick : BottomClick

    companion object {
        fun newInstance(): CMPhotoSizeDialog {
            return CMPhotoSizeDialog()
        }
    }

    fun onBottomClick(bottomClick : BottomClick) {
        mBottomClick = bottomClick
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_photo_size, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBottomButton = requireView().findViewById(R.id.photo_size_dialog_button)
        // The handler runs before dismiss.
        mBottomButton.setOnClickListener {
            mBottomClick.bottomButtonClick()
            dismiss()
        }
    }

    interface BottomClick {
        fun bottomButtonClick()
    }
}
