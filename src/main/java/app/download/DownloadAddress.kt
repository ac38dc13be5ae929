/*
 * Builds download URLs for a CMPhoto by joining a host, the remote path and a suffix from
 * photoRemoteImg, pairing the primary or failover host with the 1920 or sign suffix.
 */
package app.download

import us.renbenix.pat360.basemodule.bean.CMPhoto

fun CMPhoto.cmPrimaryDownloadAddress1920(): String {
    photoRemoteImg?.run { return this.remotePrimary + this.remotePath + this.remoteS1920 }
    // Reached only when photoRemoteImg is null, so callers get an empty URL rather than an
    // exception.
    return ""
}

fun CMPhoto.cmPrimaryDownloadAddress(): String {
    photoRemoteImg?.run { return this.remotePrimary + this.remotePath + this.remoteSign }
    return ""
}

fun CMPhoto.cmFailoverDownloadAddress1920(): String {
    photoRemoteImg?.run { return this.remoteFailover + this.remotePath + this.remoteS1920 }
    return ""
}

fun CMPhoto.cmFailoverDownloadAddress(): String {
    photoRemoteImg?.run { return this.remoteFailover + this.remotePath + this.remoteSign }
    return ""
}
