/*
 * Keeps per-photo resolution and file-size strings in the photo_detail table of a Room database,
 * with a manual pair and an auto pair of columns for each photoId. The constructor builds one
 * insertion adapter and two shared UPDATE statements, and every call reuses them. insert and both
 * update methods wrap their statement in a transaction. Each update rewrites only one column pair
 * for the given photoId. select reads one row or returns null, and selectFlow re-runs the same
 * query whenever Room reports a change to photo_detail.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import us.renbenix.pat360.basemodule.bean.CMPhotoDetail;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CMPhotoDetailDao_Impl implements CMPhotoDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CMPhotoDetail> __insertionAdapterOfCMPhotoDetail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateJpbLivePhotoDetail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateJpbBackPhotoDetail;

  public CMPhotoDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means inserting a photoId that already has a row replaces that row, so all
    // four string columns take the new values instead of being merged with the old ones.
    this.__insertionAdapterOfCMPhotoDetail = new EntityInsertionAdapter<CMPhotoDetail>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `photo_detail` (`photoId`,`manual_resolution`,`manual_file_size`,`auto_resolution`,`auto_file_size`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CMPhotoDetail value) {
        // Bind positions follow the column order in the INSERT text, with photoId at 1 and the
        // four strings at 2 through 5.
        stmt.bindLong(1, value.getPhotoId());
        stmt.bindString(2, value.getManualResolution());
        stmt.bindString(3, value.getManualFileSize());
        stmt.bindString(4, value.getAutoResolution());
        stmt.bindString(5, value.getAutoFileSize());
      }
    };
    // Both update statements are compiled once and shared, so every use must pair acquire with
    // release, as the update methods below do.
    this.__preparedStmtOfUpdateJpbLivePhotoDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE photo_detail SET auto_resolution = ?, auto_file_size = ? WHERE photoId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateJpbBackPhotoDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE photo_detail SET manual_resolution = ?, manual_file_size = ? WHERE photoId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CMPhotoDetail cmPhotoDetail) {
    // Blocking calls are refused while a suspending transaction is in progress. A failure before
    // setTransactionSuccessful leaves endTransaction in the finally block to roll the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCMPhotoDetail.insert(cmPhotoDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CMPhotoDetail select(final long photoId) {
    final String _sql = "SELECT * FROM photo_detail WHERE photoId = ?";
    // A pooled query with one argument slot is taken here and returned in the finally block, after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, photoId);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
      final int _cursorIndexOfManualResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_resolution");
      final int _cursorIndexOfManualFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_file_size");
      final int _cursorIndexOfAutoResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_resolution");
      final int _cursorIndexOfAutoFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_file_size");
      final CMPhotoDetail _result;
      // Only the first row is read and any later rows are ignored. An empty result makes the
      // method return null.
      if(_cursor.moveToFirst()) {
        final long _tmpPhotoId;
        _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
        final String _tmpManualResolution;
        _tmpManualResolution = _cursor.getString(_cursorIndexOfManualResolution);
        final String _tmpManualFileSize;
        _tmpManualFileSize = _cursor.getString(_cursorIndexOfManualFileSize);
        final String _tmpAutoResolution;
        _tmpAutoResolution = _cursor.getString(_cursorIndexOfAutoResolution);
        final String _tmpAutoFileSize;
        _tmpAutoFileSize = _cursor.getString(_cursorIndexOfAutoFileSize);
        _result = new CMPhotoDetail(_tmpPhotoId,_tmpManualResolution,_tmpManualFileSize,_tmpAutoResolution,_tmpAutoFileSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<CMPhotoDetail> selectFlow(final long photoId) {
    final String _sql = "SELECT * FROM photo_detail WHERE photoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, photoId);
    // The Flow is not run inside a transaction and watches only photo_detail. Each change to that
    // table runs the Callable again, using the same bound statement.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"photo_detail"}, new Callable<CMPhotoDetail>() {
      @Override
      public CMPhotoDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
          final int _cursorIndexOfManualResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_resolution");
          final int _cursorIndexOfManualFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_file_size");
          final int _cursorIndexOfAutoResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_resolution");
          final int _cursorIndexOfAutoFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_file_size");
          final CMPhotoDetail _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPhotoId;
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
            final String _tmpManualResolution;
            _tmpManualResolution = _cursor.getString(_cursorIndexOfManualResolution);
            final String _tmpManualFileSize;
            _tmpManualFileSize = _cursor.getString(_cursorIndexOfManualFileSize);
            final String _tmpAutoResolution;
            _tmpAutoResolution = _cursor.getString(_cursorIndexOfAutoResolution);
            final String _tmpAutoFileSize;
            _tmpAutoFileSize = _cursor.getString(_cursorIndexOfAutoFileSize);
            _result = new CMPhotoDetail(_tmpPhotoId,_tmpManualResolution,_tmpManualFileSize,_tmpAutoResolution,_tmpAutoFileSize);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run, because the bound statement is needed for
          // the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is returned to the pool only when this Callable is finalized, not when
        // a single emission ends.
        _statement.release();
      }
    });
  }

  @Override
  public void updateJpbLivePhotoDetail(final long photoId, final String autoResolution,
      final String autoFileSize) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound in SQL order: auto_resolution at 1, auto_file_size at 2, photoId at 3.
    // For example, (7, "a", "b") sets the auto columns of row 7 to "a" and "b".
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJpbLivePhotoDetail.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, autoResolution);
    _argIndex = 2;
    _stmt.bindString(_argIndex, autoFileSize);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, photoId);
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is not used, so a photoId with no row changes nothing and no
        // row is created.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally so the shared statement is returned even when the
      // transaction throws.
      __preparedStmtOfUpdateJpbLivePhotoDetail.release(_stmt);
    }
  }

  @Override
  public void updateJpbBackPhotoDetail(final long photoId, final String manualResolution,
      final String manualFileSize) {
    __db.assertNotSuspendingTransaction();
    // This mirrors the live update but writes manual_resolution and manual_file_size, leaving the
    // auto columns unchanged.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJpbBackPhotoDetail.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, manualResolution);
    _argIndex = 2;
    _stmt.bindString(_argIndex, manualFileSize);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, photoId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateJpbBackPhotoDetail.release(_stmt);
    }
  }

  // No type converters are listed because every column maps straight to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
