/*
 * Shows a non-cancelable Compose dialog telling the user that their photo edit mode was changed
 * for them, with the text chosen from the pair of old and new modes. newInstance stores both modes
 * in plain fields rather than in arguments, so onSaveInstanceState writes them as integer keys
 * through modeToKey and onCreate reads them back through keyToMode. DialogContent asks
 * getReminderMessage for the text and closes the dialog at once when it is empty; otherwise the
 * confirm button is the only way out.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import us.renbenix.cm.wdiget.v7.compose.commonBlueButton
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.LibTextGray14
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

class PhotoEditModeAutoSwitchedReminderDialog : CMPaddingDialogFragment() {

  /**
   * These defaults apply only when the dialog is built without newInstance; with these values the
   * message is the photographer-to-retoucher one (msgA).
   */
  private var lastMode: CMThumbPhotoEditMode? = CMThumbPhotoEditMode.PhotographerMode
  private var nextMode: CMThumbPhotoEditMode? = CMThumbPhotoEditMode.RetoucherMode.RetoucherBack

  companion object {

    fun newInstance(
      lastMode: CMThumbPhotoEditMode,
      nextMode: CMThumbPhotoEditMode?
    ): PhotoEditModeAutoSwitchedReminderDialog {
      val dialog = PhotoEditModeAutoSwitchedReminderDialog()
      dialog.lastMode = lastMode
      dialog.nextMode = nextMode
      return dialog
    }
  }

  /**
   * Maps the mode transition to text. Photographer to either retoucher mode gives msgA, and either
   * retoucher mode to photographer gives msgC. Any known mode to null gives msgB. Staying within
   * the same role, or a null lastMode, gives an empty string. Both whens are expressions that name
   * every mode, so a new mode will not compile here until it is handled.
   */
  private fun getReminderMessage(): String {
    val msgA = "检测到您已被移除摄影师权限, 已为您自动切换至修图师模式"
    val msgB = "检测到您已被移出当前相册, 已为您自动返回首页"
    val msgC = "检测到您已被移除修图师权限, 已为您自动切换至摄影师模式"
    return when (lastMode) {
      // 从摄影师模式开始
      CMThumbPhotoEditMode.PhotographerMode -> when (nextMode) {
        // 摄影师到摄影师, 不提示
        CMThumbPhotoEditMode.PhotographerMode -> ""
        // 摄影师切换修图师
        CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> msgA
        CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> msgA
        // 没有下一个模式, 返回首页
        null -> msgB
      }
      // 从修图师模式切入
      CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
      CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> when (nextMode) {
        // 修图师切换摄影师模式
        CMThumbPhotoEditMode.PhotographerMode -> msgC
        // 修图师切到修图师, 不提示
        CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> ""
        CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> ""
        // 没有下一个模式, 返回首页
        null -> msgB
      }
      // 没有上一个模式
      null -> ""
    }
  }

  private fun onConfirmClicked() {
    dismiss()
  }

  @Composable
  private fun DialogContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(horizontal = 24.dp)
            .padding(top = 17.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // An empty message means there is no role change to report, for example RetoucherBack to
      // RetoucherGallery. The dialog then dismisses itself and returns from DialogContent before
      // drawing anything; the return is allowed because Column's lambda is inline.
      val message = getReminderMessage()
      // 没有需要提示的内容时直接关闭
      if (message.isEmpty()) {
        dismiss()
        return
      }
      // 重要提醒！
      LibTextBlack16("重要提醒!")
      Spacer(Modifier.height(16.dp))
      // 正文内容
      LibTextGray14(message, textAlign = TextAlign.Center)
      Spacer(Modifier.height(24.dp))
      // 确认
      commonBlueButton(
        text = "我知道了",
        modifier = Modifier.libClickable { onConfirmClicked() }
      )
      Spacer(Modifier.height(24.dp))
    }
  }

  /**
   * 0 stands for null. keyToMode maps every key it does not know, including 0, back to null, so a
   * save and restore keeps each mode, and null, unchanged.
   */
  private fun modeToKey(mode: CMThumbPhotoEditMode?): Int = when (mode) {
    CMThumbPhotoEditMode.PhotographerMode -> 1
    CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> 2
    CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> 3
    null -> 0
  }

  private fun keyToMode(key: Int): CMThumbPhotoEditMode? = when (key) {
    1 -> CMThumbPhotoEditMode.PhotographerMode
    2 -> CMThumbPhotoEditMode.RetoucherMode.RetoucherBack
    3 -> CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery
    else -> null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) {
      // Example: a dialog for PhotographerMode to null saved keys 1 and 0. After recreation,
      // getInt yields 1 and 0, and keyToMode restores PhotographerMode and null. If a key is
      // absent, the getInt default keeps the current field value.
      lastMode = keyToMode(savedInstanceState.getInt("lastMode", modeToKey(lastMode)))
      nextMode = keyToMode(savedInstanceState.getInt("nextMode", modeToKey(nextMode)))
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt("lastMode", modeToKey(lastMode))
    outState.putInt("nextMode", modeToKey(nextMode))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Back presses and outside taps cannot close the dialog, so onConfirmClicked is the only user
    // path to dismiss it.
    isCancelable = false
    return ComposeView(requireContext()).apply {
      setContent {
        DialogContent()
      }
    }
  }
}
