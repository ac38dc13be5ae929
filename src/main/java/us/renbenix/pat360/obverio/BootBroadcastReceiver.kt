package us.renbenix.pat360.obverio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Boot Broadcast Receiver. <br></br>
 * Only reports the received broadcast to the analytics agent.
 */
class BootBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only hands this receiver, its context and the intent to the analytics agent.
        VdsAgent.onBroadcastReceiver(this, context, intent)
    }
}
