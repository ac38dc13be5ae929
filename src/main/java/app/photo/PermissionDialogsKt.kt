/*
 * Gates a callback on storage permission: when read and write are already granted it runs at once
 * with true, otherwise a two-button dialog appears and its right button starts a PermissionX
 * request whose all-granted outcome goes to the callback. Fragment entry points forward through
 * their host activity.
 */
package app.photo

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog

/**
 * True only when both read and write external storage are granted.
 */
fun Activity.hasStoragePermission(): Boolean {
    val readGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    val writeGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    return readGranted && writeGranted
}

fun FragmentActivity.requestStorageAccess(block: (Boolean) -> Unit) {
    showDialogWithButtons(
        msg = "开启存储权限以保存二维码到相册",
        block = block
    )
}

fun Fragment.requestStorageAccessFromFragment(block: (Boolean) -> Unit) {
    showStorageDialog("开启存储权限以保存二维码到相册", block)
}

// 多参数权限弹窗，支持自定义按钮和文案
fun FragmentActivity.showDialogWithButtons(
    msg: String,
    leftButton: String = "拒绝",
    right: String = "设置",
    block: (Boolean) -> Unit
) {
    if (hasStoragePermission()) block(true) else {
        val universalDialog = CMUniversalDialog.newInstance(
            msg,
            right,
            leftButton,
            object : CMUniversalDialog.UniversalDialogListener {
                // The left button does nothing, so the callback is never invoked when the user
                // declines.
                override fun leftClick() {}
                override fun rightClick() {
                    PermissionX.init(this@showDialogWithButtons)
                        .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .request { allGranted, _, _ ->
                            block(allGranted)
                        }
                }
            }
        )
        // The cast throws ClassCastException if the receiver is a FragmentActivity that is not an
        // AppCompatActivity.
        universalDialog.show((this as AppCompatActivity).supportFragmentManager, "MAIN_ORDER_CLICK")
    }
}

fun Fragment.showStorageDialog(msg: String, block: (Boolean) -> Unit) {
    val fragmentActivity = activity
    // When the fragment is detached or its activity is finishing, nothing is shown and block is
    // never called.
    if (fragmentActivity != null && !fragmentActivity.isFinishing) {
        fragmentActivity.showDialogWithButtons(msg,  block = block)
    }

}
