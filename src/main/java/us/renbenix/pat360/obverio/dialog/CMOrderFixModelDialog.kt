/*
 * Lets the user choose between a manual and an automatic fix mode and reports the choice when OK
 * is tapped. The private flag manualFix holds the choice: tapping a row changes it and redraws the
 * selection, and the OK button passes it to the FixModeCallback given at construction, then
 * dismisses the dialog. Views are found through findCachedView, which fills viewCache lazily;
 * onDestroyView empties that cache.
 */
package us.renbenix.pat360.obverio.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

@SuppressLint("ValidFragment")
class CMOrderFixModelDialog(private val callBack: FixModeCallback) :
    CMDialogFragment() {

    /**
     * True means manual. It starts true, which matches the selection that onViewCreated draws
     * first.
     */
    private var manualFix = true

    /**
     * Views keyed by resource id. findCachedView fills it, and clearViewCache empties it after the
     * view is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Selects exactly one row and its label: true selects the manual pair and deselects auto,
     * false does the reverse.
     */
    fun updateModeSelection(fixModer: Boolean) {
        if (fixModer) {
            (findCachedView(R.id.fix_auto_ll) as LinearLayout).isSelected = false
            (findCachedView(R.id.fix_auto_tv) as AppCompatTextView).isSelected = false
            (findCachedView(R.id.fix_manual_ll) as LinearLayout).isSelected = true
            (findCachedView(R.id.fix_manual_tv) as AppCompatTextView).isSelected = true
        } else {
            (findCachedView(R.id.fix_auto_ll) as LinearLayout).isSelected = true
            (findCachedView(R.id.fix_auto_tv) as AppCompatTextView).isSelected = true
            (findCachedView(R.id.fix_manual_ll) as LinearLayout).isSelected = false
            (findCachedView(R.id.fix_manual_tv) as AppCompatTextView).isSelected = false
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_oreder_fix_model, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would get the destroyed hierarchy's views back from the
        // cache.
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateModeSelection(true)

        (this.findCachedView(R.id.fix_manual_ll) as LinearLayout).setOnClickListener {
            manualFix = true
            updateModeSelection(manualFix)
        }

        (this.findCachedView(R.id.fix_auto_ll) as LinearLayout).setOnClickListener {
            manualFix = false
            updateModeSelection(manualFix)
        }

        (this.findCachedView(R.id.order_fix_ok_tv) as CMButtonFirstComBlueLarge).setOnClickListener {
            // The callback fires only on confirm; toggling the rows alone does not notify it.
            callBack.onFixModeChanged(manualFix)
            dismissDialog()
        }
    }

    interface FixModeCallback {
        fun onFixModeChanged(fixStatus: Boolean)
    }

    companion object {
        fun create(callBack: FixModeCallback): CMOrderFixModelDialog {
            return CMOrderFixModelDialog(callBack)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or finds it under the current root view and caches it. When there
     * is no root view yet or the id is not found, it returns null and caches nothing.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache.containsKey(id)) {
            return viewCache[id]
        } else {
            view?.findViewById<View>(id)?.let {
                viewCache[id] = it
                return it
            }
        }
        return null
    }
}
