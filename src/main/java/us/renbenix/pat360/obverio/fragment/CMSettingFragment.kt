/*
 * Hosts the settings screen. onCreate gets a fragment-scoped CMSettingViewModel and builds a
 * CMSettingPresenter over it and the activity. onCreateView then puts both into the data-binding
 * layout so its expressions can use them. onViewCreated wires the taps: the top image removes this
 * fragment, the start and end labels call the presenter, one label copies a fixed URI to the
 * clipboard, and another saves the setting_icon_im background bitmap to the album on an IO thread.
 */
package us.renbenix.pat360.obverio.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.CMFilter
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.FragmentSettingBinding
import us.renbenix.pat360.obverio.presenter.CMSettingPresenter
import us.renbenix.pat360.obverio.viewmodel.CMSettingViewModel

class CMSettingFragment : Fragment() {
    private lateinit var viewModel : CMSettingViewModel
    private lateinit var presenter : CMSettingPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned across configuration changes for as long as the fragment lives.
        viewModel = ViewModelProviders.of(this).get(CMSettingViewModel::class.java)
        // activity!! throws if the fragment is not attached. By onCreate it is attached, so the
        // presenter is given the hosting activity.
        presenter = CMSettingPresenter(viewModel, activity!!)
        // The presenter receives the saved state before any view exists.
        presenter.create(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentSettingBinding>(inflater, R.layout.fragment_setting, container, false)
        binding.presenter = presenter
        binding.viewModel = viewModel
        // Using the view's lifecycle instead of the fragment's means any LiveData that the layout
        // reads stops updating once the view is destroyed, even if the fragment is kept.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.setting_top_im).setOnClickListener {
            // The removal is committed asynchronously. fragmentManager!! throws if the fragment
            // has already been detached.
            fragmentManager!!.beginTransaction().remove(this).commit()
        }
        requireView().findViewById<TextView>(R.id.setting_start_tv).setOnClickListener {
            presenter.startClick()
        }
        requireView().findViewById<TextView>(R.id.setting_end_tv).setOnClickListener {
            presenter.endClick()
        }
        requireView().findViewById<TextView>(R.id.setting_save_pc).setOnClickListener {
            val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip holds the URI itself, not text, under the label "Label".
            val mClipData = ClipData.newRawUri("Label", Uri.parse("https://app.example/live"))
            clipboard.setPrimaryClip(mClipData)
            Toast.makeText(activity,"链接复制成功。", Toast.LENGTH_SHORT).show()
        }
        requireView().findViewById<TextView>(R.id.setting_save_wx).setOnClickListener {
            // 保存到本地相册
            val currentTimeMillis = System.currentTimeMillis()
            // The cast requires the background to be a BitmapDrawable. Any other drawable throws
            // here on the main thread, outside the Rx chain, so the failure toast does not catch
            // it.
            val bitmap :Bitmap= (requireView().findViewById<ImageView>(R.id.setting_icon_im).background as BitmapDrawable).bitmap
            Observable.just(bitmap)
                    .observeOn(Schedulers.io())
                    .map { CMFilter.localPhotoToAlbum(bitmap,currentTimeMillis.toString(), view.context) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Toast.makeText(activity,"保存照片成功。", Toast.LENGTH_SHORT).show()
                    }, {
                        Toast.makeText(activity,"保存照片失败。", Toast.LENGTH_SHORT).show()
                    })
        }
    }
}
