package us.renbenix.pat360.basemodule.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import us.renbenix.pat360.basemodule.bean.CMHistoryFilter

/**
 * Room implementation of [CMHistoryFilterDao] over the `historyFilter` table of schema 39
 * (CMDataBase_Impl); the filter key is stored in `filterKey`.
 */
class CMHistoryFilterDao_Impl(private val __db: RoomDatabase) : CMHistoryFilterDao {

    private val __insertionAdapterOfCMHistoryFilter = object : EntityInsertionAdapter<CMHistoryFilter>(__db) {
        override fun createQuery() =
            "INSERT OR IGNORE INTO `historyFilter` (`id`,`orderId`,`filterKey`,`name`,`icon`,`lastUpdateMills`) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CMHistoryFilter) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.orderId)
            statement.bindString(3, entity.key)
            statement.bindString(4, entity.name)
            statement.bindString(5, entity.icon)
            statement.bindLong(6, entity.lastUpdateMills)
        }
    }

    private val __deletionAdapterOfCMHistoryFilter = object : EntityDeletionOrUpdateAdapter<CMHistoryFilter>(__db) {
        override fun createQuery() = "DELETE FROM `historyFilter` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CMHistoryFilter) {
            statement.bindLong(1, entity.id.toLong())
        }
    }

    override fun list(orderId: String): List<CMHistoryFilter> {
        __db.assertNotSuspendingTransaction()
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM historyFilter WHERE orderId = ? ORDER BY id DESC", 1)
        _statement.bindString(1, orderId)
        val _cursor = __db.query(_statement, null)
        try {
            val _result = ArrayList<CMHistoryFilter>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item = CMHistoryFilter(
                    id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
                    orderId = _cursor.getString(getColumnIndexOrThrow(_cursor, "orderId")),
                    key = _cursor.getString(getColumnIndexOrThrow(_cursor, "filterKey")),
                    name = _cursor.getString(getColumnIndexOrThrow(_cursor, "name")),
                    icon = _cursor.getString(getColumnIndexOrThrow(_cursor, "icon")),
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

    override fun clear(list: List<CMHistoryFilter>) = write { __deletionAdapterOfCMHistoryFilter.handleMultiple(list) }

    override fun insert(cmHistoryFilter: CMHistoryFilter) = write { __insertionAdapterOfCMHistoryFilter.insert(cmHistoryFilter) }

    override fun insertList(list: List<CMHistoryFilter>) = write { __insertionAdapterOfCMHistoryFilter.insert(list) }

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
