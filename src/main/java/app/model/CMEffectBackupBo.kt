/*
 * Wraps a list of manifest entries, which Gson reads and writes under the key "a".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CMEffectBackupBo(
    @SerializedName("a")
    val items: List<ManifestEntry>
) {
    private val createdAt: Long = System.currentTimeMillis()

}
