package us.renbenix.pat360.basemodule.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import us.renbenix.pat360.basemodule.bean.CMBanner

/**
 * Room implementation of [CMBannerDao] over the `banners` table of schema 39 (CMDataBase_Impl), listed by id.
 */
class CMBannerDao_Impl(private val __db: RoomDatabase) : CMBannerDao {

    private val __insertionAdapterOfCMBanner = object : EntityInsertionAdapter<CMBanner>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `banners` (`id`,`type`,`status`,`url`,`remarks`,`images`,`updateTime`,`lastUpdateMills`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CMBanner) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.type)
            statement.bindString(3, entity.status)
            statement.bindString(4, entity.url)
            statement.bindString(5, entity.remarks)
            statement.bindString(6, entity.images)
            statement.bindString(7, entity.updateTime)
            statement.bindLong(8, entity.lastUpdateMills)
        }
    }

    private val __preparedStmtOfDeleteAllBannerRecord = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM banners"
    }

    override fun listAllBanner(): List<CMBanner> {
        __db.assertNotSuspendingTransaction()
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM banners ORDER BY id ASC", 0)
        val _cursor = __db.query(_statement, null)
        try {
            val _result = ArrayList<CMBanner>(_cursor.count)
            while (_cursor.moveToNext()) {
                fun s(name: String) = _cursor.getString(getColumnIndexOrThrow(_cursor, name))
                val _item = CMBanner(
                    _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
                    s("type"), s("status"), s("url"), s("remarks"), s("images"), s("updateTime"),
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

    override fun insertBanner(cmBannerList: List<CMBanner>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfCMBanner.insert(cmBannerList)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteAllBannerRecord() {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteAllBannerRecord.acquire()
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAllBannerRecord.release(_stmt)
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
