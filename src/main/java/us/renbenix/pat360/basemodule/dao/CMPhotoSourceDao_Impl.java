/*
 * Stores and reads CMPhoto rows of the SQLite table photos through AndroidX Room, and exposes each
 * operation as a Kotlin suspend call: it takes a Continuation and returns Object. Writes go
 * through two statement adapters built once in the constructor. One is an INSERT OR REPLACE
 * adapter and the other an UPDATE OR ABORT adapter keyed on photoId; both fill the same 62 column
 * values in the same order, and each write runs in its own transaction via CoroutinesRoom.execute.
 * The two queries bind their arguments first, then map every cursor column back onto a new CMPhoto
 * and rebuild three nested field objects. A shared CMConverter turns the state types into strings
 * and back in both directions, and insertOrUpdatePhotosWithSource runs the interface's default
 * body inside one Room transaction.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import us.renbenix.pat360.basemodule.bean.CMConverter;
import us.renbenix.pat360.basemodule.bean.CMPhoto;
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField;
import us.renbenix.pat360.basemodule.bean.CMPhotoSource;

/**
 * Implements CMPhotoSourceDao over one RoomDatabase. Apart from the final adapters, the converter
 * and the database reference, an instance holds no state, so each call's result depends only on
 * its arguments and the table contents. Callers reach every public method as a suspend function,
 * and CoroutinesRoom or RoomDatabaseKt decides which thread runs the SQL, not the caller.
 */
@SuppressWarnings("unchecked")
public final class CMPhotoSourceDao_Impl implements CMPhotoSourceDao {
  /**
   * Database that every statement and query in this class runs against; the adapters compile their
   * SQL on it and the explicit transactions begin and end on it. Its schema must contain the
   * photos table with every column named in the SQL below. If a column is missing, the name
   * lookups in the two queries throw before any row is read.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert, insertAll and insertSuspend. It pairs the SQL text of createQuery with the
   * bind method below, and the two must stay in step: placeholder n always receives the value for
   * the nth column named in the INSERT list.
   */
  private final EntityInsertionAdapter<CMPhoto> __insertionAdapterOfCMPhoto;

  /**
   * One converter instance is used by both adapters and both queries. Writing uses toString, and
   * reading uses toUploadState, toFilterState and toState. A value survives a round trip only if
   * each reader inverts the matching toString, and fetchAllWithSource relies on that same toString
   * to compare its state argument with stored text.
   */
  private final CMConverter __cMConverter = new CMConverter();

  /**
   * Used only by updateSuspend. It matches rows by photoId, so a CMPhoto whose id has no row in
   * the table changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<CMPhoto> __updateAdapterOfCMPhoto;

  /**
   * Builds both adapters up front and keeps them for the lifetime of the DAO. The __cMConverter
   * field initializer runs before this body, so the converter already exists when either bind
   * method captures it.
   */
  public CMPhotoSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes on photoId, or on any other unique constraint,
    // replaces the existing row instead of failing. A full CMPhoto written through this adapter
    // therefore acts as an upsert of every column.
    this.__insertionAdapterOfCMPhoto = new EntityInsertionAdapter<CMPhoto>(__db) {
      @Override
      protected String createQuery() {
        // Only the third value, photoId, passes through nullif(?, 0), so binding 0 stores NULL
        // there; for an integer primary key that makes SQLite pick the next row id. For example, a
        // new CMPhoto with photoId 0 is written under a fresh id such as 42, and insertAndReturnId
        // reports 42. One with photoId 7 keeps 7 and replaces any existing row 7.
        return "INSERT OR REPLACE INTO `photos` (`width`,`height`,`photoId`,`remote_photo_id`,`tagId`,`objectHandler`,`cameraId`,`orderId`,`uploadStateJpgLive`,`uploadStateJpgBack`,`uploadStateRaw`,`filterStatePreview`,`filterStateJpgLive`,`filterStateJpbBack`,`name`,`mixKey`,`objectRawId`,`objectSize`,`objectRawSize`,`nameRaw`,`tokenTime`,`tokenTimeGroup`,`importTime`,`importTimeGroup`,`state`,`extensions`,`uploadEtag`,`backUploadEtag`,`faceRate`,`uploadTime`,`uploadCancel`,`uploadBackCancel`,`tags`,`fileType`,`broken`,`camera_sn`,`source`,`exportStatus`,`updateTime`,`isProblematicPhoto`,`upload_uid`,`has_download_original_photo`,`photo_bak_id`,`force_no_ai_fix`,`force_no_ai_fix_back`,`lastUpdateMills`,`is_locked`,`rating`,`is_detected`,`is_blurred`,`is_color_temperature_abnormal`,`is_exposure_abnormal`,`is_expression_abnormal`,`face_ratio_new`,`remoteExif`,`remoteFailover`,`remotePath`,`remotePrimary`,`remoteS1080`,`remoteS1920`,`remoteS375`,`remoteSign`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 62 in exactly the column order of createQuery. If a column is
      // moved in the SQL without moving its bind line, values are stored in the wrong columns with
      // no error, as long as the types are accepted.
      @Override
      protected void bind(SupportSQLiteStatement stmt, CMPhoto value) {
        stmt.bindLong(1, value.getWidth());
        stmt.bindLong(2, value.getHeight());
        // Bound as a plain long; the nullif in the SQL text, not this line, is what turns a 0 into
        // NULL.
        stmt.bindLong(3, value.getPhotoId());
        stmt.bindLong(4, value.getRemotePhotoId());
        stmt.bindString(5, value.getTagId());
        stmt.bindLong(6, value.getObjectHandler());
        stmt.bindString(7, value.getCameraId());
        stmt.bindString(8, value.getOrderId());
        // Each state value is stored as the string that CMConverter.toString gives for it. The
        // read side turns it back with the matching to method. fetchAllWithSource converts its
        // state argument with the same toString, so equal states compare equal as text.
        stmt.bindString(9, __cMConverter.toString(value.getUploadStateJpgLive()));
        stmt.bindString(10, __cMConverter.toString(value.getUploadStateJpgBack()));
        stmt.bindString(11, __cMConverter.toString(value.getUploadStateRaw()));
        stmt.bindString(12, __cMConverter.toString(value.getFilterStatePreview()));
        stmt.bindString(13, __cMConverter.toString(value.getFilterStateJpgLive()));
        stmt.bindString(14, __cMConverter.toString(value.getFilterStateJpbBack()));
        stmt.bindString(15, value.getName());
        stmt.bindString(16, value.getMixKey());
        stmt.bindLong(17, value.getObjectRawId());
        stmt.bindLong(18, value.getObjectSize());
        stmt.bindLong(19, value.getObjectRawSize());
        stmt.bindString(20, value.getNameRaw());
        stmt.bindLong(21, value.getTokenTime());
        stmt.bindLong(22, value.getTokenTimeGroup());
        stmt.bindLong(23, value.getImportTime());
        stmt.bindLong(24, value.getImportTimeGroup());
        stmt.bindString(25, __cMConverter.toString(value.getState()));
        stmt.bindLong(26, value.getExtensions());
        stmt.bindString(27, value.getUploadEtag());
        stmt.bindString(28, value.getBackUploadEtag());
        // faceRate is widened to double for binding, but the queries read it back with getFloat,
        // so the value round-trips at float precision.
        stmt.bindDouble(29, value.getFaceRate());
        stmt.bindLong(30, value.getUploadTime());
        stmt.bindLong(31, value.getUploadCancel());
        stmt.bindLong(32, value.getUploadBackCancel());
        stmt.bindLong(33, value.getTags());
        stmt.bindLong(34, value.getFileType());
        stmt.bindLong(35, value.getBroken());
        // getSydeRel supplies the camera_sn column, and both queries read camera_sn back into
        // setSydeRel; the getter, the column name and the setter have to change together.
        stmt.bindString(36, value.getSydeRel());
        stmt.bindString(37, value.getSource());
        // SQLite has no boolean type, so each boolean is stored as 1 for true and 0 for false. The
        // readers treat any non-zero integer as true.
        final int _tmp;
        _tmp = value.getExportStatus() ? 1 : 0;
        stmt.bindLong(38, _tmp);
        stmt.bindLong(39, value.getUpdateTime());
        final int _tmp_1;
        _tmp_1 = value.isProblematicPhoto() ? 1 : 0;
        stmt.bindLong(40, _tmp_1);
        stmt.bindString(41, value.getUploadUid());
        final int _tmp_2;
        _tmp_2 = value.getHasDownloadOriginalPhoto() ? 1 : 0;
        stmt.bindLong(42, _tmp_2);
        stmt.bindLong(43, value.getPhotoBakId());
        final int _tmp_3;
        _tmp_3 = value.getForceNoAiFix() ? 1 : 0;
        stmt.bindLong(44, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getForceNoAiFixBack() ? 1 : 0;
        stmt.bindLong(45, _tmp_4);
        stmt.bindLong(46, value.getLastUpdateMills());
        // Each of the three nested field objects may be null. A null object writes NULL into every
        // one of its columns, which is exactly the state the readers test for when they rebuild
        // null. For example, a photo without a rating field stores is_locked and rating as NULL
        // and reads back with a null rating field.
        final CMPhotoRatingField _tmpPhotoRatingField = value.getPhotoRatingField();
        if (_tmpPhotoRatingField != null) {
          final int _tmp_5;
          _tmp_5 = _tmpPhotoRatingField.isLocked() ? 1 : 0;
          stmt.bindLong(47, _tmp_5);
          stmt.bindLong(48, _tmpPhotoRatingField.getRating());
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The six anomaly columns, 49 to 54, follow the same all-or-nothing rule. face_ratio_new
        // is widened to double like faceRate and read back as a float.
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField = value.getPhotoAnomalyDetectionField();
        if (_tmpPhotoAnomalyDetectionField != null) {
          final int _tmp_6;
          _tmp_6 = _tmpPhotoAnomalyDetectionField.isDetected() ? 1 : 0;
          stmt.bindLong(49, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpPhotoAnomalyDetectionField.isBlurred() ? 1 : 0;
          stmt.bindLong(50, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpPhotoAnomalyDetectionField.isColorTemperatureAbnormal() ? 1 : 0;
          stmt.bindLong(51, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpPhotoAnomalyDetectionField.isExposureAbnormal() ? 1 : 0;
          stmt.bindLong(52, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpPhotoAnomalyDetectionField.isExpressionAbnormal() ? 1 : 0;
          stmt.bindLong(53, _tmp_10);
          stmt.bindDouble(54, _tmpPhotoAnomalyDetectionField.getFaceRatioNew());
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
        }
        // Remote image columns 55 to 62. Only remoteSign gets its own null check; the other seven
        // strings are bound directly whenever the object is present.
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg = value.getPhotoRemoteImg();
        if (_tmpPhotoRemoteImg != null) {
          stmt.bindString(55, _tmpPhotoRemoteImg.getRemoteExif());
          stmt.bindString(56, _tmpPhotoRemoteImg.getRemoteFailover());
          stmt.bindString(57, _tmpPhotoRemoteImg.getRemotePath());
          stmt.bindString(58, _tmpPhotoRemoteImg.getRemotePrimary());
          stmt.bindString(59, _tmpPhotoRemoteImg.getRemoteS1080());
          stmt.bindString(60, _tmpPhotoRemoteImg.getRemoteS1920());
          stmt.bindString(61, _tmpPhotoRemoteImg.getRemoteS375());
          // A null remoteSign inside a present object stores NULL in that column only. The readers
          // keep the rest of the object as long as another remote column is non-null, and they
          // give back null for remoteSign alone.
          if (_tmpPhotoRemoteImg.getRemoteSign() == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindString(62, _tmpPhotoRemoteImg.getRemoteSign());
          }
        } else {
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
        }
      }
    };
    // UPDATE OR ABORT: a constraint clash on one row aborts that statement and throws.
    // updateSuspend then ends its transaction without marking it successful, so rows already
    // updated earlier in the same batch are rolled back too.
    this.__updateAdapterOfCMPhoto = new EntityDeletionOrUpdateAdapter<CMPhoto>(__db) {
      @Override
      protected String createQuery() {
        // Sets all 62 columns, photoId included, and matches by photoId in an extra 63rd
        // placeholder. Both positions receive the same value, so the key is rewritten with itself.
        // There is no nullif here, so a CMPhoto with photoId 0 only updates a row whose key is 0.
        return "UPDATE OR ABORT `photos` SET `width` = ?,`height` = ?,`photoId` = ?,`remote_photo_id` = ?,`tagId` = ?,`objectHandler` = ?,`cameraId` = ?,`orderId` = ?,`uploadStateJpgLive` = ?,`uploadStateJpgBack` = ?,`uploadStateRaw` = ?,`filterStatePreview` = ?,`filterStateJpgLive` = ?,`filterStateJpbBack` = ?,`name` = ?,`mixKey` = ?,`objectRawId` = ?,`objectSize` = ?,`objectRawSize` = ?,`nameRaw` = ?,`tokenTime` = ?,`tokenTimeGroup` = ?,`importTime` = ?,`importTimeGroup` = ?,`state` = ?,`extensions` = ?,`uploadEtag` = ?,`backUploadEtag` = ?,`faceRate` = ?,`uploadTime` = ?,`uploadCancel` = ?,`uploadBackCancel` = ?,`tags` = ?,`fileType` = ?,`broken` = ?,`camera_sn` = ?,`source` = ?,`exportStatus` = ?,`updateTime` = ?,`isProblematicPhoto` = ?,`upload_uid` = ?,`has_download_original_photo` = ?,`photo_bak_id` = ?,`force_no_ai_fix` = ?,`force_no_ai_fix_back` = ?,`lastUpdateMills` = ?,`is_locked` = ?,`rating` = ?,`is_detected` = ?,`is_blurred` = ?,`is_color_temperature_abnormal` = ?,`is_exposure_abnormal` = ?,`is_expression_abnormal` = ?,`face_ratio_new` = ?,`remoteExif` = ?,`remoteFailover` = ?,`remotePath` = ?,`remotePrimary` = ?,`remoteS1080` = ?,`remoteS1920` = ?,`remoteS375` = ?,`remoteSign` = ? WHERE `photoId` = ?";
      }

      // Positions 1 to 62 repeat the insert binding line for line. A column added to one adapter
      // must be added to the other at the same position, or the SET list and its values drift
      // apart.
      @Override
      protected void bind(SupportSQLiteStatement stmt, CMPhoto value) {
        stmt.bindLong(1, value.getWidth());
        stmt.bindLong(2, value.getHeight());
        stmt.bindLong(3, value.getPhotoId());
        stmt.bindLong(4, value.getRemotePhotoId());
        stmt.bindString(5, value.getTagId());
        stmt.bindLong(6, value.getObjectHandler());
        stmt.bindString(7, value.getCameraId());
        stmt.bindString(8, value.getOrderId());
        // Same converter strings as the insert, so a photo updated here reads back with the same
        // states as one that was inserted.
        stmt.bindString(9, __cMConverter.toString(value.getUploadStateJpgLive()));
        stmt.bindString(10, __cMConverter.toString(value.getUploadStateJpgBack()));
        stmt.bindString(11, __cMConverter.toString(value.getUploadStateRaw()));
        stmt.bindString(12, __cMConverter.toString(value.getFilterStatePreview()));
        stmt.bindString(13, __cMConverter.toString(value.getFilterStateJpgLive()));
        stmt.bindString(14, __cMConverter.toString(value.getFilterStateJpbBack()));
        stmt.bindString(15, value.getName());
        stmt.bindString(16, value.getMixKey());
        stmt.bindLong(17, value.getObjectRawId());
        stmt.bindLong(18, value.getObjectSize());
        stmt.bindLong(19, value.getObjectRawSize());
        stmt.bindString(20, value.getNameRaw());
        stmt.bindLong(21, value.getTokenTime());
        stmt.bindLong(22, value.getTokenTimeGroup());
        stmt.bindLong(23, value.getImportTime());
        stmt.bindLong(24, value.getImportTimeGroup());
        stmt.bindString(25, __cMConverter.toString(value.getState()));
        stmt.bindLong(26, value.getExtensions());
        stmt.bindString(27, value.getUploadEtag());
        stmt.bindString(28, value.getBackUploadEtag());
        stmt.bindDouble(29, value.getFaceRate());
        stmt.bindLong(30, value.getUploadTime());
        stmt.bindLong(31, value.getUploadCancel());
        stmt.bindLong(32, value.getUploadBackCancel());
        stmt.bindLong(33, value.getTags());
        stmt.bindLong(34, value.getFileType());
        stmt.bindLong(35, value.getBroken());
        // camera_sn again takes getSydeRel, as in the insert binding.
        stmt.bindString(36, value.getSydeRel());
        stmt.bindString(37, value.getSource());
        final int _tmp;
        // Booleans are written as 1 or 0, as in the insert adapter.
        _tmp = value.getExportStatus() ? 1 : 0;
        stmt.bindLong(38, _tmp);
        stmt.bindLong(39, value.getUpdateTime());
        final int _tmp_1;
        _tmp_1 = value.isProblematicPhoto() ? 1 : 0;
        stmt.bindLong(40, _tmp_1);
        stmt.bindString(41, value.getUploadUid());
        final int _tmp_2;
        _tmp_2 = value.getHasDownloadOriginalPhoto() ? 1 : 0;
        stmt.bindLong(42, _tmp_2);
        stmt.bindLong(43, value.getPhotoBakId());
        final int _tmp_3;
        _tmp_3 = value.getForceNoAiFix() ? 1 : 0;
        stmt.bindLong(44, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getForceNoAiFixBack() ? 1 : 0;
        stmt.bindLong(45, _tmp_4);
        stmt.bindLong(46, value.getLastUpdateMills());
        // The nested objects follow the same null rule as in the insert: a null object sets all of
        // its columns to NULL. Updating with a null rating field therefore clears a rating stored
        // earlier.
        final CMPhotoRatingField _tmpPhotoRatingField = value.getPhotoRatingField();
        if (_tmpPhotoRatingField != null) {
          final int _tmp_5;
          _tmp_5 = _tmpPhotoRatingField.isLocked() ? 1 : 0;
          stmt.bindLong(47, _tmp_5);
          stmt.bindLong(48, _tmpPhotoRatingField.getRating());
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField = value.getPhotoAnomalyDetectionField();
        if (_tmpPhotoAnomalyDetectionField != null) {
          final int _tmp_6;
          _tmp_6 = _tmpPhotoAnomalyDetectionField.isDetected() ? 1 : 0;
          stmt.bindLong(49, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpPhotoAnomalyDetectionField.isBlurred() ? 1 : 0;
          stmt.bindLong(50, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpPhotoAnomalyDetectionField.isColorTemperatureAbnormal() ? 1 : 0;
          stmt.bindLong(51, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpPhotoAnomalyDetectionField.isExposureAbnormal() ? 1 : 0;
          stmt.bindLong(52, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpPhotoAnomalyDetectionField.isExpressionAbnormal() ? 1 : 0;
          stmt.bindLong(53, _tmp_10);
          stmt.bindDouble(54, _tmpPhotoAnomalyDetectionField.getFaceRatioNew());
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
        }
        // Remote image columns 55 to 62. When the object is null they are all set to NULL, so an
        // update with no remote image clears every remote column of that row.
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg = value.getPhotoRemoteImg();
        if (_tmpPhotoRemoteImg != null) {
          stmt.bindString(55, _tmpPhotoRemoteImg.getRemoteExif());
          stmt.bindString(56, _tmpPhotoRemoteImg.getRemoteFailover());
          stmt.bindString(57, _tmpPhotoRemoteImg.getRemotePath());
          stmt.bindString(58, _tmpPhotoRemoteImg.getRemotePrimary());
          stmt.bindString(59, _tmpPhotoRemoteImg.getRemoteS1080());
          stmt.bindString(60, _tmpPhotoRemoteImg.getRemoteS1920());
          stmt.bindString(61, _tmpPhotoRemoteImg.getRemoteS375());
          if (_tmpPhotoRemoteImg.getRemoteSign() == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindString(62, _tmpPhotoRemoteImg.getRemoteSign());
          }
        } else {
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
        }
        // Position 63 is the WHERE key. It calls getPhotoId again instead of using a saved
        // original, so if a photo's id is changed in memory before updating, the statement targets
        // the row with the new id, not the old one.
        stmt.bindLong(63, value.getPhotoId());
      }
    };
  }

  /**
   * Returns an empty list: CMConverter is constructed directly in the field above, so this DAO
   * lists no converter that must be registered with the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts one photo and yields the SQLite row id of the row written. The Continuation parameter
   * and Object return follow Kotlin's calling convention for suspend functions as seen from Java.
   */
  @Override
  public Object insert(final CMPhoto photos, final Continuation<? super Long> continutation) {
    // With inTransaction set to true, CoroutinesRoom runs the callable on Room's transaction path.
    // The callable still opens its own transaction on __db explicitly.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The order matters: setTransactionSuccessful must come after the insert and before
        // endTransaction. If the insert throws, the finally block still ends the transaction,
        // which then rolls back, and the exception reaches the caller through the continuation.
        __db.beginTransaction();
        try {
          // Under OR REPLACE, the id returned is the id of the newly written row, even when it
          // replaced an existing row with the same key.
          final Long _result = __insertionAdapterOfCMPhoto.insertAndReturnId(photos);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continutation);
  }

  /**
   * Inserts the whole list inside one transaction, so either every row is written or, if any
   * insert throws, none is. The returned list holds one row id per input element, in input order.
   * An empty input commits an empty transaction and yields an empty list.
   */
  @Override
  public Object insertAll(final List<? extends CMPhoto> photos,
      final Continuation<? super List<Long>> continutation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnIdsList runs the one compiled statement once per element, binding each
          // photo through bind above.
          final List<Long> _result = __insertionAdapterOfCMPhoto.insertAndReturnIdsList(photos);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continutation);
  }

  /**
   * Same body as insertAll: one transaction, INSERT OR REPLACE for each element, and ids returned
   * in input order. If the list contains two photos with the same nonzero photoId, the later
   * element replaces the row written by the earlier one, and both positions in the result carry
   * that row's id.
   */
  @Override
  public Object insertSuspend(final List<? extends CMPhoto> photos,
      final Continuation<? super List<Long>> continutation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCMPhoto.insertAndReturnIdsList(photos);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continutation);
  }

  /**
   * Applies the UPDATE adapter to each element inside one transaction and returns Unit. Rows are
   * matched only by photoId, and elements without a matching row are skipped without error. The
   * row count from handleMultiple is dropped, so the caller cannot tell how many rows actually
   * changed.
   */
  @Override
  public Object updateSuspend(final List<? extends CMPhoto> cmPhoto,
      final Continuation<? super Unit> continutation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the UPDATE once per element. The first exception stops the loop, and because
          // setTransactionSuccessful is then skipped, the whole batch is rolled back.
          __updateAdapterOfCMPhoto.handleMultiple(cmPhoto);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continutation);
  }

  /**
   * Returns every photo whose name matches a LIKE pattern and whose source equals the second
   * argument exactly. The name is used as the pattern just as given, so a caller wanting a
   * substring match must add % itself. SQLite's LIKE ignores case for ASCII letters by default.
   * There is no ORDER BY, so row order is whatever SQLite produces.
   */
  @Override
  public Object queryByPhotoName(final String name, final String source,
      final Continuation<? super List<? extends CMPhoto>> continutation) {
    final String _sql = "select * from photos where name like ? and source=?";
    // Both arguments are bound now, on the calling thread, into a pooled RoomSQLiteQuery with two
    // slots. The pooled entry is only handed back by release in the callable's finally block,
    // after the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    _argIndex = 2;
    _statement.bindString(_argIndex, source);
    // The signal is passed to CoroutinesRoom.execute together with the callable. With
    // inTransaction false, this single read runs without an explicit transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CMPhoto>>() {
      @Override
      public List<CMPhoto> call() throws Exception {
        // Rows are read straight from the cursor. The finally block below closes the cursor and
        // releases the pooled statement, whether the mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row, so the
          // physical column order of the table does not matter. Under SELECT * every name exists.
          // If a column is renamed or dropped, getColumnIndexOrThrow throws before the first row
          // is read.
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
          final int _cursorIndexOfRemotePhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_photo_id");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfObjectHandler = CursorUtil.getColumnIndexOrThrow(_cursor, "objectHandler");
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfUploadStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgLive");
          final int _cursorIndexOfUploadStateJpgBack = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgBack");
          final int _cursorIndexOfUploadStateRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateRaw");
          final int _cursorIndexOfFilterStatePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStatePreview");
          final int _cursorIndexOfFilterStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStateJpgLive");
          final int _cursorIndexOfFilterStateJpbBack = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStateJpbBack");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMixKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mixKey");
          final int _cursorIndexOfObjectRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectRawId");
          final int _cursorIndexOfObjectSize = CursorUtil.getColumnIndexOrThrow(_cursor, "objectSize");
          final int _cursorIndexOfObjectRawSize = CursorUtil.getColumnIndexOrThrow(_cursor, "objectRawSize");
          final int _cursorIndexOfNameRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRaw");
          final int _cursorIndexOfTokenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenTime");
          final int _cursorIndexOfTokenTimeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenTimeGroup");
          final int _cursorIndexOfImportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "importTime");
          final int _cursorIndexOfImportTimeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "importTimeGroup");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
          final int _cursorIndexOfUploadEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEtag");
          final int _cursorIndexOfBackUploadEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "backUploadEtag");
          final int _cursorIndexOfFaceRate = CursorUtil.getColumnIndexOrThrow(_cursor, "faceRate");
          final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
          final int _cursorIndexOfUploadCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCancel");
          final int _cursorIndexOfUploadBackCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadBackCancel");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
          // camera_sn is read back into the SydeRel property, mirroring the bind side.
          final int _cursorIndexOfSydeRel = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_sn");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfExportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exportStatus");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIsProblematicPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "isProblematicPhoto");
          final int _cursorIndexOfUploadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_uid");
          final int _cursorIndexOfHasDownloadOriginalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "has_download_original_photo");
          final int _cursorIndexOfPhotoBakId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_bak_id");
          final int _cursorIndexOfForceNoAiFix = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix");
          final int _cursorIndexOfForceNoAiFixBack = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix_back");
          final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
          final int _cursorIndexOfBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
          final int _cursorIndexOfColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
          final int _cursorIndexOfExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
          final int _cursorIndexOfExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
          final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
          final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
          final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
          final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
          final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
          final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
          final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
          final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
          // getCount sizes the list up front. When nothing matches it is 0, the loop never runs,
          // and the caller receives an empty list rather than null.
          final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMPhotoRatingField _tmpPhotoRatingField;
            // A nested field object is rebuilt only if at least one of its columns is non-null. If
            // all are NULL the property stays null, matching how a null object was written. If
            // only some are NULL, Android cursors read them through getInt as 0. For example,
            // is_locked 1 with rating NULL gives a locked field with rating 0.
            if (!(_cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfRating))) {
              final boolean _tmpLocked;
              _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
              final int _tmpRating;
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
              _tmpPhotoRatingField = new CMPhotoRatingField(_tmpLocked,_tmpRating);
            }  else  {
              _tmpPhotoRatingField = null;
            }
            final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
            // Same rule across the six anomaly columns: if all are NULL the object is null.
            // Otherwise each flag is true for any non-zero value, and face_ratio_new is read as a
            // float.
            if (!(_cursor.isNull(_cursorIndexOfDetected) && _cursor.isNull(_cursorIndexOfBlurred) && _cursor.isNull(_cursorIndexOfColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfExposureAbnormal) && _cursor.isNull(_cursorIndexOfExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
              final boolean _tmpDetected;
              _tmpDetected = _cursor.getInt(_cursorIndexOfDetected) != 0;
              final boolean _tmpBlurred;
              _tmpBlurred = _cursor.getInt(_cursorIndexOfBlurred) != 0;
              final boolean _tmpColorTemperatureAbnormal;
              _tmpColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfColorTemperatureAbnormal) != 0;
              final boolean _tmpExposureAbnormal;
              _tmpExposureAbnormal = _cursor.getInt(_cursorIndexOfExposureAbnormal) != 0;
              final boolean _tmpExpressionAbnormal;
              _tmpExpressionAbnormal = _cursor.getInt(_cursorIndexOfExpressionAbnormal) != 0;
              final float _tmpFaceRatioNew;
              _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
              _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpDetected,_tmpBlurred,_tmpColorTemperatureAbnormal,_tmpExposureAbnormal,_tmpExpressionAbnormal,_tmpFaceRatioNew);
            }  else  {
              _tmpPhotoAnomalyDetectionField = null;
            }
            final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
            // All eight remote columns must be NULL for the object to be null. remoteSign is the
            // only column given its own null check before it is read.
            if (!(_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign))) {
              final String _tmpRemoteExif;
              _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
              final String _tmpRemoteFailover;
              _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
              final String _tmpRemotePath;
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
              final String _tmpRemotePrimary;
              _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
              final String _tmpRemoteS1080;
              _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
              final String _tmpRemoteS1920;
              _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
              final String _tmpRemoteS375;
              _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
              final String _tmpRemoteSign;
              if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                _tmpRemoteSign = null;
              } else {
                _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
              }
              _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
            }  else  {
              _tmpPhotoRemoteImg = null;
            }
            // The entity is built with its no-argument constructor and filled through setters. The
            // nested objects computed above are attached last.
            final CMPhoto _item;
            _item = new CMPhoto();
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final long _tmpPhotoId;
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
            _item.setPhotoId(_tmpPhotoId);
            final long _tmpRemotePhotoId;
            _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
            _item.setRemotePhotoId(_tmpRemotePhotoId);
            final String _tmpTagId;
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            _item.setTagId(_tmpTagId);
            final long _tmpObjectHandler;
            _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
            _item.setObjectHandler(_tmpObjectHandler);
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            _item.setCameraId(_tmpCameraId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            _item.setOrderId(_tmpOrderId);
            // Each stored state string goes back through the converter method for its type. The
            // three upload columns use toUploadState, the three filter columns use toFilterState,
            // and state uses toState.
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
            final CMPhoto.UploadState _tmp_1;
            _tmp_1 = __cMConverter.toUploadState(_tmp);
            _item.setUploadStateJpgLive(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
            final CMPhoto.UploadState _tmp_3;
            _tmp_3 = __cMConverter.toUploadState(_tmp_2);
            _item.setUploadStateJpgBack(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfUploadStateRaw);
            final CMPhoto.UploadState _tmp_5;
            _tmp_5 = __cMConverter.toUploadState(_tmp_4);
            _item.setUploadStateRaw(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfFilterStatePreview);
            final CMPhoto.FilterState _tmp_7;
            _tmp_7 = __cMConverter.toFilterState(_tmp_6);
            _item.setFilterStatePreview(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
            final CMPhoto.FilterState _tmp_9;
            _tmp_9 = __cMConverter.toFilterState(_tmp_8);
            _item.setFilterStateJpgLive(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
            final CMPhoto.FilterState _tmp_11;
            _tmp_11 = __cMConverter.toFilterState(_tmp_10);
            _item.setFilterStateJpbBack(_tmp_11);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpMixKey;
            _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
            _item.setMixKey(_tmpMixKey);
            final long _tmpObjectRawId;
            _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
            _item.setObjectRawId(_tmpObjectRawId);
            final int _tmpObjectSize;
            _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
            _item.setObjectSize(_tmpObjectSize);
            final int _tmpObjectRawSize;
            _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
            _item.setObjectRawSize(_tmpObjectRawSize);
            final String _tmpNameRaw;
            _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
            _item.setNameRaw(_tmpNameRaw);
            final long _tmpTokenTime;
            _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
            _item.setTokenTime(_tmpTokenTime);
            final long _tmpTokenTimeGroup;
            _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
            _item.setTokenTimeGroup(_tmpTokenTimeGroup);
            final long _tmpImportTime;
            _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
            _item.setImportTime(_tmpImportTime);
            final long _tmpImportTimeGroup;
            _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
            _item.setImportTimeGroup(_tmpImportTimeGroup);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfState);
            final CMPhoto.State _tmp_13;
            _tmp_13 = __cMConverter.toState(_tmp_12);
            _item.setState(_tmp_13);
            final long _tmpExtensions;
            _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
            _item.setExtensions(_tmpExtensions);
            final String _tmpUploadEtag;
            _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
            _item.setUploadEtag(_tmpUploadEtag);
            final String _tmpBackUploadEtag;
            _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
            _item.setBackUploadEtag(_tmpBackUploadEtag);
            final float _tmpFaceRate;
            _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
            _item.setFaceRate(_tmpFaceRate);
            final long _tmpUploadTime;
            _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
            _item.setUploadTime(_tmpUploadTime);
            final long _tmpUploadCancel;
            _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
            _item.setUploadCancel(_tmpUploadCancel);
            final long _tmpUploadBackCancel;
            _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
            _item.setUploadBackCancel(_tmpUploadBackCancel);
            final int _tmpTags;
            _tmpTags = _cursor.getInt(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
            final int _tmpBroken;
            _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
            _item.setBroken(_tmpBroken);
            final String _tmpSydeRel;
            _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
            _item.setSydeRel(_tmpSydeRel);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            // Stored as 1 or 0 by the adapters. Any non-zero value reads as true, so a stored 2
            // would also give true.
            final boolean _tmpExportStatus;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfExportStatus);
            _tmpExportStatus = _tmp_14 != 0;
            _item.setExportStatus(_tmpExportStatus);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final boolean _tmpProblematicPhoto;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
            _tmpProblematicPhoto = _tmp_15 != 0;
            _item.setProblematicPhoto(_tmpProblematicPhoto);
            final String _tmpUploadUid;
            _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
            _item.setUploadUid(_tmpUploadUid);
            final boolean _tmpHasDownloadOriginalPhoto;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
            _tmpHasDownloadOriginalPhoto = _tmp_16 != 0;
            _item.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
            final long _tmpPhotoBakId;
            _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
            _item.setPhotoBakId(_tmpPhotoBakId);
            final boolean _tmpForceNoAiFix;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
            _tmpForceNoAiFix = _tmp_17 != 0;
            _item.setForceNoAiFix(_tmpForceNoAiFix);
            final boolean _tmpForceNoAiFixBack;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
            _tmpForceNoAiFixBack = _tmp_18 != 0;
            _item.setForceNoAiFixBack(_tmpForceNoAiFixBack);
            final long _tmpLastUpdateMills;
            _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
            _item.setLastUpdateMills(_tmpLastUpdateMills);
            // Attached after all the scalar columns. A null here means every column of that group
            // was NULL in this row.
            _item.setPhotoRatingField(_tmpPhotoRatingField);
            _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
            _item.setPhotoRemoteImg(_tmpPhotoRemoteImg);
            _result.add(_item);
          }
          // The returned list is a new ArrayList; this class keeps no reference to it or to its
          // entities.
          return _result;
        } finally {
          // The cursor closes before the statement goes back to the pool, and both steps run even
          // when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continutation);
  }

  /**
   * Returns every photo with the given orderId and source whose state matches the given state. All
   * three comparisons are exact equality, unlike the LIKE in queryByPhotoName, so wildcard
   * characters in orderId are matched literally. The row mapping below is the same as in
   * queryByPhotoName, so a change to the entity's columns must be made in both loops.
   */
  @Override
  public Object fetchAllWithSource(final String orderId, final String source,
      final CMPhoto.State state, final Continuation<? super List<? extends CMPhoto>> continutation) {
    final String _sql = "SELECT * from photos where orderId = ? and source = ? and state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindString(_argIndex, source);
    _argIndex = 3;
    // The state is converted with the same CMConverter.toString used when writing, so the bound
    // text equals the stored text for the same state. For example, a row inserted with state S
    // stores toString(S), and passing S here binds that same string and matches it.
    final String _tmp;
    _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    // As in queryByPhotoName, the signal goes to CoroutinesRoom.execute, and the read runs without
    // an explicit transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CMPhoto>>() {
      @Override
      public List<CMPhoto> call() throws Exception {
        // The cursor is read directly and is closed in finally together with the pooled
        // three-argument statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name lookups happen once per query; a column missing from photos makes this block
          // throw before any row is mapped.
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
          final int _cursorIndexOfRemotePhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_photo_id");
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfObjectHandler = CursorUtil.getColumnIndexOrThrow(_cursor, "objectHandler");
          final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfUploadStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgLive");
          final int _cursorIndexOfUploadStateJpgBack = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgBack");
          final int _cursorIndexOfUploadStateRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateRaw");
          final int _cursorIndexOfFilterStatePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStatePreview");
          final int _cursorIndexOfFilterStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStateJpgLive");
          final int _cursorIndexOfFilterStateJpbBack = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStateJpbBack");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMixKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mixKey");
          final int _cursorIndexOfObjectRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectRawId");
          final int _cursorIndexOfObjectSize = CursorUtil.getColumnIndexOrThrow(_cursor, "objectSize");
          final int _cursorIndexOfObjectRawSize = CursorUtil.getColumnIndexOrThrow(_cursor, "objectRawSize");
          final int _cursorIndexOfNameRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRaw");
          final int _cursorIndexOfTokenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenTime");
          final int _cursorIndexOfTokenTimeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenTimeGroup");
          final int _cursorIndexOfImportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "importTime");
          final int _cursorIndexOfImportTimeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "importTimeGroup");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
          final int _cursorIndexOfUploadEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEtag");
          final int _cursorIndexOfBackUploadEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "backUploadEtag");
          final int _cursorIndexOfFaceRate = CursorUtil.getColumnIndexOrThrow(_cursor, "faceRate");
          final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
          final int _cursorIndexOfUploadCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCancel");
          final int _cursorIndexOfUploadBackCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadBackCancel");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
          // camera_sn maps to the SydeRel property here too.
          final int _cursorIndexOfSydeRel = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_sn");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfExportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exportStatus");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIsProblematicPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "isProblematicPhoto");
          final int _cursorIndexOfUploadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_uid");
          final int _cursorIndexOfHasDownloadOriginalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "has_download_original_photo");
          final int _cursorIndexOfPhotoBakId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_bak_id");
          final int _cursorIndexOfForceNoAiFix = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix");
          final int _cursorIndexOfForceNoAiFixBack = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix_back");
          final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
          final int _cursorIndexOfBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
          final int _cursorIndexOfColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
          final int _cursorIndexOfExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
          final int _cursorIndexOfExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
          final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
          final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
          final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
          final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
          final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
          final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
          final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
          final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
          final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
          // An empty result gives an empty list, not null.
          final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMPhotoRatingField _tmpPhotoRatingField;
            // If is_locked and rating are both NULL, the rating field is null; otherwise a field
            // is built, with NULL parts read as 0.
            if (!(_cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfRating))) {
              final boolean _tmpLocked;
              _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
              final int _tmpRating;
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
              _tmpPhotoRatingField = new CMPhotoRatingField(_tmpLocked,_tmpRating);
            }  else  {
              _tmpPhotoRatingField = null;
            }
            final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
            // The six anomaly columns must all be NULL for the anomaly field to be null; otherwise
            // flags are true for any non-zero value.
            if (!(_cursor.isNull(_cursorIndexOfDetected) && _cursor.isNull(_cursorIndexOfBlurred) && _cursor.isNull(_cursorIndexOfColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfExposureAbnormal) && _cursor.isNull(_cursorIndexOfExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
              final boolean _tmpDetected;
              _tmpDetected = _cursor.getInt(_cursorIndexOfDetected) != 0;
              final boolean _tmpBlurred;
              _tmpBlurred = _cursor.getInt(_cursorIndexOfBlurred) != 0;
              final boolean _tmpColorTemperatureAbnormal;
              _tmpColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfColorTemperatureAbnormal) != 0;
              final boolean _tmpExposureAbnormal;
              _tmpExposureAbnormal = _cursor.getInt(_cursorIndexOfExposureAbnormal) != 0;
              final boolean _tmpExpressionAbnormal;
              _tmpExpressionAbnormal = _cursor.getInt(_cursorIndexOfExpressionAbnormal) != 0;
              final float _tmpFaceRatioNew;
              _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
              _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpDetected,_tmpBlurred,_tmpColorTemperatureAbnormal,_tmpExposureAbnormal,_tmpExpressionAbnormal,_tmpFaceRatioNew);
            }  else  {
              _tmpPhotoAnomalyDetectionField = null;
            }
            final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
            // All eight remote columns NULL gives a null remote image; otherwise remoteSign keeps
            // its own NULL as null.
            if (!(_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign))) {
              final String _tmpRemoteExif;
              _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
              final String _tmpRemoteFailover;
              _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
              final String _tmpRemotePath;
              _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
              final String _tmpRemotePrimary;
              _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
              final String _tmpRemoteS1080;
              _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
              final String _tmpRemoteS1920;
              _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
              final String _tmpRemoteS375;
              _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
              final String _tmpRemoteSign;
              if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                _tmpRemoteSign = null;
              } else {
                _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
              }
              _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
            }  else  {
              _tmpPhotoRemoteImg = null;
            }
            // Same setter sequence as queryByPhotoName; the nested objects are attached after the
            // scalar columns.
            final CMPhoto _item;
            _item = new CMPhoto();
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final long _tmpPhotoId;
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
            _item.setPhotoId(_tmpPhotoId);
            final long _tmpRemotePhotoId;
            _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
            _item.setRemotePhotoId(_tmpRemotePhotoId);
            final String _tmpTagId;
            _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
            _item.setTagId(_tmpTagId);
            final long _tmpObjectHandler;
            _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
            _item.setObjectHandler(_tmpObjectHandler);
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
            _item.setCameraId(_tmpCameraId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            _item.setOrderId(_tmpOrderId);
            // These temporaries are numbered one higher than in queryByPhotoName because _tmp
            // already holds the bound state string in the enclosing method. The columns read and
            // the converters applied are the same.
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
            final CMPhoto.UploadState _tmp_2;
            _tmp_2 = __cMConverter.toUploadState(_tmp_1);
            _item.setUploadStateJpgLive(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
            final CMPhoto.UploadState _tmp_4;
            _tmp_4 = __cMConverter.toUploadState(_tmp_3);
            _item.setUploadStateJpgBack(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfUploadStateRaw);
            final CMPhoto.UploadState _tmp_6;
            _tmp_6 = __cMConverter.toUploadState(_tmp_5);
            _item.setUploadStateRaw(_tmp_6);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFilterStatePreview);
            final CMPhoto.FilterState _tmp_8;
            _tmp_8 = __cMConverter.toFilterState(_tmp_7);
            _item.setFilterStatePreview(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
            final CMPhoto.FilterState _tmp_10;
            _tmp_10 = __cMConverter.toFilterState(_tmp_9);
            _item.setFilterStateJpgLive(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
            final CMPhoto.FilterState _tmp_12;
            _tmp_12 = __cMConverter.toFilterState(_tmp_11);
            _item.setFilterStateJpbBack(_tmp_12);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpMixKey;
            _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
            _item.setMixKey(_tmpMixKey);
            final long _tmpObjectRawId;
            _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
            _item.setObjectRawId(_tmpObjectRawId);
            final int _tmpObjectSize;
            _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
            _item.setObjectSize(_tmpObjectSize);
            final int _tmpObjectRawSize;
            _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
            _item.setObjectRawSize(_tmpObjectRawSize);
            final String _tmpNameRaw;
            _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
            _item.setNameRaw(_tmpNameRaw);
            final long _tmpTokenTime;
            _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
            _item.setTokenTime(_tmpTokenTime);
            final long _tmpTokenTimeGroup;
            _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
            _item.setTokenTimeGroup(_tmpTokenTimeGroup);
            final long _tmpImportTime;
            _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
            _item.setImportTime(_tmpImportTime);
            final long _tmpImportTimeGroup;
            _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
            _item.setImportTimeGroup(_tmpImportTimeGroup);
            // The state text goes back through toState, the inverse of the toString used both to
            // store it and to bind the query argument.
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfState);
            final CMPhoto.State _tmp_14;
            _tmp_14 = __cMConverter.toState(_tmp_13);
            _item.setState(_tmp_14);
            final long _tmpExtensions;
            _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
            _item.setExtensions(_tmpExtensions);
            final String _tmpUploadEtag;
            _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
            _item.setUploadEtag(_tmpUploadEtag);
            final String _tmpBackUploadEtag;
            _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
            _item.setBackUploadEtag(_tmpBackUploadEtag);
            final float _tmpFaceRate;
            _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
            _item.setFaceRate(_tmpFaceRate);
            final long _tmpUploadTime;
            _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
            _item.setUploadTime(_tmpUploadTime);
            final long _tmpUploadCancel;
            _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
            _item.setUploadCancel(_tmpUploadCancel);
            final long _tmpUploadBackCancel;
            _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
            _item.setUploadBackCancel(_tmpUploadBackCancel);
            final int _tmpTags;
            _tmpTags = _cursor.getInt(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
            final int _tmpBroken;
            _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
            _item.setBroken(_tmpBroken);
            final String _tmpSydeRel;
            _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
            _item.setSydeRel(_tmpSydeRel);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            // Any non-zero stored value gives true.
            final boolean _tmpExportStatus;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfExportStatus);
            _tmpExportStatus = _tmp_15 != 0;
            _item.setExportStatus(_tmpExportStatus);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final boolean _tmpProblematicPhoto;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
            _tmpProblematicPhoto = _tmp_16 != 0;
            _item.setProblematicPhoto(_tmpProblematicPhoto);
            final String _tmpUploadUid;
            _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
            _item.setUploadUid(_tmpUploadUid);
            final boolean _tmpHasDownloadOriginalPhoto;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
            _tmpHasDownloadOriginalPhoto = _tmp_17 != 0;
            _item.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
            final long _tmpPhotoBakId;
            _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
            _item.setPhotoBakId(_tmpPhotoBakId);
            final boolean _tmpForceNoAiFix;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
            _tmpForceNoAiFix = _tmp_18 != 0;
            _item.setForceNoAiFix(_tmpForceNoAiFix);
            final boolean _tmpForceNoAiFixBack;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
            _tmpForceNoAiFixBack = _tmp_19 != 0;
            _item.setForceNoAiFixBack(_tmpForceNoAiFixBack);
            final long _tmpLastUpdateMills;
            _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
            _item.setLastUpdateMills(_tmpLastUpdateMills);
            // A null here means every column of that group was NULL in the row.
            _item.setPhotoRatingField(_tmpPhotoRatingField);
            _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
            _item.setPhotoRemoteImg(_tmpPhotoRemoteImg);
            _result.add(_item);
          }
          // A fresh list owned by the caller.
          return _result;
        } finally {
          // Closes the cursor and returns the statement to the pool, even if reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continutation);
  }

  /**
   * Runs the interface's DefaultImpls body for this method inside RoomDatabaseKt.withTransaction,
   * with this DAO as the receiver. Every DAO call made by that body therefore joins one
   * transaction and is rolled back together if the body throws. The lambda's __cont, not the
   * caller's continuation, is passed to the body, so its suspend calls resume inside that
   * transaction.
   */
  @Override
  public Object insertOrUpdatePhotosWithSource(final String orderId,
      final List<CMPhoto> photos, final CMPhotoSource source,
      final Continuation<? super InsertOrUpdateWithSourceResult> continutation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DefaultImpls.insertOrUpdatePhotosWithSource(CMPhotoSourceDao_Impl.this, orderId, photos, source, __cont), continutation);
  }
}
