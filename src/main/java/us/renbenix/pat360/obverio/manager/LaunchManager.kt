/*
 * Singleton object exposing a toDialIntent entry point that takes a Context.
 */
package us.renbenix.pat360.obverio.manager

import android.content.Context

object LaunchManager {

    fun toDialIntent(context: Context) {
    }
}
