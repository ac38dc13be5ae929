/*
 * Registers a broadcast receiver through the given Context, passing an explicit export flag on API
 * 33 and later and using the two-argument call on older versions.
 */
package modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import androidx.core.content.ContextCompat;

public final class ReceiverRegistrar extends ContextCompat {

    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (BuildCompat.isAtLeastT()) {
            // Inside this branch isAtLeastT() is true, so the conditional passes
            // Context.RECEIVER_EXPORTED.
            return context.registerReceiver(receiver, filter, true != BuildCompat.isAtLeastT()
                                    ? 0
                                    : Context.RECEIVER_EXPORTED);
        } else {
            return context.registerReceiver(receiver, filter);
        }
    }

}
