package model

/**
 * Value type of the upload flow's DeviceInfo state (CMStore.userState); the store only holds it.
 */
class DeviceInfo
