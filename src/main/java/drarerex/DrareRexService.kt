/*
 * Registers, through the DRouter @Service annotation, a UrlLauncher that opens the URL in a
 * CMModalDialog with the given mode.
 */
package drarerex

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.didi.drouter.annotation.Service

import app.tagview.UrlLauncher

import us.renbenix.pat360.obverio.hybrid.ui.dialog.CMModalDialog

@Service(
    cache = 2,
    function = [UrlLauncher::class]
)
class DrareRexService : UrlLauncher {
    override fun launch(mode: String, url: String, context: Context) {
        // A fragment manager is needed to show the dialog, so any other kind of context is
        // silently ignored.
        if (context is AppCompatActivity) {
            val dialog = CMModalDialog.newInstance(mode, url)
            dialog.show(context.supportFragmentManager, "hybrid_dialog")
        }
    }
}
