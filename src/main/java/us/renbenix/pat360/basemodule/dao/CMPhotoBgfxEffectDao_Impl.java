/*
 * Persists one background-effect record per photo in photo_bgfx_effect and reads it back, both as
 * blocking calls. insertOrUpdate writes through an insert-or-replace adapter inside a transaction,
 * and select maps the first matching row back into a CMPhotoBgfxEffect.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import us.renbenix.pat360.basemodule.bean.CMPhotoBgfxEffect;

public final class CMPhotoBgfxEffectDao_Impl implements CMPhotoBgfxEffectDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CMPhotoBgfxEffect> __insertionAdapterOfCMPhotoBgfxEffect;

    public CMPhotoBgfxEffectDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCMPhotoBgfxEffect = new EntityInsertionAdapter<CMPhotoBgfxEffect>(__db) {
            @Override
            protected String createQuery() {
                // On a conflict with a unique column, REPLACE deletes the old row and writes this
                // one instead of failing, which is how a repeat write for a photo becomes an
                // update.
                return "INSERT OR REPLACE INTO `photo_bgfx_effect` (`photoId`,`effectJson`,`lastUpdateMills`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CMPhotoBgfxEffect value) {
                statement.bindLong(1, value.getPhotoId());
                // effectJson is bound without a null check, so it must be non-null.
                statement.bindString(2, value.getEffectJson());
                statement.bindLong(3, value.getLastUpdateMills());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertOrUpdate(CMPhotoBgfxEffect bgfxEffect) {
        // This call blocks, so it must not run from inside a suspending withTransaction block,
        // where the assertion throws.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCMPhotoBgfxEffect.insert(bgfxEffect);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public CMPhotoBgfxEffect select(long photoId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM photo_bgfx_effect WHERE photoId = ?", 1);
        _statement.bindLong(1, photoId);
        this.__db.assertNotSuspendingTransaction();
        CMPhotoBgfxEffect _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
            int _cursorIndexOfEffectJson = CursorUtil.getColumnIndexOrThrow(_cursor, "effectJson");
            int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
            // Returns null when the photo has no row; if several rows match, only the first is
            // read.
            if (_cursor.moveToFirst()) {
                long _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                String _tmpEffectJson = _cursor.getString(_cursorIndexOfEffectJson);
                _result = new CMPhotoBgfxEffect(_tmpPhotoId, _tmpEffectJson);
                // The stored timestamp is set after construction, so it replaces whatever the
                // two-argument constructor put in lastUpdateMills.
                _result.setLastUpdateMills(_cursor.getLong(_cursorIndexOfLastUpdateMills));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
