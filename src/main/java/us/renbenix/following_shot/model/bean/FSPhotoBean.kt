/*
 * Holds one photo's record, stored by LiteOrm in the Photo table and passed between Android
 * components as a Parcelable. Processing and upload states are kept as enum names in string fields
 * and converted through getters and setters, and setting uploadState also rewrites the progress
 * label shown for the photo. getPath picks which local file to use from the processing state and
 * the version. Fields marked @Ignore are not stored in the table, and the parcel carries only what
 * writeToParcel writes, in a fixed order that the Parcel constructor reads back. Equality and hash
 * code depend only on the database id.
 */
package us.renbenix.following_shot.model.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.litesuits.orm.db.annotation.Default
import com.litesuits.orm.db.annotation.Ignore
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType

@Table("Photo")
class FSPhotoBean(var objectId: Long) : Parcelable {

    @Default("0")
    var version: Int = 0

    var eTag: String = ""

    @Ignore
    var isNotifyFilter: Boolean = false

    @Ignore
    var isSelected: Boolean = false
    @Default("none")
    var effectKey: String = ""

    @Ignore
    var dstPath: String = ""

    @Ignore
    var dstEffectPath: String = ""

    @Ignore
    var dstEffectPreviewPath: String = ""

    @Default("none")
    var lrParam: String = ""

    @Ignore
    var adjustParams: FSAdjustParams = FSAdjustParams()

    /**
     * Stored as the ProcessState constant's name and read back through getProcessState, which
     * returns null when this string is null.
     */
    @Default(value = "waiting")
    private var processState: String? = ProcessState.waiting.toString()

    /**
     * Assigned by the ORM on insert and 0 until then; equals and hashCode rely on it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id: Int = 0
    lateinit var name: String
    lateinit var orderId: String
    /**
     * Holds 1 for starred and 0 otherwise, written by start and read by isStart.
     */
    private var star: Int = 0
    @Default(value = "nope")
    private var upload: String = UploadState.nope.toString()
    @Default("nope")
    private var uploadRaw: String = UploadState.nope.toString()

    /**
     * Derived only in the uploadState setter and not stored, so a bean loaded from the table or a
     * parcel keeps this default until uploadState is set.
     */
    @Ignore
    var progress: String = "等待"
    var tagId: String = ""

    var objectRawId: Long = 0

    var objectRawSize: Int = 0

    var objectSize: Int = 0

    var nameRaw: String = ""

    var tokenTime: Long = -1L

    /**
     * ProcessState.valueOf throws IllegalArgumentException if the stored text names no constant.
     */
    fun getProcessState(): ProcessState? {
        val processState = this.processState
        return if (processState != null) ProcessState.valueOf(processState) else null
    }

    fun setProcessState(processState: ProcessState) {
        this.processState = processState.toString()
    }

    /**
     * The getter treats an empty or null upload string as nope. The setter stores the enum name
     * and sets progress to the fixed label for that state; uploading falls to the empty else
     * branch, so progress keeps its previous value.
     */
    var uploadState: UploadState
        get() {
            return if (TextUtils.isEmpty(upload)) UploadState.nope else UploadState.valueOf(upload)
        }
        set(uploadState: UploadState) {
            upload = uploadState.toString()
            when (uploadState) {
                UploadState.photo_import_failed -> {
                    progress = "导入失败"
                }
                UploadState.order_end -> {
                    progress = "订单已结束"
                }
                UploadState.photo_processing -> {
                    progress = "滤镜制作中"
                }
                UploadState.photo_broken -> {
                    progress = "做图失败"
                }
                UploadState.photo_processed -> {
                    progress = "滤镜完成"
                }
                UploadState.photo_raw_no_found -> {
                    progress = "找不到RAW"
                }
                UploadState.failed -> {
                    progress = "上传失败"
                }
                UploadState.nope -> {
                    progress = "不上传"
                }
                UploadState.waiting -> {
                    progress = "等待"
                }
                UploadState.ok -> {
                    progress = "上传成功"
                }
                UploadState.upload_time_out -> {
                    progress = "上传超时"
                }
                else -> {
                }
            }
        }

    /**
     * Uses the same string encoding as uploadState but tracks the RAW file, and it does not touch
     * progress.
     */
    var uploadStateRaw: UploadState
        get() {
            return if (TextUtils.isEmpty(uploadRaw)) UploadState.nope else UploadState.valueOf(uploadRaw)
        }
        set(uploadState: UploadState) {
            uploadRaw = uploadState.toString()
        }

    /**
     * Example: processState ok with version 2 returns dstEffectPreviewPath, and ok with any other
     * version returns dstEffectPath. Waiting, processing, broken or a null state all return
     * dstPath.
     */
    fun getPath(): String {
        return when (getProcessState()) {
            ProcessState.ok -> if (version == 2) dstEffectPreviewPath else dstEffectPath
            else -> dstPath
        }
    }

    fun isStart(): Boolean {
        return star == 1
    }

    fun isUploadComplete(): Boolean {
        return uploadState == UploadState.ok
    }

    fun start(start: Boolean) {
        star = if (start) 1 else 0
    }

    /**
     * Returns false only for order_end, nope and ok, so states such as waiting, failed or
     * upload_time_out still count as needing upload.
     */
    fun prepareUpload(): Boolean {
        return when (uploadState) {
            UploadState.order_end, UploadState.nope, UploadState.ok -> false
            else -> true
        }
    }


    /**
     * Copies only objectId, nameRaw, objectRawSize and objectRawId from newPhoto; id, name,
     * states, paths and objectSize stay as they are.
     */
    fun copy(newPhoto: FSPhotoBean) {
        this.objectId = newPhoto.objectId
        this.nameRaw = newPhoto.nameRaw
        this.objectRawSize = newPhoto.objectRawSize
        this.objectRawId = newPhoto.objectRawId
    }

    override fun toString(): String {
        return "FSPhotoBean(objectId=$objectId, id=$id, eTag='$eTag', name='$name', orderId='$orderId', effectKey='$effectKey', star=$star, processState='$processState', upload='$upload', uploadRaw='$uploadRaw'tagId=$tagId, lrParam='$lrParam', dstPath='$dstPath', dstEffectPath='$dstEffectPath')"
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, and the first long goes to the
     * primary constructor as objectId. version, progress, adjustParams, isSelected and
     * isNotifyFilter are not in the parcel and keep their defaults.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        id = parcel.readInt()
        eTag = parcel.readString()
        name = parcel.readString()
        orderId = parcel.readString()
        effectKey = parcel.readString()
        star = parcel.readInt()
        processState = parcel.readString()
        upload = parcel.readString()
        uploadRaw = parcel.readString()
        tagId = parcel.readString()
        lrParam = parcel.readString()
        dstPath = parcel.readString()
        dstEffectPath = parcel.readString()
        dstEffectPreviewPath = parcel.readString()
        objectRawId = parcel.readLong()
        objectRawSize = parcel.readInt()
        objectSize = parcel.readInt()
        nameRaw = parcel.readString()
        tokenTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(objectId)
        parcel.writeInt(id)
        parcel.writeString(eTag)
        parcel.writeString(name)
        parcel.writeString(orderId)
        parcel.writeString(effectKey)
        parcel.writeInt(star)
        parcel.writeString(processState)
        parcel.writeString(upload)
        parcel.writeString(uploadRaw)
        parcel.writeString(tagId)
        parcel.writeString(lrParam)
        parcel.writeString(dstPath)
        parcel.writeString(dstEffectPath)
        parcel.writeString(dstEffectPreviewPath)
        parcel.writeLong(objectRawId)
        parcel.writeInt(objectRawSize)
        parcel.writeInt(objectSize)
        parcel.writeString(nameRaw)
        parcel.writeLong(tokenTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only id, so beans sharing an id are equal, including unsaved beans whose id is
     * still 0.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) false else this.id == (other as FSPhotoBean).id
    }

    override fun hashCode(): Int {
        return id
    }

    companion object CREATOR : Parcelable.Creator<FSPhotoBean> {

        /**
         * Returned by getVERSION; getPath gives the instance version value 2 its own preview path.
         */
        private var VERSION: Int = 2

        private var ORDER_ID = "orderId"

        private var ID = "id"
        private var UPLOAD = "upload"
        private var UPLOAD_RAW = "uploadRaw"
        private var PROCESS_STATE = "processState"
        private var TAG_ID = "tagId"
        private var EFFECT_KEY = "effectKey"

        private val AUTOMATIC_UPLOAD = 0

        /**
         * Each of these getters returns a string equal to the name of the matching property, such
         * as orderId or uploadRaw.
         */
        fun getORDER_ID() = ORDER_ID

        fun getPROCESS_STATE() = PROCESS_STATE

        fun getTAG_ID() = TAG_ID

        fun getUPLOAD() = UPLOAD

        fun getUPLOAD_RAW() = UPLOAD_RAW

        fun getEFFECT_KEY() = EFFECT_KEY

        fun getAUTOMATIC_UPLOAD() = AUTOMATIC_UPLOAD

        fun getID() = ID

        fun getVERSION() = VERSION

        override fun createFromParcel(parcel: Parcel): FSPhotoBean {
            return FSPhotoBean(parcel)
        }

        override fun newArray(size: Int): Array<FSPhotoBean?> {
            return arrayOfNulls(size)
        }
    }
}
