/*
 * Holds a primary and a failover domain, either of which may be null.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
data class CMOSS(val primaryDomain : String?,
            val failoverDomain : String?) {
}
