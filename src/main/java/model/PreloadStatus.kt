package model

/**
 * Value type of the upload flow's PreloadStatus state (CMStore.userState); the store only holds it.
 */
class PreloadStatus
