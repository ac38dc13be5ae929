package us.renbenix.pat360.basemodule.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.basemodule.bean.CMOrderPref

/**
 * Room implementation of [CMOrderPrefDao] over the `orderPref` table of schema 39 (CMDataBase_Impl):
 * the working tag is `currentTagId`, the retouch filter `currentFilter`, the upload mode `uploadMode`.
 */
class CMOrderPrefDao_Impl(private val __db: RoomDatabase) : CMOrderPrefDao {

    private val __insertionAdapterOfCMOrderPref = object : EntityInsertionAdapter<CMOrderPref>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `orderPref` (`orderId`,`currentTagId`,`currentFilter`,`headPhotoHandler`,`uploadMode`,`lockMode`,`lastUpdateMills`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CMOrderPref) {
            statement.bindString(1, entity.orderId)
            statement.bindString(2, entity.currentTagId)
            statement.bindString(3, entity.currentFilter)
            statement.bindLong(4, entity.headPhotoHandler.toLong())
            statement.bindLong(5, entity.uploadMode.toLong())
            statement.bindLong(6, if (entity.lockMode) 1 else 0)
            statement.bindLong(7, entity.lastUpdateMills)
        }
    }

    private val __preparedStmtOfUpdateFilter = shared("UPDATE orderPref SET currentFilter = ? WHERE orderId = ?")

    private val __preparedStmtOfUpdateWorkingTag = shared("UPDATE orderPref SET currentTagId = ? WHERE orderId = ?")

    private val __preparedStmtOfUpdateUploadMode = shared("UPDATE orderPref SET uploadMode = ? WHERE orderId = ?")

    private fun shared(sql: String) = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = sql
    }

    override fun select(orderId: String): CMOrderPref? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM orderPref WHERE orderId = ? LIMIT 1", 1)
        _statement.bindString(1, orderId)
        return read(_statement).firstOrNull()
    }

    override fun selectAll(): List<CMOrderPref> = read(RoomSQLiteQuery.acquire("SELECT * FROM orderPref", 0))

    override fun insert(orderPrefList: List<CMOrderPref>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfCMOrderPref.insert(orderPrefList)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun updateFilter(orderId: String, filter: String) = update(__preparedStmtOfUpdateFilter, filter, orderId)

    override fun selectEffectFlow(orderId: String): Flow<String?> =
        __db.invalidationTracker.createFlow("orderPref").map {
            val _statement = RoomSQLiteQuery.acquire("SELECT currentFilter FROM orderPref WHERE orderId = ?", 1)
            _statement.bindString(1, orderId)
            val _cursor = __db.query(_statement, null)
            try {
                if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getString(0) else null
            } finally {
                _cursor.close()
                _statement.release()
            }
        }.flowOn(__db.queryExecutor.asCoroutineDispatcher())

    override fun updateWorkingTag(orderId: String, tagId: String) = update(__preparedStmtOfUpdateWorkingTag, tagId, orderId)

    override fun updateUploadMode(orderId: String, uploadMode: Int) =
        update(__preparedStmtOfUpdateUploadMode, uploadMode.toLong(), orderId)

    private fun update(shared: SharedSQLiteStatement, value: Any, orderId: String) {
        __db.assertNotSuspendingTransaction()
        val _stmt = shared.acquire()
        if (value is Long) _stmt.bindLong(1, value) else _stmt.bindString(1, value.toString())
        _stmt.bindString(2, orderId)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            shared.release(_stmt)
        }
    }

    private fun read(_statement: RoomSQLiteQuery): List<CMOrderPref> {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = __db.query(_statement, null)
        try {
            val _result = ArrayList<CMOrderPref>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = CMOrderPref(_cursor.getString(getColumnIndexOrThrow(_cursor, "orderId")))
                _item.currentTagId = _cursor.getString(getColumnIndexOrThrow(_cursor, "currentTagId"))
                _item.currentFilter = _cursor.getString(getColumnIndexOrThrow(_cursor, "currentFilter"))
                _item.headPhotoHandler = _cursor.getInt(getColumnIndexOrThrow(_cursor, "headPhotoHandler"))
                _item.uploadMode = _cursor.getInt(getColumnIndexOrThrow(_cursor, "uploadMode"))
                _item.lockMode = _cursor.getInt(getColumnIndexOrThrow(_cursor, "lockMode")) != 0
                _item.lastUpdateMills = _cursor.getLong(getColumnIndexOrThrow(_cursor, "lastUpdateMills"))
                _result.add(_item)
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
