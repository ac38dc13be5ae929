/*
 * Hosts the camera photo picker: it binds CMCameraViewModel and CMCameraPresenter into the
 * activity_cmcamera layout, sets up the top bar and progress layer, and observes the view model's
 * LiveData to update the confirm button, the import progress text and the select-all label. The
 * presenter is created and given create() in onCreate, then started and stopped with onStart and
 * onStop. getPresenter and getViewModelHolder hand the presenter and a TransferPresenter to
 * callers under the generic types CMTransferActivity works with.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import transfer.TransferPresenter
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityCmcameraBinding
import us.renbenix.pat360.obverio.presenter.CMCameraPresenter
import us.renbenix.pat360.obverio.presenter.CMTransferPresenter
import us.renbenix.pat360.obverio.viewmodel.CMCameraViewModel
import us.renbenix.pat360.obverio.viewmodel.CMTransferViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel
import us.renbenix.pat360.obverio.widget.CMTopBarViewModel

class CMCameraActivity : CMTransferActivity() {

    val viewModel: CMCameraViewModel by lazy {
        ViewModelProviders.of(this)[CMCameraViewModel::class.java]
    }

    val progressViewModel: CMProgressViewModel by lazy {
        ViewModelProviders.of(this)[CMProgressViewModel::class.java]
    }

    lateinit var presenter: CMCameraPresenter

    /**
     * Unchecked cast of the lateinit presenter, so calling this before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    fun getPresenter(): CMTransferPresenter<CMTransferViewModel,CMTransferActivity> {
        return presenter as CMTransferPresenter<CMTransferViewModel, CMTransferActivity>
    }

    /**
     * Lazy, so the view model is fetched on first use and the same holder is returned by every
     * getViewModelHolder call.
     */
    private val transferHolder by lazy { TransferPresenter(viewModel, this) }

    override fun getViewModelHolder(): TransferPresenter<CMTransferViewModel, CMTransferActivity> =
        transferHolder as TransferPresenter<CMTransferViewModel, CMTransferActivity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityCmcameraBinding>(this, R.layout.activity_cmcamera)
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        // The presenter is assigned before binding and create() so getPresenter, the top bar
        // listener and onStart all see the same instance.
        presenter = CMCameraPresenter(viewModel, this)
        binding.presenter = presenter
        binding.presenter!!.create(savedInstanceState)
        // Starts the action label at the select-all text; the hasSelectedAll observer below
        // switches it afterwards.
        viewModel.action.value = "全选"

        binding.cameraTopBar.apply {
            setViewmodel(ViewModelProviders.of(this@CMCameraActivity)[CMTopBarViewModel::class.java].apply {
                title.value = "相机照片"
            })
            setListener(presenter)

            // Tapping the title closes the screen.
            cmTbTitle.setOnClickListener {
                finish()
            }
        }

        binding.cameraProgressLayer.setViewModel(progressViewModel)

        //动态监听选择的照片数量
        viewModel.selectedCount.observe(this, Observer {
            // A null count is treated as 0, giving the plain label; a count of 3 shows the label
            // with "（3）" appended.
            val selectedCount = it ?: 0
            if (selectedCount == 0) {
                binding.cameraBottomRightBottom.text = "确定"
            } else {
                binding.cameraBottomRightBottom.text = "确定（$selectedCount）"
            }
        })

        viewModel.photoSyncCount.observe(this, Observer {
            val photoIndex = it ?: 0
            binding.cameraProgressLayer.cmCommonProcessTv.apply {
                // For example, photoSyncCount 2 with selectedCount 5 shows "正在导入照片2/5".
                text = "正在导入照片${photoIndex}/${viewModel.selectedCount.value}"
            }
        })

        viewModel.hasSelectedAll.observe(this, Observer {
            val hasSelectedAll = it ?: false
            // Keeps the action label in step with the selection, toggling between the cancel and
            // select-all texts.
            if (hasSelectedAll) {
                viewModel.action.value = "取消全选"
            } else {
                viewModel.action.value = "全选"
            }
        })

        // Hides three top-bar entries on this screen.
        findViewById<TextView>(R.id.cm_tb_import_photo_local).visibility = View.GONE
        findViewById<TextView>(R.id.cm_tb_thumb_setting).visibility = View.GONE
        findViewById<TextView>(R.id.cm_tb_help).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Presenter work follows the activity's visible lifetime, starting here and stopping in
        // onStop.
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }
}
