package us.renbenix.pat360.basemodule.bean

/**
 * Unlike the other beans, there are no defaults, so every field must be supplied.
 */
data class OrderCreator(
    val uid: String,
    val nickname: String,
    val avatar: String,
)
