/*
 * Keeps one face_point string for each photoId in the photo_face table of a Room database. insert
 * writes a row inside a transaction and replaces any existing row with the same photoId, which is
 * the only way shown to change a stored value. select reads one row or returns null. selectFlow
 * returns a Flow that queries again each time Room reports a change to photo_face.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import us.renbenix.pat360.basemodule.bean.CMPhotoFace;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CMPhotoFaceDao_Impl implements CMPhotoFaceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CMPhotoFace> __insertionAdapterOfCMPhotoFace;

  public CMPhotoFaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCMPhotoFace = new EntityInsertionAdapter<CMPhotoFace>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a second insert for the same photoId overwrite face_point rather than
        // fail.
        return "INSERT OR REPLACE INTO `photo_face` (`photoId`,`face_point`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CMPhotoFace value) {
        stmt.bindLong(1, value.getPhotoId());
        stmt.bindString(2, value.getFacePoint());
      }
    };
  }

  @Override
  public void insert(final CMPhotoFace cmPhotoFace) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. Otherwise endTransaction in
    // the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCMPhotoFace.insert(cmPhotoFace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CMPhotoFace select(final long photoId) {
    final String _sql = "SELECT * FROM photo_face WHERE photoId = ?";
    // The pooled one-argument query is released in the finally block, after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, photoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
      final int _cursorIndexOfFacePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "face_point");
      final CMPhotoFace _result;
      // Only the first row is read, and an empty result yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpPhotoId;
        _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
        final String _tmpFacePoint;
        _tmpFacePoint = _cursor.getString(_cursorIndexOfFacePoint);
        _result = new CMPhotoFace(_tmpPhotoId,_tmpFacePoint);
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
  public Flow<CMPhotoFace> selectFlow(final long photoId) {
    final String _sql = "SELECT * FROM photo_face WHERE photoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, photoId);
    // The Callable runs again for each change to photo_face and reuses the bound statement, so
    // only the cursor is closed after each run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"photo_face"}, new Callable<CMPhotoFace>() {
      @Override
      public CMPhotoFace call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
          final int _cursorIndexOfFacePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "face_point");
          final CMPhotoFace _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPhotoId;
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
            final String _tmpFacePoint;
            _tmpFacePoint = _cursor.getString(_cursorIndexOfFacePoint);
            _result = new CMPhotoFace(_tmpPhotoId,_tmpFacePoint);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this Callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed because photoId and face_point map directly to long and String.
    return Collections.emptyList();
  }
}
