/*
 * Shows one credit-shop item and lets the user exchange points for it. The item and a points
 * string are restored from saved state, or else from the fragment arguments. Glide downloads the
 * item's content image to a file, which is shown in a subsampling image view, and the buy button
 * is enabled only when the item costs no more than the user's points. Buy opens a purchase dialog
 * whose confirm runnable calls the exchange API. The view model's tip, loading and credit values
 * then drive the toast, the progress overlay and the total-points label.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import io.reactivex.schedulers.Schedulers
import java.io.File
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMCreditPurchaseDialogFragment
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.CreditGoods
import us.renbenix.pat360.obverio.manager.CMUserManager

class CMCreditGoodDetailFragment : Fragment() {

    companion object {
        fun newInstance() = CMCreditGoodDetailFragment()

        /**
         * These keys are used both for the creation arguments and for saved instance state, so
         * onCreate can read either bundle the same way.
         */
        const val KEY_CREDIT_GOODS = "key_credit_goods"
        const val KEY_CREDIT_POINTS = "key_credit_points"
    }

    var creditGoods: CreditGoods? = null
    var creditPoints: String? = null

    lateinit var viewModel: CMCreditGoodDetailViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so after recreation the values written by
        // onSaveInstanceState are used; with neither bundle both fields stay null and onResume
        // leaves the screen.
        val bundle: Bundle? = savedInstanceState ?: arguments
        if (null != bundle) {
            creditGoods = bundle.getParcelable(KEY_CREDIT_GOODS)
            creditPoints = bundle.getString(KEY_CREDIT_POINTS)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CREDIT_GOODS, creditGoods)
        outState.putString(KEY_CREDIT_POINTS, creditPoints)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cmcredit_good_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel = ViewModelProviders.of(this).get(CMCreditGoodDetailViewModel::class.java)

        // Null or empty messages are skipped, so only a non-empty tip shows a toast.
        viewModel.tipMsg.observe(this, Observer {
            if (TextUtils.isEmpty(it)) return@Observer
            Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
        })

        // Read once, so the buy button's enabled state comes from this snapshot and not from later
        // credit refreshes.
        val points = CMUserManager.getInstance().user.points

        creditGoods?.let {
            // download() fetches the image to a local file instead of decoding a bitmap, because
            // the file's URI is handed to SubsamplingScaleImageView, which tiles large images
            // itself.
            Glide.with(activity!!).download(it.contentUrl).listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    viewModel.tipMsg.postValue("加载失败，请退出重试")
                    // Returning true marks the event as handled by this listener, so Glide does
                    // not also notify the target.
                    return true
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The result can arrive after the fragment starts leaving, and the check is
                    // repeated inside the posted block because the state can change before that
                    // block runs.
                    if (isRemoving || isDetached) {
                        return true
                    }
                    view.post {
                        if (isRemoving || isDetached) {
                            return@post
                        }
                        this@CMCreditGoodDetailFragment.view!!.findViewById<SubsamplingScaleImageView>(R.id.cm_credit_detail_img).setImage(ImageSource.uri
                        (resource.toString()))
                    }
                    return true
                }
            })
                .submit()

            // Example: an item costing 500 against 300 user points disables the button, while 300
            // against 300 enables it.
            view.findViewById<TextView>(R.id.cm_credit_detail_buy).isEnabled = it.points.toInt() <= points
        }

        view.findViewById<TextView>(R.id.cm_credit_detail_buy).setOnClickListener {
            val fragment = CMCreditPurchaseDialogFragment()
            // fragment.count is read inside the runnable, so the exchange uses the quantity the
            // dialog holds when the runnable runs.
            fragment.userPoints = viewModel.userCredit.value!!.points.toString()
            fragment.goodPoints = creditGoods!!.points
            fragment.listener = Runnable {
                // Set synchronously here, while the callbacks below use postValue because
                // subscribeOn(io) with no observeOn delivers them on a background thread.
                viewModel.loading.value = true
                val api = CMApi.getApi()
                api.exchange(CMUserManager.getInstance().user.token, creditGoods!!.id, fragment.count)
                    .subscribeOn(Schedulers.io()).subscribe(object :
                        CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                        override fun onSuccess(entry: CMBaseResponse<Boolean>) {
                            viewModel.loading.postValue(false)
                            viewModel.tipMsg.postValue("兑换成功")
                            // Reloading the credit updates the total-points label through the
                            // userCredit observer below.
                            viewModel.userCredit.refresh()
                        }

                        override fun onError(msg: String, status: Int) {
                            viewModel.loading.postValue(false)
                            viewModel.tipMsg.postValue(msg)
                        }
                    })
            }

            fragment.show(fragmentManager!!, "CMCreditPurchaseDialogFragment")
        }

        viewModel.userCredit.observe(this, Observer {
            if (null == it) return@Observer
            // The label shows the point count followed by a points suffix, and a null credit value
            // leaves it unchanged.
            view.findViewById<TextView>(R.id.cm_credit_detail_total_number).text = "${it.points}积分"
        })

        viewModel.loading.observe(this, Observer {
            // A null value counts as not loading; INVISIBLE hides the overlay but keeps its layout
            // space.
            val isLoading = it == true
            view.findViewById<FrameLayout>(R.id.cm_common_process_layer).apply { visibility = if (isLoading) View.VISIBLE else View.INVISIBLE }
        })

        view.findViewById<TextView>(R.id.cm_credit_detail_title).setOnClickListener {
            Navigation.findNavController(view).popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Without an item the screen cannot work, so it shows an error toast and pops back.
        if (creditGoods == null) {
            Toast.makeText(activity, "数据异常，请重试", Toast.LENGTH_LONG).show()
            Navigation.findNavController(view!!).popBackStack()
        }
    }
}
