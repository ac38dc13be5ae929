/*
 * Deprecated base activity that keeps the font scale at its default, installs the app's fragment
 * factory and asks for a light status bar.
 */
package us.renbenix.pat360.obverio.base

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.android.DeviceUtils

import app.keyboard2.ActivityUiHelper

import us.renbenix.pat360.obverio.widget.CMFragmentFactory

@Deprecated("用CMFWActivity")
open class CMBaseActivity : AppCompatActivity() {

    protected override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(with(DeviceUtils) { newBase.withDefaultFontScale() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that fragments restored from saved state are recreated
        // through this factory.
        supportFragmentManager.fragmentFactory = CMFragmentFactory()
        super.onCreate(savedInstanceState)
        // Assigning the flag clears any other system UI flags, leaving only the light status bar,
        // which draws dark icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun showMsg(msg: String) {
        ActivityUiHelper.showMessage(this, msg)
    }

}
