/*
 * Displays the crash text passed in the "crash" intent extra and logs it under the tag cm_fc. Two
 * known messages are recognised by substring. A failed database migration causes the contents of
 * Config.DB_PATH to be deleted, and a re-open of a closed SQLiteDatabase is only logged. Layout
 * buttons can call quit, which kills the process, and copy, which puts the shown text on the
 * clipboard.
 */
package us.renbenix.pat360.obverio.ui

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.R

class CrashActivity : CMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_crash)

        val intent = getIntent()
        intent?.let {

            val extras = intent.extras ?: run {
                finish()
                return
            }

            if (!extras.containsKey("crash")) {
                finish()
                return
            }

            var errorMsg = intent.getStringExtra("crash")
            val noErrorMsg = "no error msg"
            // If the key is present but its value is null, the fallback text is still displayed.
            errorMsg = errorMsg ?: noErrorMsg

            findViewById<TextView>(R.id.tv_crash).text = errorMsg
//            更新crash error log 日志
            Log.e("cm_fc", errorMsg)
            // indexOf returns -1 when the phrase is absent, so a result of zero or more means the
            // message contains it. For example, any message containing "A migration from" clears
            // the database directory.
            if(errorMsg?.indexOf("java.lang.IllegalStateException: A migration from")?:-1 >= 0){
                Log.e("cm_fc", "数据库降级异常")
                FileUtil.deleteDirectoryContent(Config.DB_PATH)
            }else if(errorMsg?.indexOf("java.lang.IllegalStateException: attempt to re-open an already-closed object: SQLiteDatabase:")?:-1 >= 0){
                Log.e("cm_fc", "attempt to re-open an already-closed object: SQLiteDatabase")
            }
        }
    }

    private fun saveCrashToSDCard(fileFolder: String, errorMsg: String) {
        val format = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH)
        format.timeZone = TimeZone.getDefault()

        format.format(Date()).toString()
    }

    /**
     * Ends the app's own process, then asks the activity manager to kill this package's background
     * processes.
     */
    fun quit(view: View){
        android.os.Process.killProcess(android.os.Process.myPid())
        val manager =  getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        manager.killBackgroundProcesses(packageName)
    }

   fun copy(view: View){
       // The copied content is whatever text tv_crash currently shows; "simple_text" is only the
       // clip's label.
       val clipboard = ClipData.newPlainText("simple_text", findViewById<TextView>(R.id.tv_crash).text.toString())
       val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
       clipboardManager.setPrimaryClip(clipboard)

   }

}
