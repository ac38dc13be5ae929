/*
 * Sends drawer menu selections on the order screen to the presenter or the activity. The drawer is
 * then closed and the item reported as handled, even for ids that match no case.
 */
package us.renbenix.following_shot.ui

import android.content.Intent
import android.os.Build
import com.google.android.material.navigation.NavigationView
import androidx.drawerlayout.widget.DrawerLayout
import android.view.Gravity
import android.view.MenuItem

import com.tt.memorymonitorlib.MemoryMonitor

import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R

internal class DrawerNavigationListener(private val activity: FSOrderActivity) : NavigationView.OnNavigationItemSelectedListener {
    public override fun onNavigationItemSelected(it: MenuItem): Boolean {
        when (it.itemId) {
            R.id.check -> activity.mPresenter.listLostPhoto()
            R.id.nav_setting -> {
                // Opens the system content picker, limited to image MIME types; the result returns
                // to the activity under the SELECT_PHOTO request code.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                activity.startActivityForResult(intent, LauncherHelper.FSRequestCode.SELECT_PHOTO.code)
            }
            R.id.memory -> {
                // On API 23 and later the activity's askForPermission runs instead of toggling the
                // memory monitor directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.askForPermission()
                } else {
                    MemoryMonitor.getInstance().toggle("pss")
                }
            }
            R.id.camera_photo_data -> activity.mPresenter.requestJumpGalleryActivity()
            R.id.switch_ptp_mtp -> activity.mPresenter.switchPtpMtp()
        }
        (activity.findViewById(R.id.drawer) as DrawerLayout).closeDrawer(Gravity.START)
        // Returning true tells NavigationView the selection was handled.
        return true
    }
}
