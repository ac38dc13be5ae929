package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import android.app.Activity
import io.reactivex.Observable

/**
 * Stands for the RxPermissions library (not served by a registry): called members only.
 * [request] asks the activity for the permissions not yet granted and emits whether all of them
 * are granted when it is subscribed to (the answer to the system dialog is not awaited).
 */
class RxPermissions {
    private val activity: () -> Activity

    constructor(activity: Activity) {
        this.activity = { activity }
    }

    constructor(fragment: Fragment) {
        this.activity = { fragment.requireActivity() }
    }

    fun request(vararg permissions: String): Observable<Boolean> = Observable.fromCallable {
        val host = activity()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(host, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(host, missing.toTypedArray(), 0)
        missing.isEmpty()
    }
}
