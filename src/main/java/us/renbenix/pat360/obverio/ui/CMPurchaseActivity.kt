/*
 * Hosts CMPurchaseFragment, which is declared in the layout and looked up by id after
 * setContentView. Tapping the title bar closes the screen. The fragment checks whether its
 * activity is this class to decide whether pay results are sent back with setResult. The result
 * constants share their values with those in CMPurchaseActionActivity.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import us.renbenix.pat360.obverio.R

@Suppress("SameParameterValue", "unused")
class CMPurchaseActivity : AppCompatActivity() {

    private lateinit var fragment: CMPurchaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cmpurchase)
        // The cast assumes the layout declares a CMPurchaseFragment under this id; any other
        // fragment type would throw here.
        this.fragment = supportFragmentManager.findFragmentById(R.id.cm_purchase_main) as CMPurchaseFragment
        findViewById<LinearLayout>(R.id.cm_purchase_title).setOnClickListener {
            finish()
        }


    }

    companion object {

        const val KEY_REQUEST_CODE = 1001
        const val KEY_PAY_SDK = "KEY_PAY_STATE"
        const val RESULT_KNOWN = 2000
        const val RESULT_SUCCESS = 2002
        const val RESULT_CANCEL = 2003
        const val RESULT_FAILED = 2004

        const val PAY_SDK_WX = "pay_sdk_wx"
        const val PAY_SDK_ALI = "pay_sdk_ali"

    }

}
