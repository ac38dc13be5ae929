/*
 * Immutable record of one MediaStore image, with equality based on the values of all six fields.
 * Default values allow it to be built with no arguments.
 */
package album.system

class AlbumPhoto(
    val path: String = "",
    val name: String = "",
    val time: Long = 0,
    val id: Long = 0,
    val size: Long = 0,
    val bucketName: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumPhoto) return false

        if (path != other.path) return false
        if (name != other.name) return false
        if (time != other.time) return false
        if (id != other.id) return false
        if (size != other.size) return false
        if (bucketName != other.bucketName) return false

        return true
    }

    /**
     * Uses the same six fields as equals, combined with the factor 31, so equal photos always hash
     * alike and work as set members or map keys.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + bucketName.hashCode()
        return result
    }

    override fun toString(): String {
        return "LibSystemAlbumPhoto(path=$path, name=$name, time=$time, id=$id, size=$size, bucketName=$bucketName)"
    }
}
