/*
 * Shows an album-management panel with four import entries: camera photos, local images, a routed
 * import page and a hybrid page at the home URL. Every entry first calls resetAlbumMode, so the
 * store's album mode is back at IDLE before any import begins. A local import passes through a
 * storage-permission request and then a multi-image picker. The picked paths become LocalPhoto
 * objects named after their file names and go to LocalPhotoImporter. Both launchers are registered
 * inside bindView, so no picker or permission request exists until the view has been bound.
 */
package us.renbenix.pat360.obverio.setting

import android.Manifest
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import albumbinding.AlbumManageBinding
import app.importer.LocalPhotoImporter
import app.model.LocalPhoto
import db.RoutedFragmentHelper
import ext.bind
import java.io.File
import kotlinx.coroutines.flow.collect
import me.nereo.multi_image_selector.MultiImageSelector
import me.nereo.multi_image_selector.d_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.CMAppConfig
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.action.photo.CMActionImportCameraPhoto
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.collectBlocking

class CMAlbumManageFragment : FWFragment<ViewModel, AlbumManageBinding>() {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Works together with getViewBinding, which hands the base class the lazily inflated
        // binding declared below.
        setViewBindingEnabled(false)
    }

    /**
     * Inflated once, on first access, against the fragment container without attaching to it.
     */
    private val binding by lazy { AlbumManageBinding.inflate(layoutInflater, fragmentContainer(), false) }

    override fun getViewBinding(): AlbumManageBinding = binding

    override fun bindView(vm: ViewModel, vb: AlbumManageBinding) = with(vb) {
        // Returning true consumes every touch on the panel, so touches that land on it are not
        // handled any further.
        panel.setOnTouchListener { _, _ -> true }
        close.bind(this@CMAlbumManageFragment)
        outside.bind(this@CMAlbumManageFragment)
        val pickerLauncher = d_2.b(
            MultiImageSelector.create().showCamera(true).count(CMAppConfig.MAX_PHOTO_IMPORT_COUNT).multi(),
            this@CMAlbumManageFragment
        ) { paths ->
            parentFragmentManager.c1()
            // The picked pictures go through the gallery import chain; a cancelled pick imports nothing.
            if (!paths.isNullOrEmpty()) {
                LocalPhotoImporter(paths.map { LocalPhoto(it, File(it).name) }, true).launch()
            }
        }

        // A denied permission does nothing; only a grant opens the picker.
        // registerForActivityResult must run before the fragment reaches STARTED, so bindView has
        // to run early in the lifecycle.
        val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (granted) {
                pickerLauncher.launch("")
            }
        }
        importCamera.setOnClickListener {
            // 导入相机照片
            resetAlbumMode()
            parentFragmentManager.c1()
            val hostActivity = requireActivity()
            // Collection runs in the activity's lifecycleScope rather than this fragment's, so the
            // import flow keeps being collected after this panel is gone; collect() with no
            // arguments just drives the flow to completion.
            hostActivity.lifecycleScope.launch {
                CMStore.dispatch(
                    CMActionImportCameraPhoto(
                        hostActivity
                    )
                ).collect()
            }
        }
        importLocal.setOnClickListener {
            //弹出相册
            resetAlbumMode()
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        importRoute.setOnClickListener {
            resetAlbumMode()
            CMRouter.router().n(it.context) { result ->
                RoutedFragmentHelper.attach(result.fragment, activity)
            }
        }
        hybridEntry.setOnClickListener {
            resetAlbumMode()
            parentFragmentManager.c1()
            collectBlocking(CMActionHybrid(requireContext(), CMRouter.getHomeUrl()))
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun resetAlbumMode() {
        // Dispatches only when the mode is not already IDLE, which avoids a redundant blocking
        // dispatch on every click.
        if (CMStore.currentScope().albumMode.bo != CMAlbumMode.IDLE) {
            collectBlocking(CMActionSelectMode(CMAlbumMode.IDLE))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
