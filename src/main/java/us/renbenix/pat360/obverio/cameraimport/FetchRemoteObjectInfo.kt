/*
 * Completes the given deferred with the cached remote object info for a handle, which may be null.
 */
package us.renbenix.pat360.obverio.cameraimport

import kotlinx.coroutines.CompletableDeferred
import us.renbenix.lib.ptp.api.RemoteObjectInfo

fun fetchRemoteObjectInfo(handle: Int, deferred: CompletableDeferred<RemoteObjectInfo?>) {
        deferred.complete(RemoteObjectCache.getObjectInfo(handle))
    }
