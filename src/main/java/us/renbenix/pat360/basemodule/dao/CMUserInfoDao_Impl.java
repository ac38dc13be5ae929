/*
 * Stores uploader records in the `user_info` table and reads them back, either on their own by uid
 * or joined to the `photos` table. `insert` writes a batch of users in one transaction on Room's
 * write path. `fetchUserInfo` builds an `IN (...)` query sized to its argument and reads one
 * snapshot. `queryAllPhotoWithUploader` returns a Flow that reruns its join whenever either table
 * changes, rebuilding each photo and its uploader from the joined row. The insertion adapter and
 * the `CMConverter` instance are created once per DAO and shared by every call.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import us.renbenix.pat360.basemodule.bean.CMConverter;
import us.renbenix.pat360.basemodule.bean.CMPhoto;
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField;
import us.renbenix.pat360.basemodule.bean.CMPhotoWithUploaderInfo;
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean;

/**
 * The unchecked suppression covers `getRequiredConverters`, which returns the raw
 * `Collections.EMPTY_LIST` as a `List<Class<?>>`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CMUserInfoDao_Impl implements CMUserInfoDao {
  // Database that every method works against: `insert` uses it for transactions, and the query
  // methods use it for cursors and for change tracking on the `photos` and `user_info` tables.
  private final RoomDatabase __db;

  // Holds the prepared INSERT OR REPLACE statement and knows how to bind one `CMUserInfoBean`.
  // Built once in the constructor and reused by every `insert` call.
  private final EntityInsertionAdapter<CMUserInfoBean> __insertionAdapterOfCMUserInfoBean;

  // One converter instance is used both ways: it turns a `CMPhoto.State` into the string bound in
  // the photo query, and it turns stored state strings back into upload, filter and photo states
  // when rows are read.
  private final CMConverter __cMConverter = new CMConverter();

  // Only wires the adapter to the database, so constructing the DAO runs no SQL.
  public CMUserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCMUserInfoBean = new EntityInsertionAdapter<CMUserInfoBean>(__db) {
      @Override
      protected String createQuery() {
        // `nullif(?, 0)` stores a primary key of 0 as NULL, which lets SQLite assign the key when
        // the column is an integer primary key. For example, a new bean with key 0 gets a fresh
        // row id, while a bean with key 7 keeps 7. Because of OR REPLACE, a row that clashes on
        // key or on a unique column is deleted and replaced rather than failing the batch.
        return "INSERT OR REPLACE INTO `user_info` (`userPrimaryKey`,`uid`,`user_name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CMUserInfoBean value) {
        // Positions 1 to 3 must follow the column order in the INSERT text: key, uid, then user
        // name.
        stmt.bindLong(1, value.getUserPrimaryKey());
        stmt.bindString(2, value.getUid());
        stmt.bindString(3, value.getUserName());
      }
    };
  }

  // Suspends until the whole list is written and resumes with one row id per bean, in input order.
  // An empty list writes nothing and yields an empty id list.
  @Override
  public Object insert(final List<CMUserInfoBean> bean,
      final Continuation<? super List<Long>> $completion) {
    // Passing `true` marks the work as transactional, so Room runs it on its transaction executor
    // and not on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The explicit transaction makes the batch all-or-nothing: if any row throws, the success
        // mark is never set and the earlier rows are rolled back.
        __db.beginTransaction();
        try {
          // With OR REPLACE, the id returned for a replaced row is the row id of the newly written
          // row.
          List<Long> _result = __insertionAdapterOfCMUserInfoBean.insertAndReturnIdsList(bean);
          // This must come after the inserts and before the return, since `endTransaction` commits
          // only when the success mark has been set.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure alike, so the transaction never stays open when an
          // exception escapes.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads every stored user whose uid is in `uids`, as one snapshot and not a stream. Duplicate
  // uids in the input still match each row once. The query has no ORDER BY, so the result follows
  // the order in which SQLite returns rows, not the order of `uids`.
  @Override
  public Object fetchUserInfo(final List<String> uids,
      final Continuation<? super List<CMUserInfoBean>> $completion) {
    // The placeholder count has to equal the list size. For three uids the text becomes `select *
    // from user_info where uid in (?,?,?)`. An empty list gives `in ()`, which SQLite accepts and
    // which matches no rows.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from user_info where uid in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is acquired with exactly `_inputSize` argument slots so that the bind loop
    // below fills every slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // SQLite parameters are 1-based, so the first uid goes to index 1 and the last to index
    // `_inputSize`. Binding happens here, before the query runs, because the list is read while
    // the method is still on the caller's thread.
    for (String _item : uids) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // The signal is handed to the coroutine runner so that cancelling the caller's coroutine can
    // also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing `false` means no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CMUserInfoBean>>() {
      @Override
      public List<CMUserInfoBean> call() throws Exception {
        // The cursor read and the object building below run inside the callable, off the caller's
        // thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is resolved by name once per query and not per row, and the lookup throws
          // if the table lacks that column.
          final int _columnIndexOfCMUserInfoBean = CursorUtil.getColumnIndexOrThrow(_cursor, "userPrimaryKey");
          final int _columnIndexOfCMUserInfoBean_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _columnIndexOfCMUserInfoBean_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          // The list is pre-sized from the row count, so filling it does not need to grow it.
          final List<CMUserInfoBean> _result = new ArrayList<CMUserInfoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMUserInfoBean _item;
            final long _tmpUserPrimaryKey;
            _tmpUserPrimaryKey = _cursor.getLong(_columnIndexOfCMUserInfoBean);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_columnIndexOfCMUserInfoBean_1);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_columnIndexOfCMUserInfoBean_2);
            // Arguments are passed in the order key, uid, name, matching the three columns read
            // above.
            _item = new CMUserInfoBean(_tmpUserPrimaryKey,_tmpUid,_tmpUserName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first and the statement is released afterwards. Releasing hands
          // the statement back to Room's pool, which is fine here because the query runs once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the current list of photos matching all three filters, each paired with its uploader,
  // and emits again whenever `photos` or `user_info` changes. It is an inner join, so a photo
  // whose `upload_uid` has no matching `user_info.uid` is left out of every emission.
  @Override
  public Flow<List<CMPhotoWithUploaderInfo>> queryAllPhotoWithUploader(final String orderId,
      final String source, final CMPhoto.State state) {
    // `orderId`, `source` and `state` are not qualified by a table alias, so they resolve to
    // whichever joined table has those columns.
    final String _sql = "select * from photos photoTable inner join user_info userTable on photoTable.upload_uid=userTable.uid where orderId=? and source=? and state=?";
    // The statement has exactly three arguments, bound in the order they appear in the WHERE
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindString(_argIndex, source);
    _argIndex = 3;
    final String _tmp;
    // The enum is stored as text, so it must pass through the same converter that `toState`
    // reverses when rows are read. Otherwise the comparison would never match.
    _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    // The table names listed here decide which writes trigger a new emission. Because the callable
    // keeps `_statement` and reruns it, the bound arguments stay fixed for the lifetime of the
    // Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"photos","user_info"}, new Callable<List<CMPhotoWithUploaderInfo>>() {
      // The query is reused on every emission, so it is only released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CMPhotoWithUploaderInfo> call() throws Exception {
        // A fresh cursor is opened on every emission, while the bound statement is reused each
        // time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All columns of both tables are found by name in the joined result, starting here with
          // the photo's columns. The trailing index numbers are just positions in this list: 46–47
          // feed the rating field, 48–53 the anomaly field and 54–61 the remote image field.
          final int _columnIndexOfCMPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _columnIndexOfCMPhoto_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _columnIndexOfCMPhoto_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
          final int _columnIndexOfCMPhoto_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_photo_id");
          final int _columnIndexOfCMPhoto_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _columnIndexOfCMPhoto_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "objectHandler");
          final int _columnIndexOfCMPhoto_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
          final int _columnIndexOfCMPhoto_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _columnIndexOfCMPhoto_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgLive");
          final int _columnIndexOfCMPhoto_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgBack");
          final int _columnIndexOfCMPhoto_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateRaw");
          final int _columnIndexOfCMPhoto_11 = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStatePreview");
          final int _columnIndexOfCMPhoto_12 = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStateJpgLive");
          final int _columnIndexOfCMPhoto_13 = CursorUtil.getColumnIndexOrThrow(_cursor, "filterStateJpbBack");
          final int _columnIndexOfCMPhoto_14 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _columnIndexOfCMPhoto_15 = CursorUtil.getColumnIndexOrThrow(_cursor, "mixKey");
          final int _columnIndexOfCMPhoto_16 = CursorUtil.getColumnIndexOrThrow(_cursor, "objectRawId");
          final int _columnIndexOfCMPhoto_17 = CursorUtil.getColumnIndexOrThrow(_cursor, "objectSize");
          final int _columnIndexOfCMPhoto_18 = CursorUtil.getColumnIndexOrThrow(_cursor, "objectRawSize");
          final int _columnIndexOfCMPhoto_19 = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRaw");
          final int _columnIndexOfCMPhoto_20 = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenTime");
          final int _columnIndexOfCMPhoto_21 = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenTimeGroup");
          final int _columnIndexOfCMPhoto_22 = CursorUtil.getColumnIndexOrThrow(_cursor, "importTime");
          final int _columnIndexOfCMPhoto_23 = CursorUtil.getColumnIndexOrThrow(_cursor, "importTimeGroup");
          final int _columnIndexOfCMPhoto_24 = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _columnIndexOfCMPhoto_25 = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
          final int _columnIndexOfCMPhoto_26 = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadEtag");
          final int _columnIndexOfCMPhoto_27 = CursorUtil.getColumnIndexOrThrow(_cursor, "backUploadEtag");
          final int _columnIndexOfCMPhoto_28 = CursorUtil.getColumnIndexOrThrow(_cursor, "faceRate");
          final int _columnIndexOfCMPhoto_29 = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
          final int _columnIndexOfCMPhoto_30 = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCancel");
          final int _columnIndexOfCMPhoto_31 = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadBackCancel");
          final int _columnIndexOfCMPhoto_32 = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _columnIndexOfCMPhoto_33 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _columnIndexOfCMPhoto_34 = CursorUtil.getColumnIndexOrThrow(_cursor, "broken");
          final int _columnIndexOfCMPhoto_35 = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_sn");
          final int _columnIndexOfCMPhoto_36 = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _columnIndexOfCMPhoto_37 = CursorUtil.getColumnIndexOrThrow(_cursor, "exportStatus");
          final int _columnIndexOfCMPhoto_38 = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _columnIndexOfCMPhoto_39 = CursorUtil.getColumnIndexOrThrow(_cursor, "isProblematicPhoto");
          final int _columnIndexOfCMPhoto_40 = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_uid");
          final int _columnIndexOfCMPhoto_41 = CursorUtil.getColumnIndexOrThrow(_cursor, "has_download_original_photo");
          final int _columnIndexOfCMPhoto_42 = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_bak_id");
          final int _columnIndexOfCMPhoto_43 = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix");
          final int _columnIndexOfCMPhoto_44 = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix_back");
          final int _columnIndexOfCMPhoto_45 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
          final int _columnIndexOfCMPhoto_46 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _columnIndexOfCMPhoto_47 = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _columnIndexOfCMPhoto_48 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
          final int _columnIndexOfCMPhoto_49 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
          final int _columnIndexOfCMPhoto_50 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
          final int _columnIndexOfCMPhoto_51 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
          final int _columnIndexOfCMPhoto_52 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
          final int _columnIndexOfCMPhoto_53 = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
          final int _columnIndexOfCMPhoto_54 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
          final int _columnIndexOfCMPhoto_55 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
          final int _columnIndexOfCMPhoto_56 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
          final int _columnIndexOfCMPhoto_57 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
          final int _columnIndexOfCMPhoto_58 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
          final int _columnIndexOfCMPhoto_59 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
          final int _columnIndexOfCMPhoto_60 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
          final int _columnIndexOfCMPhoto_61 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
          // The user columns come from the same joined row, which is how each photo is paired with
          // its own uploader.
          final int _columnIndexOfCMUserInfoBean = CursorUtil.getColumnIndexOrThrow(_cursor, "userPrimaryKey");
          final int _columnIndexOfCMUserInfoBean_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _columnIndexOfCMUserInfoBean_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          // Each output item is one joined row, so the list size equals the number of matching
          // photos that have an uploader.
          final List<CMPhotoWithUploaderInfo> _result = new ArrayList<CMPhotoWithUploaderInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMPhotoWithUploaderInfo _item;
            final CMPhotoRatingField _tmpPhotoRatingField;
            // The rating object is left null only when both `is_locked` and `rating` are NULL. If
            // either one has a value, it is built. For example, `is_locked = 1` and `rating = 4`
            // give `CMPhotoRatingField(true, 4)`.
            if (!(_cursor.isNull(_columnIndexOfCMPhoto_46) && _cursor.isNull(_columnIndexOfCMPhoto_47))) {
              final boolean _tmpIsLocked;
              final int _tmp;
              _tmp = _cursor.getInt(_columnIndexOfCMPhoto_46);
              // Booleans are stored as integers, so any non-zero value reads as true.
              _tmpIsLocked = _tmp != 0;
              final int _tmpRating;
              _tmpRating = _cursor.getInt(_columnIndexOfCMPhoto_47);
              _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
            }  else  {
              _tmpPhotoRatingField = null;
            }
            final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
            // The anomaly object follows the same rule across six columns: it is null only when
            // all six are NULL, and a single non-NULL column is enough to build it.
            if (!(_cursor.isNull(_columnIndexOfCMPhoto_48) && _cursor.isNull(_columnIndexOfCMPhoto_49) && _cursor.isNull(_columnIndexOfCMPhoto_50) && _cursor.isNull(_columnIndexOfCMPhoto_51) && _cursor.isNull(_columnIndexOfCMPhoto_52) && _cursor.isNull(_columnIndexOfCMPhoto_53))) {
              final boolean _tmpIsDetected;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_columnIndexOfCMPhoto_48);
              _tmpIsDetected = _tmp_1 != 0;
              final boolean _tmpIsBlurred;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_columnIndexOfCMPhoto_49);
              _tmpIsBlurred = _tmp_2 != 0;
              final boolean _tmpIsColorTemperatureAbnormal;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_columnIndexOfCMPhoto_50);
              _tmpIsColorTemperatureAbnormal = _tmp_3 != 0;
              final boolean _tmpIsExposureAbnormal;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_columnIndexOfCMPhoto_51);
              _tmpIsExposureAbnormal = _tmp_4 != 0;
              final boolean _tmpIsExpressionAbnormal;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_columnIndexOfCMPhoto_52);
              _tmpIsExpressionAbnormal = _tmp_5 != 0;
              final float _tmpFaceRatioNew;
              // `face_ratio_new` is read as a float, unlike the five flag columns before it, which
              // are integers turned into booleans.
              _tmpFaceRatioNew = _cursor.getFloat(_columnIndexOfCMPhoto_53);
              _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
            }  else  {
              _tmpPhotoAnomalyDetectionField = null;
            }
            final CMPhotoRemoteImgField _tmpPhotoRemoteImgField;
            // The remote image object is null only when all eight remote columns are NULL.
            if (!(_cursor.isNull(_columnIndexOfCMPhoto_54) && _cursor.isNull(_columnIndexOfCMPhoto_55) && _cursor.isNull(_columnIndexOfCMPhoto_56) && _cursor.isNull(_columnIndexOfCMPhoto_57) && _cursor.isNull(_columnIndexOfCMPhoto_58) && _cursor.isNull(_columnIndexOfCMPhoto_59) && _cursor.isNull(_columnIndexOfCMPhoto_60) && _cursor.isNull(_columnIndexOfCMPhoto_61))) {
              final String _tmpRemoteExif;
              _tmpRemoteExif = _cursor.getString(_columnIndexOfCMPhoto_54);
              final String _tmpRemoteFailover;
              _tmpRemoteFailover = _cursor.getString(_columnIndexOfCMPhoto_55);
              final String _tmpRemotePath;
              _tmpRemotePath = _cursor.getString(_columnIndexOfCMPhoto_56);
              final String _tmpRemotePrimary;
              _tmpRemotePrimary = _cursor.getString(_columnIndexOfCMPhoto_57);
              final String _tmpRemoteS1080;
              _tmpRemoteS1080 = _cursor.getString(_columnIndexOfCMPhoto_58);
              final String _tmpRemoteS1920;
              _tmpRemoteS1920 = _cursor.getString(_columnIndexOfCMPhoto_59);
              final String _tmpRemoteS375;
              _tmpRemoteS375 = _cursor.getString(_columnIndexOfCMPhoto_60);
              final String _tmpRemoteSign;
              // `remoteSign` is the only remote column checked for NULL on its own, so a row can
              // carry remote paths but no sign, and the object then gets a null sign.
              if (_cursor.isNull(_columnIndexOfCMPhoto_61)) {
                _tmpRemoteSign = null;
              } else {
                _tmpRemoteSign = _cursor.getString(_columnIndexOfCMPhoto_61);
              }
              _tmpPhotoRemoteImgField = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
            }  else  {
              _tmpPhotoRemoteImgField = null;
            }
            final CMPhoto _tmpPhoto;
            // From here on the photo's own scalar columns are read in list order into locals. The
            // photo object itself is created only after every column has been read.
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_columnIndexOfCMPhoto);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_columnIndexOfCMPhoto_1);
            final long _tmpPhotoId;
            _tmpPhotoId = _cursor.getLong(_columnIndexOfCMPhoto_2);
            final long _tmpRemotePhotoId;
            _tmpRemotePhotoId = _cursor.getLong(_columnIndexOfCMPhoto_3);
            final String _tmpTagId;
            _tmpTagId = _cursor.getString(_columnIndexOfCMPhoto_4);
            final long _tmpObjectHandler;
            _tmpObjectHandler = _cursor.getLong(_columnIndexOfCMPhoto_5);
            final String _tmpCameraId;
            _tmpCameraId = _cursor.getString(_columnIndexOfCMPhoto_6);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_columnIndexOfCMPhoto_7);
            final String _tmp_6;
            // The three upload-state and three filter-state columns are read as raw strings here.
            // The converter turns them into typed states only when they are set on the photo
            // below.
            _tmp_6 = _cursor.getString(_columnIndexOfCMPhoto_8);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_columnIndexOfCMPhoto_9);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_columnIndexOfCMPhoto_10);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_columnIndexOfCMPhoto_11);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_columnIndexOfCMPhoto_12);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_columnIndexOfCMPhoto_13);
            final String _tmpName;
            _tmpName = _cursor.getString(_columnIndexOfCMPhoto_14);
            final String _tmpMixKey;
            _tmpMixKey = _cursor.getString(_columnIndexOfCMPhoto_15);
            final long _tmpObjectRawId;
            _tmpObjectRawId = _cursor.getLong(_columnIndexOfCMPhoto_16);
            final int _tmpObjectSize;
            _tmpObjectSize = _cursor.getInt(_columnIndexOfCMPhoto_17);
            final int _tmpObjectRawSize;
            _tmpObjectRawSize = _cursor.getInt(_columnIndexOfCMPhoto_18);
            final String _tmpNameRaw;
            _tmpNameRaw = _cursor.getString(_columnIndexOfCMPhoto_19);
            final long _tmpTokenTime;
            _tmpTokenTime = _cursor.getLong(_columnIndexOfCMPhoto_20);
            final long _tmpTokenTimeGroup;
            _tmpTokenTimeGroup = _cursor.getLong(_columnIndexOfCMPhoto_21);
            final long _tmpImportTime;
            _tmpImportTime = _cursor.getLong(_columnIndexOfCMPhoto_22);
            final long _tmpImportTimeGroup;
            _tmpImportTimeGroup = _cursor.getLong(_columnIndexOfCMPhoto_23);
            final String _tmp_12;
            // The `state` column is stored as text and becomes a typed state through `toState`
            // further down, the reverse of the `toString` used when binding the query.
            _tmp_12 = _cursor.getString(_columnIndexOfCMPhoto_24);
            final long _tmpExtensions;
            _tmpExtensions = _cursor.getLong(_columnIndexOfCMPhoto_25);
            final String _tmpUploadEtag;
            _tmpUploadEtag = _cursor.getString(_columnIndexOfCMPhoto_26);
            final String _tmpBackUploadEtag;
            _tmpBackUploadEtag = _cursor.getString(_columnIndexOfCMPhoto_27);
            final float _tmpFaceRate;
            _tmpFaceRate = _cursor.getFloat(_columnIndexOfCMPhoto_28);
            final long _tmpUploadTime;
            _tmpUploadTime = _cursor.getLong(_columnIndexOfCMPhoto_29);
            final long _tmpUploadCancel;
            _tmpUploadCancel = _cursor.getLong(_columnIndexOfCMPhoto_30);
            final long _tmpUploadBackCancel;
            _tmpUploadBackCancel = _cursor.getLong(_columnIndexOfCMPhoto_31);
            final int _tmpTags;
            _tmpTags = _cursor.getInt(_columnIndexOfCMPhoto_32);
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_columnIndexOfCMPhoto_33);
            final int _tmpBroken;
            _tmpBroken = _cursor.getInt(_columnIndexOfCMPhoto_34);
            final String _tmpSydeRel;
            // The `camera_sn` column feeds the `SydeRel` property, so the column name and the
            // property name differ.
            _tmpSydeRel = _cursor.getString(_columnIndexOfCMPhoto_35);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_columnIndexOfCMPhoto_36);
            final boolean _tmpExportStatus;
            final int _tmp_13;
            // `exportStatus`, `isProblematicPhoto`, `has_download_original_photo` and both force
            // flags are integers in the table and become booleans by a non-zero test.
            _tmp_13 = _cursor.getInt(_columnIndexOfCMPhoto_37);
            _tmpExportStatus = _tmp_13 != 0;
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_columnIndexOfCMPhoto_38);
            final boolean _tmpIsProblematicPhoto;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_columnIndexOfCMPhoto_39);
            _tmpIsProblematicPhoto = _tmp_14 != 0;
            final String _tmpUploadUid;
            _tmpUploadUid = _cursor.getString(_columnIndexOfCMPhoto_40);
            final boolean _tmpHasDownloadOriginalPhoto;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_columnIndexOfCMPhoto_41);
            _tmpHasDownloadOriginalPhoto = _tmp_15 != 0;
            final long _tmpPhotoBakId;
            _tmpPhotoBakId = _cursor.getLong(_columnIndexOfCMPhoto_42);
            final boolean _tmpForceNoAiFix;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_columnIndexOfCMPhoto_43);
            _tmpForceNoAiFix = _tmp_16 != 0;
            final boolean _tmpForceNoAiFixBack;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_columnIndexOfCMPhoto_44);
            _tmpForceNoAiFixBack = _tmp_17 != 0;
            final long _tmpLastUpdateMills;
            _tmpLastUpdateMills = _cursor.getLong(_columnIndexOfCMPhoto_45);
            // The photo is made with its no-argument constructor and filled by setters, so every
            // column the entity needs must be set here. A column read above but not set would be
            // silently lost.
            _tmpPhoto = new CMPhoto();
            _tmpPhoto.setWidth(_tmpWidth);
            _tmpPhoto.setHeight(_tmpHeight);
            _tmpPhoto.setPhotoId(_tmpPhotoId);
            _tmpPhoto.setRemotePhotoId(_tmpRemotePhotoId);
            _tmpPhoto.setTagId(_tmpTagId);
            _tmpPhoto.setObjectHandler(_tmpObjectHandler);
            _tmpPhoto.setCameraId(_tmpCameraId);
            _tmpPhoto.setOrderId(_tmpOrderId);
            // The converter maps each stored string back to its typed state. The same method is
            // used for the live, back and raw upload states.
            _tmpPhoto.setUploadStateJpgLive(__cMConverter.toUploadState(_tmp_6));
            _tmpPhoto.setUploadStateJpgBack(__cMConverter.toUploadState(_tmp_7));
            _tmpPhoto.setUploadStateRaw(__cMConverter.toUploadState(_tmp_8));
            _tmpPhoto.setFilterStatePreview(__cMConverter.toFilterState(_tmp_9));
            _tmpPhoto.setFilterStateJpgLive(__cMConverter.toFilterState(_tmp_10));
            _tmpPhoto.setFilterStateJpbBack(__cMConverter.toFilterState(_tmp_11));
            _tmpPhoto.setName(_tmpName);
            _tmpPhoto.setMixKey(_tmpMixKey);
            _tmpPhoto.setObjectRawId(_tmpObjectRawId);
            _tmpPhoto.setObjectSize(_tmpObjectSize);
            _tmpPhoto.setObjectRawSize(_tmpObjectRawSize);
            _tmpPhoto.setNameRaw(_tmpNameRaw);
            _tmpPhoto.setTokenTime(_tmpTokenTime);
            _tmpPhoto.setTokenTimeGroup(_tmpTokenTimeGroup);
            _tmpPhoto.setImportTime(_tmpImportTime);
            _tmpPhoto.setImportTimeGroup(_tmpImportTimeGroup);
            _tmpPhoto.setState(__cMConverter.toState(_tmp_12));
            _tmpPhoto.setExtensions(_tmpExtensions);
            _tmpPhoto.setUploadEtag(_tmpUploadEtag);
            _tmpPhoto.setBackUploadEtag(_tmpBackUploadEtag);
            _tmpPhoto.setFaceRate(_tmpFaceRate);
            _tmpPhoto.setUploadTime(_tmpUploadTime);
            _tmpPhoto.setUploadCancel(_tmpUploadCancel);
            _tmpPhoto.setUploadBackCancel(_tmpUploadBackCancel);
            _tmpPhoto.setTags(_tmpTags);
            _tmpPhoto.setFileType(_tmpFileType);
            _tmpPhoto.setBroken(_tmpBroken);
            _tmpPhoto.setSydeRel(_tmpSydeRel);
            _tmpPhoto.setSource(_tmpSource);
            _tmpPhoto.setExportStatus(_tmpExportStatus);
            _tmpPhoto.setUpdateTime(_tmpUpdateTime);
            _tmpPhoto.setProblematicPhoto(_tmpIsProblematicPhoto);
            _tmpPhoto.setUploadUid(_tmpUploadUid);
            _tmpPhoto.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
            _tmpPhoto.setPhotoBakId(_tmpPhotoBakId);
            _tmpPhoto.setForceNoAiFix(_tmpForceNoAiFix);
            _tmpPhoto.setForceNoAiFixBack(_tmpForceNoAiFixBack);
            _tmpPhoto.setLastUpdateMills(_tmpLastUpdateMills);
            // The three grouped objects built at the top of the loop are attached last, and any of
            // them may be null under the all-NULL rules above.
            _tmpPhoto.setPhotoRatingField(_tmpPhotoRatingField);
            _tmpPhoto.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
            _tmpPhoto.setPhotoRemoteImg(_tmpPhotoRemoteImgField);
            // The uploader is rebuilt from this row's `user_info` columns in the same key, uid,
            // name order as in `fetchUserInfo`.
            final CMUserInfoBean _tmpUserInfoBean;
            final long _tmpUserPrimaryKey;
            _tmpUserPrimaryKey = _cursor.getLong(_columnIndexOfCMUserInfoBean);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_columnIndexOfCMUserInfoBean_1);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_columnIndexOfCMUserInfoBean_2);
            _tmpUserInfoBean = new CMUserInfoBean(_tmpUserPrimaryKey,_tmpUid,_tmpUserName);
            // Each result item pairs one photo with the single user row it joined to.
            _item = new CMPhotoWithUploaderInfo(_tmpPhoto,_tmpUserInfoBean);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement outlives this call because later
          // emissions run it again.
          _cursor.close();
        }
      }
    });
  }

  // An empty list means the database builder needs no converter instances for this DAO. The
  // `CMConverter` it uses is constructed directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }
}
