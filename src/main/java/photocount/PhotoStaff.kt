package photocount

/**
 * One photographer or retoucher of an album, as the album detail view lists them.
 */
class PhotoStaff(val uid: String, val nickname: String, val avatar: String)
