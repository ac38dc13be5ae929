package us.renbenix.pat360.basemodule.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.basemodule.bean.CMPhotoFaceExpression

/**
 * Room implementation of [CMFaceExpressionDao] over the `photo_face_expression` table of schema 39
 * (CMDataBase_Impl), at most three rows of a photo, the latest first.
 */
class CMFaceExpressionDao_Impl(private val __db: RoomDatabase) : CMFaceExpressionDao {

    private val __insertionAdapterOfCMPhotoFaceExpression = object : EntityInsertionAdapter<CMPhotoFaceExpression>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `photo_face_expression` (`primaryKey`,`photoId`,`x`,`y`,`monthTooWide`,`monthShapeCrying`,`closeEyes`,`strabismusOfEyes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CMPhotoFaceExpression) {
            statement.bindLong(1, entity.primaryKey)
            statement.bindLong(2, entity.photoId)
            statement.bindDouble(3, entity.x.toDouble())
            statement.bindDouble(4, entity.y.toDouble())
            statement.bindLong(5, if (entity.monthTooWide) 1 else 0)
            statement.bindLong(6, if (entity.monthShapeCrying) 1 else 0)
            statement.bindLong(7, if (entity.closeEyes) 1 else 0)
            statement.bindLong(8, if (entity.strabismusOfEyes) 1 else 0)
        }
    }

    override fun selectFlow(photoId: Long): Flow<List<CMPhotoFaceExpression>> =
        __db.invalidationTracker.createFlow("photo_face_expression").map { read(photoId) }
            .flowOn(__db.queryExecutor.asCoroutineDispatcher())

    override suspend fun select(photoId: Long): List<CMPhotoFaceExpression> =
        CoroutinesRoom.execute(__db, false, Callable { read(photoId) })

    override suspend fun checkPhotoExists(photoId: Long): Boolean =
        CoroutinesRoom.execute(__db, false, Callable {
            val _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM photos WHERE photoId = ?)", 1)
            _statement.bindLong(1, photoId)
            val _cursor = __db.query(_statement, null)
            try {
                _cursor.moveToFirst() && _cursor.getInt(0) != 0
            } finally {
                _cursor.close()
                _statement.release()
            }
        })

    override suspend fun insert(photoFaceExpression: List<CMPhotoFaceExpression>) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfCMPhotoFaceExpression.insert(photoFaceExpression)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    private fun read(photoId: Long): List<CMPhotoFaceExpression> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM photo_face_expression WHERE photoId = ? ORDER BY primaryKey DESC LIMIT 3", 1
        )
        _statement.bindLong(1, photoId)
        val _cursor = __db.query(_statement, null)
        try {
            val _result = ArrayList<CMPhotoFaceExpression>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(
                    CMPhotoFaceExpression(
                        _cursor.getLong(getColumnIndexOrThrow(_cursor, "primaryKey")),
                        _cursor.getLong(getColumnIndexOrThrow(_cursor, "photoId")),
                        _cursor.getFloat(getColumnIndexOrThrow(_cursor, "x")),
                        _cursor.getFloat(getColumnIndexOrThrow(_cursor, "y")),
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "monthTooWide")) != 0,
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "monthShapeCrying")) != 0,
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "closeEyes")) != 0,
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "strabismusOfEyes")) != 0,
                    )
                )
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
