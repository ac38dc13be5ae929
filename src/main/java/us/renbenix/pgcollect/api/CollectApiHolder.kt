/*
 * Holds one process-wide CollectApiService, created by DeviceInfoProvider when the object is first
 * accessed.
 */
package us.renbenix.pgcollect.api

import deviceinfo.DeviceInfoProvider

object CollectApiHolder {
    val service: CollectApiService = DeviceInfoProvider.create(CollectApiService::class.java)
}
