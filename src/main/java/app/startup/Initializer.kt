/*
 * Contract for a named startup step that receives the Application and a StartupRequest.
 */
package app.startup

import android.app.Application

interface Initializer {
    val name: String
    fun init(app: Application, req: StartupRequest)
}
