package us.renbenix.pgcollect.data.event

import vi.a_2
import vi.b_2

/**
 * Serialized under the keys uid, push_id and vip_status; all three are required non-null strings.
 */
@b_2(generateAdapter = true)
data class PropertyUpdate(
    @a_2(name = "uid")
    val userId: String,
    @a_2(name = "push_id")
    val pushId: String,
    @a_2(name = "vip_status")
    val vipStatus: String
)
