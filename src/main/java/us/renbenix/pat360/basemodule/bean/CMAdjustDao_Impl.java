/*
 * Stores and reads per-photo adjustment settings in the adjustParam table through Room, keyed by
 * photoId. The constructor prepares four statements once: an insert that skips conflicting rows, a
 * delete by photoId, and two single-column updates for enhanceSkin and enhanceFace. Each write
 * method runs its statement inside its own transaction. select maps the first matching row back
 * into a CMAdjust, or returns null. updateSkin and updateFace only change rows that already exist,
 * so a photo's row must be inserted first for them to have any effect.
 */
package us.renbenix.pat360.basemodule.bean;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CMAdjustDao_Impl implements CMAdjustDao {
  /**
   * Room database shared by every statement below; all methods open their transactions on it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CMAdjust> insertionAdapterOfCMAdjust;

  private final EntityDeletionOrUpdateAdapter<CMAdjust> deletionAdapterOfCMAdjust;

  /**
   * Compiled once and reused across updateSkin calls; each acquire must be paired with a release
   * so later calls can reuse it rather than compile a new one.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateSkin;

  private final SharedSQLiteStatement preparedStmtOfUpdateFace;

  public CMAdjustDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR IGNORE leaves an existing row that conflicts on a key untouched. No column is
    // rewritten, including enhanceFace and enhanceSkin, so values set earlier by updateFace or
    // updateSkin are kept.
    this.insertionAdapterOfCMAdjust = new EntityInsertionAdapter<CMAdjust>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `adjustParam` (`photoId`,`picScale`,`width`,`height`,`takenTime`,`cropLeft`,`cropTop`,`cropRight`,`cropBottom`,`cutRotation`,`cutLongEdge`,`whAspectRatio`,`mirrorH`,`cropSize`,`fileSavePath`,`rotateOrientation`,`orgFilePath`,`isFront`,`enhanceFace`,`enhanceSkin`,`distortionLeft`,`distortionUp`,`distortionTraction`,`lastUpdateMills`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CMAdjust value) {
        // Bind indices 1 to 24 must follow the column order of the INSERT text exactly. Reordering
        // either side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getPhotoId());
        stmt.bindDouble(2, value.getPicScale());
        stmt.bindLong(3, value.getWidth());
        stmt.bindLong(4, value.getHeight());
        stmt.bindLong(5, value.getTakenTime());
        stmt.bindDouble(6, value.getCropLeft());
        stmt.bindDouble(7, value.getCropTop());
        stmt.bindDouble(8, value.getCropRight());
        stmt.bindDouble(9, value.getCropBottom());
        stmt.bindDouble(10, value.getCutRotation());
        stmt.bindLong(11, value.getCutLongEdge());
        stmt.bindDouble(12, value.getWhAspectRatio());
        // The boolean is stored as 1 or 0; select turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.getMirrorH() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.getCropSize());
        // A null path becomes SQL NULL, and select reads it back as a null string.
        if (value.getFileSavePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFileSavePath());
        }
        stmt.bindLong(16, value.getRotateOrientation());
        if (value.getOrgFilePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOrgFilePath());
        }
        final int _tmp_1;
        _tmp_1 = value.isFront() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindDouble(19, value.getEnhanceFace());
        stmt.bindDouble(20, value.getEnhanceSkin());
        stmt.bindDouble(21, value.getDistortionLeft());
        stmt.bindDouble(22, value.getDistortionUp());
        stmt.bindDouble(23, value.getDistortionTraction());
        // lastUpdateMills is written here, but select does not read it back, so the object it
        // returns gets no value for this field from the row.
        stmt.bindLong(24, value.getLastUpdateMills());
      }
    };
    this.deletionAdapterOfCMAdjust = new EntityDeletionOrUpdateAdapter<CMAdjust>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `adjustParam` WHERE `photoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CMAdjust value) {
        // Only photoId is bound and the rest of the passed object is ignored, so a stale copy with
        // the right photoId still deletes the stored row.
        stmt.bindLong(1, value.getPhotoId());
      }
    };
    this.preparedStmtOfUpdateSkin = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Changes one column only; if no row has this photoId the update touches zero rows and the
        // caller gets no error.
        final String _query = "UPDATE adjustParam SET enhanceSkin = ? WHERE photoId = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateFace = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE adjustParam SET enhanceFace = ? WHERE photoId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CMAdjust adjust) {
    // Room check that throws if a suspending transaction is open on this database, so this
    // blocking call is not mixed into it.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfCMAdjust.insert(adjust);
      // Marking success before endTransaction commits the insert; if insert throws, this line is
      // skipped and endTransaction rolls the work back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final CMAdjust adjust) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded; a photoId with no row
      // deletes nothing and raises no error.
      deletionAdapterOfCMAdjust.handle(adjust);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateSkin(final long photoId, final float enhanceSkin) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateSkin.acquire();
    int _argIndex = 1;
    // Bind order follows the ? order in the UPDATE text: the float is widened to double at index 1
    // and photoId goes to index 2. For example, updateSkin(42, 0.5f) runs SET enhanceSkin = 0.5
    // WHERE photoId = 42.
    _stmt.bindDouble(_argIndex, enhanceSkin);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, photoId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is handed back even
      // when the update throws.
      preparedStmtOfUpdateSkin.release(_stmt);
    }
  }

  @Override
  public void updateFace(final long photoId, final float enhanceFace) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateFace.acquire();
    int _argIndex = 1;
    // Same binding as updateSkin, but it targets the enhanceFace column through its own shared
    // statement.
    _stmt.bindDouble(_argIndex, enhanceFace);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, photoId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateFace.release(_stmt);
    }
  }

  @Override
  public CMAdjust select(final long photoId) {
    final String _sql = "SELECT * FROM adjustParam WHERE photoId = ?";
    // Takes a pooled query object sized for one argument; it must be released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, photoId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the column order of SELECT * does not matter,
      // but a missing column throws.
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
      final int _cursorIndexOfPicScale = CursorUtil.getColumnIndexOrThrow(_cursor, "picScale");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfTakenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "takenTime");
      final int _cursorIndexOfCropLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "cropLeft");
      final int _cursorIndexOfCropTop = CursorUtil.getColumnIndexOrThrow(_cursor, "cropTop");
      final int _cursorIndexOfCropRight = CursorUtil.getColumnIndexOrThrow(_cursor, "cropRight");
      final int _cursorIndexOfCropBottom = CursorUtil.getColumnIndexOrThrow(_cursor, "cropBottom");
      final int _cursorIndexOfCutRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "cutRotation");
      final int _cursorIndexOfCutLongEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "cutLongEdge");
      final int _cursorIndexOfWhAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "whAspectRatio");
      final int _cursorIndexOfMirrorH = CursorUtil.getColumnIndexOrThrow(_cursor, "mirrorH");
      final int _cursorIndexOfCropSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cropSize");
      final int _cursorIndexOfFileSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSavePath");
      final int _cursorIndexOfRotateOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateOrientation");
      final int _cursorIndexOfOrgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "orgFilePath");
      final int _cursorIndexOfIsFront = CursorUtil.getColumnIndexOrThrow(_cursor, "isFront");
      final int _cursorIndexOfEnhanceFace = CursorUtil.getColumnIndexOrThrow(_cursor, "enhanceFace");
      final int _cursorIndexOfEnhanceSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "enhanceSkin");
      final int _cursorIndexOfDistortionLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "distortionLeft");
      final int _cursorIndexOfDistortionUp = CursorUtil.getColumnIndexOrThrow(_cursor, "distortionUp");
      final int _cursorIndexOfDistortionTraction = CursorUtil.getColumnIndexOrThrow(_cursor, "distortionTraction");
      final CMAdjust _result;
      // Only the first row is read; when nothing matches, the method returns null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new CMAdjust();
        _result.setPhotoId(_cursor.getLong(_cursorIndexOfPhotoId));
        _result.setPicScale(_cursor.getFloat(_cursorIndexOfPicScale));
        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _result.setTakenTime(_cursor.getLong(_cursorIndexOfTakenTime));
        _result.setCropLeft(_cursor.getFloat(_cursorIndexOfCropLeft));
        _result.setCropTop(_cursor.getFloat(_cursorIndexOfCropTop));
        _result.setCropRight(_cursor.getFloat(_cursorIndexOfCropRight));
        _result.setCropBottom(_cursor.getFloat(_cursorIndexOfCropBottom));
        _result.setCutRotation(_cursor.getFloat(_cursorIndexOfCutRotation));
        _result.setCutLongEdge(_cursor.getInt(_cursorIndexOfCutLongEdge));
        _result.setWhAspectRatio(_cursor.getFloat(_cursorIndexOfWhAspectRatio));
        final boolean _tmpMirrorH;
        // mirrorH is stored as an integer, so any nonzero value maps to true.
        _tmpMirrorH = _cursor.getInt(_cursorIndexOfMirrorH) != 0;
        _result.setMirrorH(_tmpMirrorH);
        _result.setCropSize(_cursor.getInt(_cursorIndexOfCropSize));
        _result.setFileSavePath(_cursor.getString(_cursorIndexOfFileSavePath));
        _result.setRotateOrientation(_cursor.getInt(_cursorIndexOfRotateOrientation));
        _result.setOrgFilePath(_cursor.getString(_cursorIndexOfOrgFilePath));
        final boolean _tmpIsFront;
        _tmpIsFront = _cursor.getInt(_cursorIndexOfIsFront) != 0;
        _result.setFront(_tmpIsFront);
        _result.setEnhanceFace(_cursor.getFloat(_cursorIndexOfEnhanceFace));
        _result.setEnhanceSkin(_cursor.getFloat(_cursorIndexOfEnhanceSkin));
        _result.setDistortionLeft(_cursor.getFloat(_cursorIndexOfDistortionLeft));
        _result.setDistortionUp(_cursor.getFloat(_cursorIndexOfDistortionUp));
        _result.setDistortionTraction(_cursor.getFloat(_cursorIndexOfDistortionTraction));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
