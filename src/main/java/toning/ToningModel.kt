package toning

/**
 * Carries one toning model's display text, icon URL, bin path and key as strings, including the
 * numeric-looking id, sort and time fields.
 */
data class ToningModel(
    val id: String,
    val icon: String,
    val name: String,
    val bin: String,
    val p: String,
    val modelKey: String,
    val desc: String,
    val scene: String,
    val sort: String,
    val createTime: String,
    val updateTime: String,
) {
    override fun toString(): String {
        // Prints under a class name other than ToningModel.
        return "LibLocalFentaRioModel(id=$id, icon=$icon, name=$name, bin=$bin, p=$p, modelKey=$modelKey, desc=$desc, scene=$scene, sort=$sort, createTime=$createTime, updateTime=$updateTime)"
    }
}
