package model

/**
 * Value type of the upload flow's DataInfo state (CMStore.userState); the store only holds it.
 */
class DataInfo
