package model

/**
 * Value type of the upload flow's DateInfo state (CMStore.userState); the store only holds it.
 */
class DateInfo
