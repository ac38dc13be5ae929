package us.renbenix.pat360.basemodule.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import us.renbenix.pat360.basemodule.bean.CMAdjust

/**
 * Room implementation of [CMAdjustDao] over the `adjustParam` table of schema 39 (CMDataBase_Impl).
 */
class CMAdjustDao_Impl(private val __db: RoomDatabase) : CMAdjustDao {

    private val __insertionAdapterOfCMAdjust = object : EntityInsertionAdapter<CMAdjust>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `adjustParam` (`photoId`,`picScale`,`width`,`height`,`takenTime`,`cropLeft`,`cropTop`,`cropRight`,`cropBottom`,`cutRotation`,`cutLongEdge`,`whAspectRatio`,`mirrorH`,`cropSize`,`fileSavePath`,`rotateOrientation`,`orgFilePath`,`isFront`,`enhanceFace`,`enhanceSkin`,`distortionLeft`,`distortionUp`,`distortionTraction`,`lastUpdateMills`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CMAdjust) {
            statement.bindLong(1, entity.photoId)
            statement.bindDouble(2, entity.picScale.toDouble())
            statement.bindLong(3, entity.width.toLong())
            statement.bindLong(4, entity.height.toLong())
            statement.bindLong(5, entity.takenTime)
            statement.bindDouble(6, entity.cropLeft.toDouble())
            statement.bindDouble(7, entity.cropTop.toDouble())
            statement.bindDouble(8, entity.cropRight.toDouble())
            statement.bindDouble(9, entity.cropBottom.toDouble())
            statement.bindDouble(10, entity.cutRotation.toDouble())
            statement.bindLong(11, entity.cutLongEdge.toLong())
            statement.bindDouble(12, entity.whAspectRatio.toDouble())
            statement.bindLong(13, if (entity.mirrorH) 1 else 0)
            statement.bindLong(14, entity.cropSize.toLong())
            entity.fileSavePath?.let { statement.bindString(15, it) } ?: statement.bindNull(15)
            statement.bindLong(16, entity.rotateOrientation.toLong())
            entity.orgFilePath?.let { statement.bindString(17, it) } ?: statement.bindNull(17)
            statement.bindLong(18, if (entity.isFront) 1 else 0)
            statement.bindDouble(19, entity.enhanceFace.toDouble())
            statement.bindDouble(20, entity.enhanceSkin.toDouble())
            statement.bindDouble(21, entity.distortionLeft.toDouble())
            statement.bindDouble(22, entity.distortionUp.toDouble())
            statement.bindDouble(23, entity.distortionTraction.toDouble())
            statement.bindLong(24, entity.lastUpdateMills)
        }
    }

    private val __deletionAdapterOfCMAdjust = object : EntityDeletionOrUpdateAdapter<CMAdjust>(__db) {
        override fun createQuery() = "DELETE FROM `adjustParam` WHERE `photoId` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CMAdjust) {
            statement.bindLong(1, entity.photoId)
        }
    }

    override fun select(photoId: Long): CMAdjust? {
        __db.assertNotSuspendingTransaction()
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM adjustParam WHERE photoId = ?", 1)
        _statement.bindLong(1, photoId)
        val _cursor: Cursor = __db.query(_statement, null)
        try {
            if (!_cursor.moveToFirst()) return null
            fun f(name: String) = _cursor.getFloat(getColumnIndexOrThrow(_cursor, name))
            fun i(name: String) = _cursor.getInt(getColumnIndexOrThrow(_cursor, name))
            fun s(name: String) = getColumnIndexOrThrow(_cursor, name).let { if (_cursor.isNull(it)) null else _cursor.getString(it) }
            return CMAdjust().apply {
                this.photoId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "photoId"))
                picScale = f("picScale")
                width = i("width")
                height = i("height")
                takenTime = _cursor.getLong(getColumnIndexOrThrow(_cursor, "takenTime"))
                cropLeft = f("cropLeft")
                cropTop = f("cropTop")
                cropRight = f("cropRight")
                cropBottom = f("cropBottom")
                cutRotation = f("cutRotation")
                cutLongEdge = i("cutLongEdge")
                whAspectRatio = f("whAspectRatio")
                mirrorH = i("mirrorH") != 0
                cropSize = i("cropSize")
                fileSavePath = s("fileSavePath")
                rotateOrientation = i("rotateOrientation")
                orgFilePath = s("orgFilePath")
                isFront = i("isFront") != 0
                enhanceFace = f("enhanceFace")
                enhanceSkin = f("enhanceSkin")
                distortionLeft = f("distortionLeft")
                distortionUp = f("distortionUp")
                distortionTraction = f("distortionTraction")
                lastUpdateMills = _cursor.getLong(getColumnIndexOrThrow(_cursor, "lastUpdateMills"))
            }
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun insert(adjust: CMAdjust) = write { __insertionAdapterOfCMAdjust.insert(adjust) }

    override fun delete(adjust: CMAdjust) = write { __deletionAdapterOfCMAdjust.handle(adjust) }

    private fun write(block: () -> Unit) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            block()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
