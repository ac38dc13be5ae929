package us.renbenix.pat360.basemodule.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.basemodule.CMCameraInfoBean

/**
 * Room implementation of [CMCameraInfoDao] over the `camera_info` table of schema 39 (CMDataBase_Impl);
 * the camera serial is the key column `camera_sn`.
 */
class CMCameraInfoDao_Impl(private val __db: RoomDatabase) : CMCameraInfoDao {

    private val __insertionAdapterOfCMCameraInfoBean = object : EntityInsertionAdapter<CMCameraInfoBean>(__db) {
        override fun createQuery() = "INSERT OR IGNORE INTO `camera_info` (`camera_sn`,`name`,`lastUpdateMills`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CMCameraInfoBean) {
            statement.bindString(1, entity.sydeRel)
            statement.bindString(2, entity.name)
            statement.bindLong(3, entity.lastUpdateMills)
        }
    }

    override fun selectAll(sn: List<String>): Flow<List<CMCameraInfoBean>> =
        __db.invalidationTracker.createFlow(CMCameraInfoBean.TABLE_NAME).map { select(sn) }
            .flowOn(__db.queryExecutor.asCoroutineDispatcher())

    override fun selectAllFlow(): Flow<List<CMCameraInfoBean>> =
        __db.invalidationTracker.createFlow(CMCameraInfoBean.TABLE_NAME)
            .map { read(RoomSQLiteQuery.acquire("SELECT * FROM camera_info", 0)) }
            .flowOn(__db.queryExecutor.asCoroutineDispatcher())

    override suspend fun selectAllSuspend(sn: String): CMCameraInfoBean? =
        CoroutinesRoom.execute(__db, false, Callable {
            val _statement = RoomSQLiteQuery.acquire("SELECT * FROM camera_info WHERE camera_sn = ? LIMIT 1", 1)
            _statement.bindString(1, sn)
            read(_statement).firstOrNull()
        })

    override suspend fun fetchCameraInfo(sn: List<String>): List<CMCameraInfoBean> =
        CoroutinesRoom.execute(__db, false, Callable { select(sn) })

    override fun insertOrIgnore(cameraInfoBean: CMCameraInfoBean): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result = __insertionAdapterOfCMCameraInfoBean.insertAndReturnId(cameraInfoBean)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override suspend fun insertOrIgnoreSuspend(cameraInfoBean: List<CMCameraInfoBean>): List<Long> =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                val _result = __insertionAdapterOfCMCameraInfoBean.insertAndReturnIdsList(cameraInfoBean)
                __db.setTransactionSuccessful()
                _result
            } finally {
                __db.endTransaction()
            }
        })

    private fun select(sn: List<String>): List<CMCameraInfoBean> {
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM camera_info WHERE camera_sn IN (")
        appendPlaceholders(_stringBuilder, sn.size)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), sn.size)
        sn.forEachIndexed { i, s -> _statement.bindString(i + 1, s) }
        return read(_statement)
    }

    private fun read(_statement: RoomSQLiteQuery): List<CMCameraInfoBean> {
        val _cursor = __db.query(_statement, null)
        try {
            val _result = ArrayList<CMCameraInfoBean>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = CMCameraInfoBean(
                    _cursor.getString(getColumnIndexOrThrow(_cursor, "camera_sn")),
                    _cursor.getString(getColumnIndexOrThrow(_cursor, "name")),
                )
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
