/*
 * Shows the pending app upgrade from Bugly's Beta module, including its feature text and version
 * name. One start button drives the download, and its label and selected state follow the download
 * task's status. updateBtn maps a status to the button; it runs at startup with the strategy task,
 * after a start click, and from the download listener on failure and completion. Progress events
 * write a percentage instead. A click starts or resumes the download only while the button is
 * selected. The listener is registered in onCreate and removed in onDestroy.
 */
package us.renbenix.pat360.obverio.ui

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.download.DownloadListener
import com.tencent.bugly.beta.download.DownloadTask
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R

class CMUpgradeActivity : Activity(){

    /**
     * The flag starts true and becomes false only when updateBtn sees status 1; the cancel handler
     * reads it before cancelling.
     */
    var upgradeStare = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)
        updateBtn(Beta.getStrategyTask())

        findViewById<Button>(R.id.upgrade_start_button).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            if (!CMUtils.isNetworkConnected(this)){
                val toast = Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
                return@setOnClickListener
            }
            // Clearing the selected state first means a second tap does nothing until a status
            // update selects the button again.
            if (findViewById<Button>(R.id.upgrade_start_button).isSelected){
                findViewById<Button>(R.id.upgrade_start_button).isSelected = false
                var task = Beta.startDownload()
                updateBtn(task)
            }
        }

        findViewById<Button>(R.id.upgrade_cancel_button).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            if (upgradeStare){
                var task = Beta.startDownload()
                if (task.status == 3){
                    updateBtn(task)
                }

            }
            // Cancel always stops the download and closes the screen, whatever the current state
            // is.
            Beta.cancelDownload()
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        findViewById<TextView>(R.id.upgrade_new_featuree).text = Beta.getUpgradeInfo().newFeature
        findViewById<TextView>(R.id.version_name_tv).text = "V" + Beta.getUpgradeInfo().versionName


        Beta.registerDownloadListener(object : DownloadListener {
            override fun onFailed(task: DownloadTask?, code: Int, msg: String?) {
                updateBtn(task)
            }

            override fun onReceive(task: DownloadTask?) {
                // During progress the button stays deselected, so taps are ignored until updateBtn
                // selects it again.
                findViewById<Button>(R.id.upgrade_start_button).isSelected = false

                // The label is CMUtils.getPercentage of the upgrade file size and the task's saved
                // length, followed by a percent sign.
                findViewById<Button>(R.id.upgrade_start_button).text =
                        CMUtils.getPercentage(Beta.getUpgradeInfo().fileSize, task!!.getSavedLength())+"%"
            }

            override fun onCompleted(task: DownloadTask?) {
                updateBtn(task)
            }

        })


    }

    fun updateBtn(task: DownloadTask?){
        // Statuses not listed leave the button unchanged. Status 2 changes only the label and
        // keeps the current selected state.
        when(task!!.status){
            0, 4, 5 ->{
                findViewById<Button>(R.id.upgrade_start_button).isSelected = true
                findViewById<Button>(R.id.upgrade_start_button).text = "开始下载"
            }
            1 -> {
                findViewById<Button>(R.id.upgrade_start_button).isSelected = true
                findViewById<Button>(R.id.upgrade_start_button).text = "安装"
                upgradeStare = false
            }
            2 -> findViewById<Button>(R.id.upgrade_start_button).text = "等待"
            3 -> {
                findViewById<Button>(R.id.upgrade_start_button).isSelected = true
                findViewById<Button>(R.id.upgrade_start_button).text = "继续下载"
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key cancels the download and finishes the screen, then still passes the event
        // to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Beta.cancelDownload()
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        Beta.unregisterDownloadListener()
    }
}
