/*
 * Keeps per-photo toning settings in photo_ai_toning, where each row holds an id, a text key and
 * an integer blend, and every statement here finds rows by photoId. Inserts go through an
 * insert-or-replace adapter. Updates and deletes each take one of four shared statements, then
 * bind it, run it inside a transaction and release it. The writes and select block the calling
 * thread, while selectFlow returns a Flow that re-reads the row whenever the table changes.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import us.renbenix.pat360.basemodule.bean.CMPhotoFentaRio;

public final class CMPhotoFentaRioDao_Impl implements CMPhotoFentaRioDao {
    private final RoomDatabase __db;
    /**
     * Writes whole rows, replacing on a conflict; used only by insert.
     */
    private final EntityInsertionAdapter<CMPhotoFentaRio> __insertionAdapterOfCMPhotoFentaRio;
    /**
     * Each of these four statements is reused by its method; a method acquires its statement,
     * binds fresh arguments and then releases it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfUpdateBlend;
    private final SharedSQLiteStatement __preparedStmtOfUpdateKey;
    private final SharedSQLiteStatement __preparedStmtOfUpdateKeyAndBlend;

    public CMPhotoFentaRioDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCMPhotoFentaRio = new EntityInsertionAdapter<CMPhotoFentaRio>(__db) {
            @Override
            protected String createQuery() {
                // The entity's toning id is stored in the ai_toning_id column, and key is quoted
                // with backticks so SQLite reads it as a column name.
                return "INSERT OR REPLACE INTO `photo_ai_toning` (`photoId`,`ai_toning_id`,`key`,`blend`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CMPhotoFentaRio value) {
                statement.bindLong(1, value.getPhotoId());
                statement.bindLong(2, value.getFentaRioId());
                // The key is bound without a null check, so it must be non-null.
                statement.bindString(3, value.getKey());
                statement.bindLong(4, value.getBlend());
            }
        };
        this.__preparedStmtOfUpdateKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes every row with this photoId; if there is no such row, nothing changes
                // and no row is created.
                return "UPDATE photo_ai_toning SET `key` = ? WHERE photoId = ?";
            }
        };
        this.__preparedStmtOfUpdateKeyAndBlend = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE photo_ai_toning SET `key` = ?, blend = ? WHERE photoId = ?";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM photo_ai_toning WHERE photoId = ?";
            }
        };
        this.__preparedStmtOfUpdateBlend = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE photo_ai_toning SET blend = ? WHERE photoId = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(CMPhotoFentaRio fentaRio) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCMPhotoFentaRio.insert(fentaRio);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(long photoId) {
        this.__db.assertNotSuspendingTransaction();
        // The argument is bound before the transaction starts, and the statement is released in
        // the outer finally, so it is returned even if the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, photoId);
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void updateKey(long photoId, String fentaRioKey) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateKey.acquire();
        _stmt.bindString(1, fentaRioKey);
        _stmt.bindLong(2, photoId);
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateKey.release(_stmt);
        }
    }

    @Override
    public void updateKey(long photoId, String key, int blend) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateKeyAndBlend.acquire();
        _stmt.bindString(1, key);
        // Arguments are bound in placeholder order: key at 1, blend at 2 and photoId at 3.
        _stmt.bindLong(2, blend);
        _stmt.bindLong(3, photoId);
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateKeyAndBlend.release(_stmt);
        }
    }

    @Override
    public void updateBlend(long photoId, int blend) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBlend.acquire();
        // Blend is first and photoId second here, in the reverse of the delete statement's single
        // photoId binding.
        _stmt.bindLong(1, blend);
        _stmt.bindLong(2, photoId);
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateBlend.release(_stmt);
        }
    }

    @Override
    public Flow<CMPhotoFentaRio> selectFlow(long photoId) {
        // The query is bound once here and reused for every re-run of the Flow, so photoId is
        // fixed for the Flow's lifetime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM photo_ai_toning WHERE photoId = ?", 1);
        _statement.bindLong(1, photoId);
        // Watches only photo_ai_toning, so a change to any row, even one for another photo,
        // re-runs the query and can emit the same value again.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"photo_ai_toning"}, new Callable<CMPhotoFentaRio>() {
            @Override
            protected void finalize() {
                // The query goes back to its pool only when the Callable is garbage-collected, not
                // when collection of the Flow stops.
                _statement.release();
            }

            @Override
            public CMPhotoFentaRio call() throws Exception {
                CMPhotoFentaRio _result = null;
                Cursor _cursor = DBUtil.query(CMPhotoFentaRioDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column lookups throw if a column is absent, since the fixed SELECT * is
                    // expected to return all four.
                    int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
                    int _cursorIndexOfFentaRioId = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_toning_id");
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    int _cursorIndexOfBlend = CursorUtil.getColumnIndexOrThrow(_cursor, "blend");
                    // Emits null while the photo has no row, and a later insert then yields the
                    // new entity.
                    if (_cursor.moveToFirst()) {
                        long _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                        int _tmpFentaRioId = _cursor.getInt(_cursorIndexOfFentaRioId);
                        String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        int _tmpBlend = _cursor.getInt(_cursorIndexOfBlend);
                        _result = new CMPhotoFentaRio(_tmpPhotoId, _tmpFentaRioId, _tmpKey, _tmpBlend);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public CMPhotoFentaRio select(long photoId) {
        // The blocking counterpart of selectFlow: it reads the first matching row once, returns
        // null when none matches, and releases the query in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM photo_ai_toning WHERE photoId = ?", 1);
        _statement.bindLong(1, photoId);
        this.__db.assertNotSuspendingTransaction();
        CMPhotoFentaRio _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
            int _cursorIndexOfFentaRioId = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_toning_id");
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfBlend = CursorUtil.getColumnIndexOrThrow(_cursor, "blend");
            if (_cursor.moveToFirst()) {
                long _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                int _tmpFentaRioId = _cursor.getInt(_cursorIndexOfFentaRioId);
                String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                int _tmpBlend = _cursor.getInt(_cursorIndexOfBlend);
                _result = new CMPhotoFentaRio(_tmpPhotoId, _tmpFentaRioId, _tmpKey, _tmpBlend);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
