/*
 * Shows a help dialog with a dial link, two images that can be saved, and an OK button that closes
 * it. Each save handler reads its ImageView's background and casts it to BitmapDrawable, so the
 * layout must give that view a bitmap background. The bitmap is then handed to CMUtils.keepBitmap
 * with the view's context.
 */
package us.renbenix.pat360.obverio.dialog

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMHelpDialog : CMDialogFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.phone_tv).let {
            it.setOnClickListener {
                // Opens the dial screen through CMLaunchManager, then closes the dialog.
                CMLaunchManager.toDialIntent(it.context!!)
                this@CMHelpDialog.dismiss()
            }
        }

        view.run {
            findViewById<TextView>(R.id.download_help_wx_tv).let {
                it.setOnClickListener {
                    // The cast throws ClassCastException if the background is not a
                    // BitmapDrawable.
                    val bitmap:Bitmap=(this@CMHelpDialog.view!!.findViewById<ImageView>(R.id.help_wx_im).background as BitmapDrawable).bitmap
                    CMUtils.keepBitmap(bitmap,view.context)
                }
            }

        }
        view.run {
            findViewById<TextView>(R.id.download_official_tv).let {
                it.setOnClickListener {
                    val bitmap:Bitmap=(this@CMHelpDialog.view!!.findViewById<ImageView>(R.id.help_official_im).background as BitmapDrawable).bitmap
                    CMUtils.keepBitmap(bitmap,view.context)
                }
            }

        }

        view.run {
            findViewById<TextView>(R.id.help_ok_tv).let {
                it.setOnClickListener { dismiss() }
            }
        }


        // The superclass hook runs only after all click listeners are attached.
        super.onViewCreated(view, savedInstanceState)
    }
}
