/*
 * Presents a mode picker where the user chooses between photographer and retoucher modes, and for
 * retoucher one of its sub-modes, then commits the choice. The fragment hosts
 * ThumbPhotoEditModeSelector in a ComposeView and coordinates through the shared EventBus. It
 * posts its own qualified class name when started and an empty string when stopped, and while
 * resumed it pops itself off the back stack on every value the bus emits. The composable keeps a
 * temporary choice in an activity-scoped ThumbPhotoEditViewModel, seeded from CMStore by
 * initModeState; only the confirm button calls switchPhotoEditMode.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12
import us.renbenix.cm.wdiget.v7.compose.ScrimColors
import us.renbenix.cm.wdiget.v7.compose.checkBoxCircle
import us.renbenix.cm.wdiget.v7.compose.commonBlueButton
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.collectLeafSubclasses
import us.renbenix.pat360.obverio.setting.EventBus

class ThumbPhotoEditModeSelectFragment : Fragment() {

  /**
   * EventBus is referenced as a single shared object, so posts made here reach every collector of
   * its event flow, not just this fragment's.
   */
  private val store: EventBus = EventBus

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // repeatOnLifecycle starts a fresh collection on every resume and cancels it on pause.
    // launchIn(this) ties the inner collection to that scope, so it stops along with it.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        getSelectedModeFlow()
            .onEach {
              // Every emitted value closes the picker, whatever the string is.
              parentFragmentManager.popBackStack()
            }
            .launchIn(this)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        ThumbPhotoEditModeSelector(
          onConfirm = {
            parentFragmentManager.popBackStack()
          }
        )
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Post this fragment's class name
    setSelectedMode(ThumbPhotoEditModeSelectFragment::class.qualifiedName!!)
  }

  override fun onStop() {
    super.onStop()
    // By onStop the RESUMED collection was already cancelled at onPause, so this post does not
    // reach this fragment's own collector.
    setSelectedMode("")
  }

  /**
   * Both go straight to the shared EventBus; the values posted from this fragment are its class
   * name or an empty string.
   */
  fun getSelectedModeFlow(): Flow<String> = store.getEventFlow()
  fun setSelectedMode(mode: String) = store.post(mode)
}

@Composable
internal fun CheckedBox(content: @Composable (BoxScope.() -> Unit)) {
    Box(
        modifier = Modifier
            .border(
                1.dp,
                Color(0xFF497BEF),
                RoundedCornerShape(12.dp)
            )
            .fillMaxWidth()
        ,
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.svg_edit_mode_checked),
            contentDescription = "",
            modifier = Modifier.align(Alignment.TopEnd)
        )
        content()
    }

}

@Composable
internal fun UncheckedBox(content: @Composable (BoxScope.() -> Unit)) {
    Box(
        modifier = Modifier
            .border(
                1.dp,
                Color(0xFFE9EAEC),
                RoundedCornerShape(12.dp)
            )
            .fillMaxWidth()
    ) {
        content()
    }
}

@Composable
fun ThumbPhotoEditModeSelector(onConfirm: (() -> Unit)? = null) {
    // Prefers the hosting AppCompatActivity as the view model owner, so the view model is shared
    // across the activity. Otherwise it falls back to the nearest ViewModelStoreOwner, and the !!
    // throws if there is none.
    val activityVM = LocalContext.current as? AppCompatActivity
        ?: LocalViewModelStoreOwner.current!!

    val viewModel = viewModel(ThumbPhotoEditViewModel::class.java, activityVM)

    // DisposableEffect keyed on Unit runs initModeState once when this call enters composition, so
    // recompositions do not overwrite a choice the user has made. It is skipped entirely while
    // FwApp reports that it is not initialized.
    if (FwApp.isAppInitialized()) {
        // reset state after initialization of FW obtained
        DisposableEffect(Unit) {
            initModeState(viewModel)
        }
    }

    val list = remember {
        // The direct sealed subclasses of the mode type form the top-level entries. remember keeps
        // the reflection from rerunning on each recomposition.
        CMThumbPhotoEditMode::class.sealedSubclasses.toList()
    }

    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ScrimColors.scrimColor)
            .libClickable {
                // Tapping the scrim only closes the picker; the temporary choice is not committed.
                onConfirm?.invoke()
            },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .background(
                    Color.White,
                    RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                )
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp)
                .libClickable {
                    // consume clicks on the panel so they don't reach the outer scrim
                }
        ) {
            LazyColumn(
                modifier = Modifier.padding(bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each entry derives its texts and icon from its class. Classes other than the two
                // known ones get empty texts and the photographer icon.
                items(list) { clazz ->
                    val primaryText = when (clazz) {
                        CMThumbPhotoEditMode.PhotographerMode::class -> {
                            // Without photographer permission the items lambda returns early, so
                            // that entry renders nothing.
                            if (!viewState.permissionData.isPhotographer())
                                return@items
                            "相机拍摄"
                        }

                        CMThumbPhotoEditMode.RetoucherMode::class -> {
                            "协作修图"
                        }

                        else -> ""
                    }

                    val secondaryText = when (clazz) {
                        CMThumbPhotoEditMode.PhotographerMode::class -> "用于相机连接手机进行实时照片直播"
                        CMThumbPhotoEditMode.RetoucherMode::class -> "帮助其他「摄影师」进行调色修图"
                        else -> ""
                    }

                    val icon = when (clazz) {
                        CMThumbPhotoEditMode.PhotographerMode::class -> R.drawable.svg_photographer_mode
                        CMThumbPhotoEditMode.RetoucherMode::class -> R.drawable.svg_retoucher_mode
                        else -> R.drawable.svg_photographer_mode
                    }

                    // isSubclassOf is also true for the class itself. For example,
                    // tempSelectedMode = RetoucherGallery marks the RetoucherMode entry selected,
                    // and PhotographerMode marks its own entry.
                    val selected = viewState.tempSelectedMode::class.isSubclassOf(clazz)

                    // selected entries get the highlighted frame
                    val decorator: @Composable (@Composable () -> Unit) -> Unit =
                        if (selected) {
                            { content -> CheckedBox { content() } }
                        } else {
                            { content -> UncheckedBox { content() } }
                        }

                    decorator {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                        ) {
                            Row(modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .libClickable {
                                    // select the last mode class collected for this entry
                                    val classes = ArrayList<KClass<out CMThumbPhotoEditMode>>()
                                    // collectLeafSubclasses fills classes for this entry. The
                                    // object instance of the last collected class becomes the
                                    // temporary choice; it is null when the list is empty or that
                                    // class is not an object.
                                    clazz.collectLeafSubclasses(classes)
                                    viewModel.setTempSelectedMode(classes.lastOrNull()?.objectInstance)
                                }
                            ) {
                                Image(
                                    painter = painterResource(id = icon),
                                    contentDescription = "",
                                    modifier = Modifier.align(Alignment.CenterVertically)
                                )
                                Column(
                                    modifier = Modifier
                                        .padding(vertical = 16.dp)
                                        .padding(start = 16.dp),
                                    verticalArrangement = Arrangement.spacedBy(5.dp),
                                ) {
                                    LibTextBlack14(primaryText)
                                    LibTextGray12(secondaryText)
                                }
                            }

                            // Sub-mode rows appear only under the retoucher entry, and only while
                            // it is selected.
                            if (clazz.isSubclassOf(CMThumbPhotoEditMode.RetoucherMode::class)
                                && selected
                            ) {
                                Column(
                                    modifier = Modifier
                                        .padding(bottom = 16.dp)
                                        .padding(horizontal = 16.dp)
                                ) {
                                    // This inner clazz shadows the entry's clazz and iterates
                                    // RetoucherMode's own sealed subclasses. Only RetoucherBack
                                    // depends on retoucher permission, so RetoucherGallery is
                                    // always selectable.
                                    CMThumbPhotoEditMode.RetoucherMode::class.sealedSubclasses
                                        .forEachIndexed { index, clazz ->
                                            val noPermission =
                                                clazz == CMThumbPhotoEditMode.RetoucherMode.RetoucherBack::class
                                                        && !viewState.permissionData.isRetoucher()

                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(top = if (index == 0) 0.dp else 12.dp)
                                                    .background(
                                                        Color(0xFFF7F8FA),
                                                        RoundedCornerShape(6.dp)
                                                    )
                                                    .padding(horizontal = 16.dp, vertical = 14.dp)
                                                    .libClickable {
                                                        // A row without permission shows a toast instead of
                                                        // changing the choice, and its text is drawn grey.
                                                        if (noPermission) {
                                                            CMRouter.showToastAt("您不是修图师，请前往「一拍即传」小程序设置")
                                                            return@libClickable
                                                        }

                                                        viewModel.setTempSelectedMode(clazz.objectInstance)
                                                    },
                                                horizontalArrangement = Arrangement.SpaceBetween,
                                                verticalAlignment = Alignment.Top
                                            ) {
                                                val secondaryText = when {
                                                    // isInstance against each object picks the matching
                                                    // description; any other subclass gets an empty
                                                    // string.
                                                    clazz.isInstance(CMThumbPhotoEditMode.RetoucherMode.RetoucherBack) -> {
"修「摄影师」传给「修图师」的原片"
                                                    }

                                                    clazz.isInstance(CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery) -> {
"修已经「上传到相册」的照片"
                                                    }

                                                    else -> ""
                                                }

                                                // The circle is checked when the temporary choice is
                                                // this exact sub-mode, independent of the outer
                                                // entry's selected frame.
                                                val checked =
                                                    clazz.isInstance(viewState.tempSelectedMode)

                                                Text(
                                                    text = secondaryText,
                                                    color = if (!noPermission) Color.Black else Color(0xFF686C78)
                                                )
                                                checkBoxCircle(checked = checked)
                                            }
                                        }
                                }
                            }
                        }
                    }
                }
            }
            // Commits the temporary choice through switchPhotoEditMode before closing. In the
            // fragment, onConfirm pops the back stack.
            commonBlueButton("确定",
                Modifier.libClickable {
                    viewModel.switchPhotoEditMode()
                    onConfirm?.invoke()
                }
            )

            Spacer(modifier = Modifier.height(20.dp))
        }
    }


}



/**
 * Copies the persisted current mode and the permission data from the current CMStore scope into
 * the view model, replacing any earlier temporary choice. It returns a no-op dispose result
 * because nothing needs releasing when the effect leaves composition.
 */
private fun initModeState(viewModel: ThumbPhotoEditViewModel): DisposableEffectResult {
    viewModel.setTempSelectedMode(CMStore.currentScope().persistence.photoEditModeState.currentValue)
    viewModel.setPermissionData(CMStore.currentScope().persistence.permissionState.bo)

    return object : DisposableEffectResult {
        override fun dispose() {
        }
    }
}
