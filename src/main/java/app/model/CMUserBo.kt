package app.model

 data class CMUserBo(val nickName: String,
                      val token: String, val uid: String,
                      val pic: String,
                      val num: String,
                      val faceNum: String,
                      val mobile: String,
                      /** A login that registered the mobile just now (union login): the profile is still to fill. */
                      val isNewUser: Boolean = false) {

    /**
     * Joins nickname and uid, e.g. "a" and "7" give "a, 7".
     */
    val summary: String get() = "$nickName, $uid"
}
