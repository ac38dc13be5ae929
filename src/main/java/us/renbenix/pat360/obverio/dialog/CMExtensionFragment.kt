/*
 * A dialog fragment shows a promotional image loaded from one URL, plus a button that closes the
 * dialog and opens a web page at a second URL. Both URLs come from the arguments on first creation
 * and from saved state after recreation, using the keys in CMExtensionFragmentKt.
 * onSaveInstanceState writes them back under the same keys. The image is loaded into the same
 * ImageView twice: first through ImagePool with a placeholder drawable, then through Glide with a
 * listener that only reacts to success.
 */
package us.renbenix.pat360.obverio.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMExtensionFragment : CMDialogFragment() {

    /**
     * Page opened by the button; it stays empty if onCreate finds no arguments.
     */
    private var mUrl = ""
    private var mImgUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The !! throws if a key is missing; newInstance always writes both keys.
            mUrl = savedInstanceState.getString(EXTENSION_URL)!!
            mImgUrl = savedInstanceState.getString(EXTENSION_IMG_URL)!!
        } else {
            arguments?.apply {
                mUrl = getString(EXTENSION_URL)!!
                mImgUrl = getString(EXTENSION_IMG_URL)!!
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTENSION_URL, mUrl)
        outState.putString(EXTENSION_IMG_URL, mImgUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_photo_extension, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the layout has no extension_im view, because findViewById then
        // returns null.
        ImagePool.loadImgAutomatic(view.context, getView()?.findViewById(R.id.extension_im) as ImageView, mImgUrl, R.drawable.demo_order_bg_icon)

        // Glide.with(this) ties the request to this fragment's lifecycle.
        val glideR = Glide.with(this).load(mImgUrl).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // A missing view lifecycle counts as DESTROYED, so views are not touched after the
                // view is gone; returning false lets Glide still deliver the image to its target.
                if (viewLifecycleOwnerLiveData.value?.lifecycle?.currentState ?: Lifecycle.State.DESTROYED == Lifecycle.State.DESTROYED) return false
                // Hides and then shows the view in the same call, so it always ends up visible.
                getView()?.findViewById<ImageView>(R.id.extension_im)?.visibility = View.INVISIBLE
                getView()?.findViewById<ImageView>(R.id.extension_im)?.visibility = View.VISIBLE
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide handle the failure on the target as usual.
                return false
            }
        })
        getView()?.findViewById<ImageView>(R.id.extension_im)?.let { glideR.into(it) }
        getView()?.findViewById<TextView>(R.id.item_extension_button)?.setOnClickListener {
            // Dismisses first, then opens mUrl using the context of the view passed to
            // onViewCreated.
            dismiss()
            CMLaunchManager.toWebActivity(view.context, mUrl)
        }
        getView()?.findViewById<ImageView>(R.id.cm_extension_helper_close)?.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        /**
         * The image URL comes first and the page URL second, the reverse of the order in which
         * they are put into the bundle.
         */
        fun newInstance(imgUrl: String, url: String): CMExtensionFragment {
            val fragment = CMExtensionFragment()
            val args = Bundle()
            args.putString(EXTENSION_URL, url)
            args.putString(EXTENSION_IMG_URL, imgUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
