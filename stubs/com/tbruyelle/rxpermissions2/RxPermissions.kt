/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (the RxPermissions library, not served). Only the members
 * the app calls: the constructor over an activity and request(...). It asks through the activity's own permission
 * request API (ComponentActivity's ActivityResultRegistry, which calls Activity.requestPermissions and is handed the
 * answer from onRequestPermissionsResult) and emits whether every permission was granted.
 */

package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions(private val activity: Activity) {

    /** Emits once, on the main thread: true when all [permissions] are granted. Asks only for those still missing. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            emitter.onNext(true)
            emitter.onComplete()
            return@create
        }
        val registry = (activity as ComponentActivity).activityResultRegistry
        val key = "rxpermissions2#" + NEXT_KEY.incrementAndGet()
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>
        launcher = registry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher.unregister()
            emitter.onNext(missing.all { result[it] == true })
            emitter.onComplete()
        }
        launcher.launch(missing.toTypedArray())
    }

    private companion object {
        val NEXT_KEY = AtomicInteger()
    }
}
