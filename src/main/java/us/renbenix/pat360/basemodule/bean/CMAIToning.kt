/*
 * Stores one model record in the Room table "fentaRio" and also serves as the Gson target for the
 * matching JSON record. Room auto-generates fentaRioId, and an id of 0 marks a row not yet
 * inserted. The class offers two comparisons: equals and hashCode check the id and every string
 * field, while isSame checks only the key and updateTime. sortId defaults to DEFAULT_SORT_ID, so
 * an object built in code and a row given the column default both hold -1.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON names "modelKey" to fentaRioKey, "p" to param, "bin" to binUrl and "icon" to
 * iconUrl. group, isNewFentaRio and isLocalModel carry no JSON name of their own.
 */
@Keep
@Entity(tableName = "fentaRio")
open class CMAIToning(
    @PrimaryKey(autoGenerate = true) @SerializedName("fentaRioId")var fentaRioId: Int = 0,
    @ColumnInfo(name = "ai_toning_key") @SerializedName("modelKey")var fentaRioKey: String = "",
    @SerializedName("p")var param: String = "",
    @SerializedName("name")var name: String = "",
    @SerializedName("desc")var desc: String = "",
    @SerializedName("scene")var scene: String = "",
    @SerializedName("updateTime")var updateTime: String = "",
    @SerializedName("bin")var binUrl: String = "",
    @SerializedName("icon")var iconUrl: String = "",
    var group: String = "",
    @ColumnInfo(defaultValue = "-1") @SerializedName("sort")  var sortId: Int = DEFAULT_SORT_ID,
    @ColumnInfo(defaultValue = "false") var isNewFentaRio: Boolean = false,
    @ColumnInfo(defaultValue = "false") var isLocalModel: Boolean = false,
) : CMBaseBean() {
    /**
     * Equality uses the id and the nine string fields. sortId, isNewFentaRio, isLocalModel and
     * lastUpdateMills are ignored. A subclass instance never equals a plain CMAIToning.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CMAIToning
        if (fentaRioId != other.fentaRioId) return false
        if (fentaRioKey != other.fentaRioKey) return false
        if (param != other.param) return false
        if (name != other.name) return false
        if (desc != other.desc) return false
        if (scene != other.scene) return false
        if (updateTime != other.updateTime) return false
        if (binUrl != other.binUrl) return false
        if (iconUrl != other.iconUrl) return false
        if (group != other.group) return false
        return true
    }

    /**
     * Folds in exactly the ten fields equals checks, in the same order, by multiplying by 31 and
     * adding each hash, so objects that are equal always hash alike; Int overflow just wraps. For
     * example, fentaRioId 2 starts result at 2, and the next step gives 62 plus the key's hash. A
     * field added to equals needs the same change here.
     */
    override fun hashCode(): Int {
        var result = fentaRioId
        result = 31 * result + fentaRioKey.hashCode()
        result = 31 * result + param.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + binUrl.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + group.hashCode()
        return result
    }

  /**
   * Looser than equals: records with key "a" and updateTime "1" on both sides return true even
   * when their ids are 3 and 7 or their URLs differ.
   */
  fun isSame(other: CMAIToning):Boolean{
      if (other.fentaRioKey!=fentaRioKey){
          return false
      }
      if (other.updateTime!=updateTime){
          return false
      }
      return true
  }
    companion object{
        /**
         * Matches the Room column default "-1" on sortId, so the Kotlin default and the column
         * default give the same value.
         */
        const val DEFAULT_SORT_ID = -1
    }

    /**
     * Prints the id and all string fields but leaves out sortId and both flags; the iconUrl field
     * is labelled icon.
     */
    override fun toString(): String {
        return "CMAIToning(fentaRioId=$fentaRioId, fentaRioKey='$fentaRioKey', name='$name', desc='$desc', scene='$scene', updateTime='$updateTime', binUrl='$binUrl', icon='$iconUrl', group='$group', param='$param')"
    }


}
