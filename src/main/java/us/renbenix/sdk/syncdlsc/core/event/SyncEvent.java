/*
 * Holder for sync events. OnStateChanged carries a new remote state plus a tipHasShown flag that
 * starts false.
 */
package us.renbenix.sdk.syncdlsc.core.event;

import us.renbenix.lib.ptp.api.RemoteState;

public class SyncEvent
{
    /**
     * 状态改变
     */
    public static class OnStateChanged
    {
        public RemoteState state;
        public boolean tipHasShown = false;

        public OnStateChanged(RemoteState state)
        {
            this.state = state;
        }
    }
}
