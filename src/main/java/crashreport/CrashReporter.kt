/*
 * Declares the crash-reporting contract: init takes the Application and a CrashConfig whose
 * isDebug flag subclasses inherit, then user, header, exception and log calls follow.
 */
package crashreport

import android.app.Application

import java.util.HashMap

interface CrashReporter {

    fun init(app: Application, config: CrashConfig)

    fun setUserId(userId: String)
    fun reportUserLog()
    fun addHeaderInfos(info: HashMap<String, String>)
    fun reportException(throwable: Throwable)
    fun log(tag: String, msg: String)

    abstract class CrashConfig {
        var isDebug = false
    }
}
