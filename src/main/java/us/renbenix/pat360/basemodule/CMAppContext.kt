/*
 * Registers a DRouter ApplicationProvider service that returns the Application held in FwApp.sApp.
 */
package us.renbenix.pat360.basemodule

import android.app.Application

import com.didi.drouter.annotation.Service

import app.provider.ApplicationProvider

@Service(cache = 2, function = [ApplicationProvider ::class])
class CMAppContext : ApplicationProvider{
    override val application: Application
        get() = FwApp.sApp
}
