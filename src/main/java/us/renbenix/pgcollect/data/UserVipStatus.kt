package us.renbenix.pgcollect.data

/**
 * Renaming or reordering constants changes name() and ordinal() values.
 */
enum class UserVipStatus {
    NORMAL, // 非会员
    MONTH, // 月费会员
    YEAR,  // 年费会员
    OPERATION,   //运营会员
    FOREVER //永久会员
}
