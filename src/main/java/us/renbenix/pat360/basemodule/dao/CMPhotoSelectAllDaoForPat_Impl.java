/*
 * Reads rows of the photos table into CMPhoto objects through eight selectPhotos overloads. Every
 * overload filters on orderId, fileType and state, and adds tagId, tokenTimeGroup, source or an
 * uploadStateJpgLive IN list in different combinations. Each overload builds or picks its SQL,
 * takes a pooled RoomSQLiteQuery, binds its arguments in placeholder order and converts
 * UploadState and State arguments to strings with the shared CMConverter. It then runs the query
 * without copying the cursor and maps each row column by column, grouping three sets of columns
 * into optional embedded objects. The cursor is closed and the statement released in a finally
 * block on every path.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.renbenix.pat360.basemodule.bean.CMConverter;
import us.renbenix.pat360.basemodule.bean.CMPhoto;
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState;
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState;
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField;

/**
 * Runs the CMPhotoSelectAllDaoForPat queries against a RoomDatabase it only borrows: it never
 * opens or closes that database, it just issues one query per call. Apart from its two final
 * fields the class keeps no state between calls. Each selectPhotos call acquires, uses and
 * releases its own statement and cursor, so one instance can serve repeated calls without carrying
 * results from one to the next.
 */
public final class CMPhotoSelectAllDaoForPat_Impl implements CMPhotoSelectAllDaoForPat {
  /**
   * Database every query runs against, set once by the constructor and never replaced. It is
   * passed both to the transaction check before each query and to DBUtil.query as the query
   * target.
   */
  private final RoomDatabase __db;

  /**
   * One CMConverter created with this object and reused by every method. It turns UploadState and
   * State arguments into bound strings, and turns stored strings back into UploadState,
   * FilterState and State values. Because it is created here, nothing outside has to supply it,
   * which is why getRequiredConverters lists no classes.
   */
  private final CMConverter __cMConverter = new CMConverter();

  /**
   * Stores the database reference only. No statement or cursor is prepared here, so construction
   * does no database work and every query runs inside its own selectPhotos call.
   */
  public CMPhotoSelectAllDaoForPat_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns an empty list, telling Room that no converter instances need to be provided for this
   * DAO when the database is built. The only converter used, CMConverter, is created directly in a
   * field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns photos whose orderId, fileType and state equal the arguments and whose
   * uploadStateJpgLive is one of the listed states. The SQL is assembled at call time because the
   * number of IN placeholders depends on the list length. Arguments are then bound in the
   * left-to-right order of the placeholders, with type bound against fileType. The list is read
   * twice, once for its size and once to bind its elements, so it must not change size between
   * those two reads or the indices no longer line up with the placeholders.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, List<? extends CMPhoto.UploadState> listUploadState,
      int type, CMPhoto.State state) {
    // A builder is used instead of a constant string because the IN clause below needs one
    // placeholder per list element, and that count is only known at run time.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _inputSize = listUploadState.size();
    // Appends _inputSize question marks separated by commas, for example three states give ?,?,?.
    // An empty list appends nothing and leaves IN (), which SQLite accepts as a list that matches
    // no row. In that case the method returns an empty list rather than failing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  AND state = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Placeholder total: orderId and fileType before the IN list, the list itself, and state after
    // it. With two upload states this is 2 + 2 + 1 = 5, matching the five question marks in _sql.
    // The statement is sized from this number, so every index bound below must fall within it.
    final int _argCount = 2 + _inputSize + 1;
    // Takes a RoomSQLiteQuery from Room's shared pool rather than allocating a new one. It has to
    // go back through release in the finally block, or it is never returned for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding indices start at 1 and follow the order of the placeholders in the SQL text, not the
    // order of the method's parameters. orderId comes first and type second, even though type is
    // the third parameter of this method.
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // The int type is widened to a long for bindLong and compared with the fileType column. A type
    // that no row has simply yields an empty list.
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // Binds each UploadState as the string that CMConverter produces, starting at index 3.
    // _argIndex moves forward after each bind, so states A and B land at indices 3 and 4. The
    // bound text is compared with uploadStateJpgLive, the same column that toUploadState reads
    // back further down.
    for (CMPhoto.UploadState _item : listUploadState) {
      String _tmp = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp);
      _argIndex ++;
    }
    // The state index is recomputed from the list size instead of reusing the loop counter, so it
    // always points at the last placeholder. With two states that is 3 + 2 = 5, the same value the
    // loop left behind and equal to _argCount.
    _argIndex = 3 + _inputSize;
    // State is bound in CMConverter's string form. The row mapping reads the state column back
    // through toState, so both directions go through the same converter instance.
    String _tmp_1 = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp_1);
    // Room's check that this blocking query is not issued from inside a suspending transaction. It
    // runs before the query, so misuse fails before any cursor is opened or statement executed.
    __db.assertNotSuspendingTransaction();
    // Runs the bound statement. false asks DBUtil not to copy the cursor into memory, and null
    // passes no cancellation signal, so the rows are read straight from the returned cursor inside
    // this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // All cursor reading sits inside this try. An exception from a column lookup or a converter
    // therefore still reaches the finally block that closes the cursor and releases the statement.
    try {
      // Column positions are looked up once by name before the loop, not once per row.
      // getColumnIndexOrThrow throws if a name is missing from the result. Renaming a table column
      // without updating these strings therefore makes every call fail here, instead of quietly
      // reading the wrong position.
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
      // The camera_sn column feeds the property named SydeRel through setSydeRel below. The Java
      // name and the column name differ, so a search for either one shows only half of the
      // mapping.
      final int _cursorIndexOfSydeRel = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_sn");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfExportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exportStatus");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // isProblematicPhoto keeps its column name as written while setProblematicPhoto drops the Is
      // prefix. The same column string must be kept if the property is renamed.
      final int _cursorIndexOfIsProblematicPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "isProblematicPhoto");
      final int _cursorIndexOfUploadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_uid");
      final int _cursorIndexOfHasDownloadOriginalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "has_download_original_photo");
      final int _cursorIndexOfPhotoBakId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_bak_id");
      final int _cursorIndexOfForceNoAiFix = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix");
      final int _cursorIndexOfForceNoAiFixBack = CursorUtil.getColumnIndexOrThrow(_cursor, "force_no_ai_fix_back");
      final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      // is_locked and rating are the two columns behind CMPhotoRatingField. They are looked up
      // here with the rest but are read only inside the grouped null check at the top of the loop.
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      // The eight remote columns from remoteExif to remoteSign all belong to one
      // CMPhotoRemoteImgField. That is why their index variables share the _cursorIndexOfRemoteImg
      // name with a numeric suffix. The suffix order is also the order of the constructor
      // arguments used later.
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // Sizes the list to the cursor's row count, so adding every row never has to grow the
      // backing array. Zero rows give an empty list that is never null.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      // Each pass maps one row. The three embedded groups are built first, and they are attached
      // to the CMPhoto only after all of its scalar columns have been set.
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // The rating object is created only when at least one of is_locked and rating is non-NULL.
        // When both are NULL the photo gets a null CMPhotoRatingField. If only one is NULL, both
        // are still read with getInt, so the NULL side takes whatever getInt returns for a NULL
        // cell.
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
          // Stored as an integer: any non-zero value becomes true, so 1 and 2 both mean locked and
          // only 0 means unlocked.
          _tmpIsLocked = _tmp_2 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // Applies the same all-NULL rule to the six anomaly columns. CMPhotoAnomalyDetectionField
        // is null only when is_detected, is_blurred, the three abnormal flags and face_ratio_new
        // are all NULL. A single non-NULL column is enough to build the object with all six
        // values.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_3 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_4 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_6 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_7 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_7 != 0;
          final float _tmpFaceRatioNew;
          // face_ratio_new is read as a float, the only value in the anomaly group that is not a
          // flag. The five flags before it use the same rule as is_locked, where non-zero means
          // true.
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // Builds the remote image field when any of the eight remote columns is non-NULL, and sets
        // it to null otherwise. The first seven strings are taken as getString returns them. Only
        // remoteSign is checked with isNull first, which makes its null explicit.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          // The constructor arguments follow the order exif, failover, path, primary, S1080,
          // S1920, S375, sign. All eight are strings, so swapping two of them would compile
          // without error and silently cross the values.
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item_1;
        // The CMPhoto is built with its no-argument constructor and filled through setters, one
        // column at a time, in the order the columns were looked up above.
        _item_1 = new CMPhoto();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item_1.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item_1.setHeight(_tmpHeight);
        final long _tmpPhotoId;
        _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
        _item_1.setPhotoId(_tmpPhotoId);
        final long _tmpRemotePhotoId;
        _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
        _item_1.setRemotePhotoId(_tmpRemotePhotoId);
        final String _tmpTagId;
        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
        _item_1.setTagId(_tmpTagId);
        final long _tmpObjectHandler;
        _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
        _item_1.setObjectHandler(_tmpObjectHandler);
        final String _tmpCameraId;
        _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
        _item_1.setCameraId(_tmpCameraId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item_1.setOrderId(_tmpOrderId);
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        // uploadStateJpgLive is the column the IN list filtered on. The value converted here for
        // each returned row is therefore the stored text of one of the requested states, turned
        // back into an UploadState by toUploadState.
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_8);
        _item_1.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_9);
        _item_1.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_10);
        _item_1.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        // The three filter-state columns go through toFilterState, a separate conversion from the
        // upload states, even though both kinds are stored as strings.
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_11);
        _item_1.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_12);
        _item_1.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_13);
        _item_1.setFilterStateJpbBack(_tmpFilterStateJpbBack);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpMixKey;
        _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
        _item_1.setMixKey(_tmpMixKey);
        final long _tmpObjectRawId;
        _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
        _item_1.setObjectRawId(_tmpObjectRawId);
        final int _tmpObjectSize;
        _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
        _item_1.setObjectSize(_tmpObjectSize);
        final int _tmpObjectRawSize;
        _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
        _item_1.setObjectRawSize(_tmpObjectRawSize);
        final String _tmpNameRaw;
        _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
        _item_1.setNameRaw(_tmpNameRaw);
        final long _tmpTokenTime;
        _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
        _item_1.setTokenTime(_tmpTokenTime);
        final long _tmpTokenTimeGroup;
        _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
        _item_1.setTokenTimeGroup(_tmpTokenTimeGroup);
        final long _tmpImportTime;
        _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
        _item_1.setImportTime(_tmpImportTime);
        final long _tmpImportTimeGroup;
        _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
        _item_1.setImportTimeGroup(_tmpImportTimeGroup);
        final CMPhoto.State _tmpState;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfState);
        // The WHERE clause required state to equal the bound string, so every row here holds that
        // same text. toState turns it back into a CMPhoto.State.
        _tmpState = __cMConverter.toState(_tmp_14);
        _item_1.setState(_tmpState);
        final long _tmpExtensions;
        _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
        _item_1.setExtensions(_tmpExtensions);
        final String _tmpUploadEtag;
        _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
        _item_1.setUploadEtag(_tmpUploadEtag);
        final String _tmpBackUploadEtag;
        _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
        _item_1.setBackUploadEtag(_tmpBackUploadEtag);
        final float _tmpFaceRate;
        _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
        _item_1.setFaceRate(_tmpFaceRate);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item_1.setUploadTime(_tmpUploadTime);
        final long _tmpUploadCancel;
        _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
        _item_1.setUploadCancel(_tmpUploadCancel);
        final long _tmpUploadBackCancel;
        _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
        _item_1.setUploadBackCancel(_tmpUploadBackCancel);
        final int _tmpTags;
        _tmpTags = _cursor.getInt(_cursorIndexOfTags);
        _item_1.setTags(_tmpTags);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.setFileType(_tmpFileType);
        final int _tmpBroken;
        _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
        // broken is kept as an int and passed straight to setBroken. The flags further down are
        // turned into booleans instead.
        _item_1.setBroken(_tmpBroken);
        final String _tmpSydeRel;
        _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
        _item_1.setSydeRel(_tmpSydeRel);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpExportStatus;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfExportStatus);
        // exportStatus, isProblematicPhoto, has_download_original_photo and both force_no_ai_fix
        // columns follow one rule: the stored integer becomes true unless it equals 0.
        _tmpExportStatus = _tmp_15 != 0;
        _item_1.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_16 != 0;
        _item_1.setProblematicPhoto(_tmpIsProblematicPhoto);
        final String _tmpUploadUid;
        _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
        _item_1.setUploadUid(_tmpUploadUid);
        final boolean _tmpHasDownloadOriginalPhoto;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
        _tmpHasDownloadOriginalPhoto = _tmp_17 != 0;
        _item_1.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
        final long _tmpPhotoBakId;
        _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
        _item_1.setPhotoBakId(_tmpPhotoBakId);
        final boolean _tmpForceNoAiFix;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
        _tmpForceNoAiFix = _tmp_18 != 0;
        _item_1.setForceNoAiFix(_tmpForceNoAiFix);
        final boolean _tmpForceNoAiFixBack;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
        _tmpForceNoAiFixBack = _tmp_19 != 0;
        _item_1.setForceNoAiFixBack(_tmpForceNoAiFixBack);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _item_1.setLastUpdateMills(_tmpLastUpdateMills);
        // The embedded objects built at the top of the loop are attached last. Any of the three
        // may be null when all of its columns were NULL.
        _item_1.setPhotoRatingField(_tmpPhotoRatingField);
        _item_1.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item_1.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item_1);
      }
      // Returned only after every row of the cursor has been mapped. The finally block still runs
      // before the caller receives the list.
      return _result;
    } finally {
      // Closes the cursor first and then releases the statement, both on success and after any
      // exception. release hands the statement back to Room's pool, so it must not be used after
      // this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns photos that match orderId, fileType, state and source exactly, with no IN list.
   * Because there are always four placeholders, the SQL is a constant string and needs no builder,
   * and rows with any uploadStateJpgLive value can be returned.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, int type, CMPhoto.State state,
      String source) {
    // The placeholders run orderId, fileType, state, source. The lowercase and is the same keyword
    // to SQLite as AND. Adding a condition means changing this string and the count passed to
    // acquire together.
    final String _sql = "SELECT * FROM photos WHERE orderId = ? AND fileType = ? AND state = ? and source=?";
    // Four argument slots, one for each question mark in _sql. Binding an index outside 1 to 4
    // would fall outside the slots this statement was sized for.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // In this overload the parameter order orderId, type, state, source happens to match the
    // placeholder order, so indices 1 to 4 follow the method signature directly.
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // State is converted to CMConverter's string before binding at index 3. The source at index 4
    // is bound as given, with no conversion.
    String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindString(_argIndex, source);
    // The check runs before DBUtil.query, so a call from inside a suspending transaction fails
    // before the statement is executed.
    __db.assertNotSuspendingTransaction();
    // The cursor comes back uncopied (false) and with no cancellation signal (null). It is read
    // and closed inside this method and never handed to the caller.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 62 column names are looked up in every overload, because each of them selects
      // every column of the photos table. A column rename has to be mirrored in each overload's
      // list, or that overload alone starts throwing.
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
      // camera_sn maps to SydeRel here as well. source, looked up just below, is the column this
      // overload filters on, so every returned CMPhoto carries the caller's source string.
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // Capacity equals the number of matched rows. With no matches the list is empty and the
      // while loop below never runs.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // A row whose two rating columns are both NULL yields no CMPhotoRatingField at all, not
        // one holding false and 0. Code that uses the results of this overload must allow for a
        // null rating field.
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp_1 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // A single non-NULL value among the six anomaly columns builds the whole object. The other
        // five are then read with getInt or getFloat even where they are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_2 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_3 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_4 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_6 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // The remote image columns follow the same rule: any non-NULL value builds the object.
        // When all eight are NULL, the photo's remote image field is null.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          // Only remoteSign is checked for NULL before it is read. The seven getString calls above
          // it take whatever the cursor returns.
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item;
        // The photo is created fresh for every row, so no value set for one row carries over to
        // the next.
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
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        // Each row has three upload-state columns, JpgLive, JpgBack and Raw, and each is converted
        // on its own. This overload filters on none of them, so all three can hold any stored
        // state.
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_7);
        _item.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_8);
        _item.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_9);
        _item.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_10);
        _item.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_11);
        _item.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_12);
        _item.setFilterStateJpbBack(_tmpFilterStateJpbBack);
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
        final CMPhoto.State _tmpState;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfState);
        // State is converted back with toState. The WHERE clause required the bound state string,
        // so every row returned by this overload has the same state value.
        _tmpState = __cMConverter.toState(_tmp_13);
        _item.setState(_tmpState);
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
        // source is read back into the CMPhoto. For this overload it equals the source argument on
        // every row.
        _item.setSource(_tmpSource);
        final boolean _tmpExportStatus;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfExportStatus);
        _tmpExportStatus = _tmp_14 != 0;
        _item.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_15 != 0;
        _item.setProblematicPhoto(_tmpIsProblematicPhoto);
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
        // The three temporaries are declared again on every pass, so each object attached here is
        // the one built from this same row.
        _item.setPhotoRatingField(_tmpPhotoRatingField);
        _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item);
      }
      // Returns an empty list, never null, when no row matches.
      return _result;
    } finally {
      // Cleanup order matches the other overloads: the cursor is closed first, then the pooled
      // statement is released, even if mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns photos for one orderId, fileType, tagId and state whose uploadStateJpgLive is in the
   * given list. Compared with the first list-based overload, the extra tagId condition shifts the
   * IN-list placeholders one place to the right, so they start at index 4 instead of 3.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, String tagId,
      List<? extends CMPhoto.UploadState> listUploadState, int type, CMPhoto.State state) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    // tagId sits between fileType and the IN list. Where it is bound depends on the position of
    // its placeholder, which is third, not on its position in the parameter list, which is second.
    _stringBuilder.append(" AND tagId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _inputSize = listUploadState.size();
    // One placeholder per upload state, for example four states give ?,?,?,?. An empty list yields
    // IN (), which matches no row, so the method returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND state = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Three fixed placeholders come before the list and one comes after it. With four states that
    // is 3 + 4 + 1 = 8 arguments.
    final int _argCount = 3 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // type is bound at index 2 against fileType, ahead of tagId, although tagId comes before type
    // in the method signature.
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // tagId is bound as a string at index 3, the third question mark after orderId and fileType.
    _statement.bindString(_argIndex, tagId);
    _argIndex = 4;
    // Upload states start at index 4. With four states they fill indices 4, 5, 6 and 7, each as
    // the string CMConverter produces.
    for (CMPhoto.UploadState _item : listUploadState) {
      String _tmp = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp);
      _argIndex ++;
    }
    // State goes to 4 + _inputSize, which is 8 for four states. That equals _argCount, the final
    // placeholder.
    _argIndex = 4 + _inputSize;
    String _tmp_1 = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp_1);
    // Room's check against calling this blocking query from within a suspending transaction, done
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly and closed in the finally block. The pooled statement stays
    // acquired until that block runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "photoId");
      final int _cursorIndexOfRemotePhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_photo_id");
      // tagId is read back from each row. Because the WHERE clause required it to equal the
      // argument, it is the same string the caller passed.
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // The matched row count sets the capacity. A tagId that no row has produces an empty list.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // is_locked and rating are treated as one unit. When both are NULL there is no rating
        // object. Otherwise is_locked's non-zero test and rating's int together form
        // CMPhotoRatingField(isLocked, rating).
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp_2 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // The six anomaly values are passed in the constructor's order: detected, blurred, colour
        // temperature, exposure, expression, face ratio. Five booleans in a row means a swap would
        // compile without complaint.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_3 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_4 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_6 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_7 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_7 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // A value in any remote column produces a CMPhotoRemoteImgField. When all eight are NULL
        // the field is left null.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          // remoteSign is the only remote column that is checked for NULL before getString is
          // called.
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item_1;
        // A fresh CMPhoto is created for every row and then filled entirely from that row's
        // columns.
        _item_1 = new CMPhoto();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item_1.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item_1.setHeight(_tmpHeight);
        final long _tmpPhotoId;
        _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
        _item_1.setPhotoId(_tmpPhotoId);
        final long _tmpRemotePhotoId;
        _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
        _item_1.setRemotePhotoId(_tmpRemotePhotoId);
        final String _tmpTagId;
        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
        _item_1.setTagId(_tmpTagId);
        final long _tmpObjectHandler;
        _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
        _item_1.setObjectHandler(_tmpObjectHandler);
        final String _tmpCameraId;
        _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
        _item_1.setCameraId(_tmpCameraId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item_1.setOrderId(_tmpOrderId);
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        // uploadStateJpgLive was limited to the requested list, so the converted value is one of
        // the requested states. JpgBack and Raw, just below, have no such limit.
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_8);
        _item_1.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_9);
        _item_1.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_10);
        _item_1.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_11);
        _item_1.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_12);
        _item_1.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_13);
        _item_1.setFilterStateJpbBack(_tmpFilterStateJpbBack);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpMixKey;
        _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
        _item_1.setMixKey(_tmpMixKey);
        final long _tmpObjectRawId;
        _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
        _item_1.setObjectRawId(_tmpObjectRawId);
        final int _tmpObjectSize;
        _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
        _item_1.setObjectSize(_tmpObjectSize);
        final int _tmpObjectRawSize;
        _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
        _item_1.setObjectRawSize(_tmpObjectRawSize);
        final String _tmpNameRaw;
        _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
        _item_1.setNameRaw(_tmpNameRaw);
        final long _tmpTokenTime;
        _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
        _item_1.setTokenTime(_tmpTokenTime);
        final long _tmpTokenTimeGroup;
        _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
        _item_1.setTokenTimeGroup(_tmpTokenTimeGroup);
        final long _tmpImportTime;
        _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
        _item_1.setImportTime(_tmpImportTime);
        final long _tmpImportTimeGroup;
        _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
        _item_1.setImportTimeGroup(_tmpImportTimeGroup);
        final CMPhoto.State _tmpState;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfState);
        _tmpState = __cMConverter.toState(_tmp_14);
        // The state of each row matches the argument, because the WHERE clause required the bound
        // state string.
        _item_1.setState(_tmpState);
        final long _tmpExtensions;
        _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
        _item_1.setExtensions(_tmpExtensions);
        final String _tmpUploadEtag;
        _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
        _item_1.setUploadEtag(_tmpUploadEtag);
        final String _tmpBackUploadEtag;
        _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
        _item_1.setBackUploadEtag(_tmpBackUploadEtag);
        final float _tmpFaceRate;
        _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
        _item_1.setFaceRate(_tmpFaceRate);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item_1.setUploadTime(_tmpUploadTime);
        final long _tmpUploadCancel;
        _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
        _item_1.setUploadCancel(_tmpUploadCancel);
        final long _tmpUploadBackCancel;
        _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
        _item_1.setUploadBackCancel(_tmpUploadBackCancel);
        final int _tmpTags;
        _tmpTags = _cursor.getInt(_cursorIndexOfTags);
        _item_1.setTags(_tmpTags);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.setFileType(_tmpFileType);
        final int _tmpBroken;
        // broken is kept as an integer with no boolean conversion, so values other than 0 and 1
        // pass through unchanged.
        _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
        _item_1.setBroken(_tmpBroken);
        final String _tmpSydeRel;
        _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
        _item_1.setSydeRel(_tmpSydeRel);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpExportStatus;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfExportStatus);
        // The stored integer becomes true whenever it is non-zero. The same test is used for the
        // other stored flags further down.
        _tmpExportStatus = _tmp_15 != 0;
        _item_1.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_16 != 0;
        _item_1.setProblematicPhoto(_tmpIsProblematicPhoto);
        final String _tmpUploadUid;
        _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
        _item_1.setUploadUid(_tmpUploadUid);
        final boolean _tmpHasDownloadOriginalPhoto;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
        _tmpHasDownloadOriginalPhoto = _tmp_17 != 0;
        _item_1.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
        final long _tmpPhotoBakId;
        _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
        _item_1.setPhotoBakId(_tmpPhotoBakId);
        final boolean _tmpForceNoAiFix;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
        _tmpForceNoAiFix = _tmp_18 != 0;
        _item_1.setForceNoAiFix(_tmpForceNoAiFix);
        final boolean _tmpForceNoAiFixBack;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
        _tmpForceNoAiFixBack = _tmp_19 != 0;
        _item_1.setForceNoAiFixBack(_tmpForceNoAiFixBack);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _item_1.setLastUpdateMills(_tmpLastUpdateMills);
        // Attaching the three embedded objects completes the photo before it is added to the
        // result.
        _item_1.setPhotoRatingField(_tmpPhotoRatingField);
        _item_1.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item_1.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item_1);
      }
      // Returns a list that may be empty but is never null.
      return _result;
    } finally {
      // Cleanup runs whether the loop finished or a conversion threw, so no pooled statement is
      // left acquired after the call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns photos for orderId, fileType, tagId and state with no upload-state filter. With four
   * fixed placeholders the SQL can be a constant string, and the statement is always sized for
   * four arguments.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, String tagId, int type, CMPhoto.State state) {
    // The placeholder order orderId, fileType, tagId, state differs from the parameter order
    // orderId, tagId, type, state. That is why type is bound at index 2 and tagId at index 3.
    final String _sql = "SELECT * FROM photos WHERE orderId = ? AND fileType = ? AND tagId = ? AND state = ?";
    // Four argument slots, matching the four question marks in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // type is widened to a long and compared with the fileType column.
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // tagId goes to index 3 as a plain string, after type and before state.
    _statement.bindString(_argIndex, tagId);
    _argIndex = 4;
    // State is the last placeholder and is bound as CMConverter's string for it.
    String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    // The transaction check comes before the query, so a call from inside a suspending transaction
    // fails without executing anything.
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, without copying and with no cancellation signal, and it is
    // closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A name missing from the result makes getColumnIndexOrThrow throw. The finally block still
      // closes the cursor and releases the statement.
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // Capacity equals the row count, so an order, tag and state with no photos give an empty
      // list.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // A CMPhotoRatingField is built unless both is_locked and rating are NULL, in which case
        // the photo's rating field is null.
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp_1 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // The anomaly object is built unless all six of its columns are NULL. One value present is
        // enough to build it.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_2 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_3 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_4 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_6 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // The remote image object is built unless all eight remote columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          // Unlike the seven columns before it, remoteSign is tested with isNull before it is
          // read.
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item;
        // The photo object is created for this row and filled through setters in column order.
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
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        // None of the upload-state columns is filtered in this overload, so all three carry
        // whatever state each row stores.
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_7);
        _item.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_8);
        _item.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_9);
        _item.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_10);
        _item.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_11);
        _item.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_12);
        _item.setFilterStateJpbBack(_tmpFilterStateJpbBack);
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
        final CMPhoto.State _tmpState;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfState);
        // Every row has the requested state, because the WHERE clause compared the column with the
        // bound state string.
        _tmpState = __cMConverter.toState(_tmp_13);
        _item.setState(_tmpState);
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
        final boolean _tmpExportStatus;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfExportStatus);
        // Non-zero means true for exportStatus and for each later flag column.
        _tmpExportStatus = _tmp_14 != 0;
        _item.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_15 != 0;
        _item.setProblematicPhoto(_tmpIsProblematicPhoto);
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
        // The embedded objects built at the start of this pass are attached to the photo last.
        _item.setPhotoRatingField(_tmpPhotoRatingField);
        _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the statement to Room's pool, even when mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns photos for orderId, fileType and state within one tokenTimeGroup, limited to the
   * listed uploadStateJpgLive values. The long tokenTimeGroup takes the third placeholder, so the
   * IN list starts at index 4.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, long tokenTimeGroup,
      List<? extends CMPhoto.UploadState> listUploadState, int type, CMPhoto.State state) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    // tokenTimeGroup is matched by equality with a long. The caller must pass the exact stored
    // value, because no range of groups is accepted.
    _stringBuilder.append(" AND tokenTimeGroup = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _inputSize = listUploadState.size();
    // One placeholder per state. An empty list leaves IN (), which SQLite treats as matching no
    // row, so the method returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND state = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Three fixed placeholders plus the list plus the state. With one state that is 3 + 1 + 1 = 5.
    final int _argCount = 3 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // type is bound at index 2 against fileType, ahead of tokenTimeGroup, although it follows
    // tokenTimeGroup and the list in the method signature.
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // tokenTimeGroup is bound with bindLong at index 3 and needs no conversion.
    _statement.bindLong(_argIndex, tokenTimeGroup);
    _argIndex = 4;
    // Upload states are bound from index 4 upwards, one converted string per element, in the
    // list's iteration order.
    for (CMPhoto.UploadState _item : listUploadState) {
      String _tmp = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp);
      _argIndex ++;
    }
    // State sits at 4 + _inputSize, which is 5 for a single state and equal to _argCount.
    _argIndex = 4 + _inputSize;
    String _tmp_1 = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp_1);
    // Room's guard against running this blocking query inside a suspending transaction, checked
    // before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The rows are read straight from this cursor, which is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // tokenTimeGroup is read back from each row and is equal to the argument on every row this
      // overload returns.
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // Presized to the matched row count, so a group with no matching photos gives an empty list.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // Both rating columns being NULL gives a null CMPhotoRatingField. Otherwise both columns
        // are read and combined.
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp_2 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // The six anomaly columns build an object unless all of them are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_3 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_4 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_6 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_7 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_7 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // The eight remote columns build an object unless all of them are NULL. Only the sign
        // column gets its own null check.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item_1;
        // A new photo object is created for each row, so each one holds only that row's values.
        _item_1 = new CMPhoto();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item_1.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item_1.setHeight(_tmpHeight);
        final long _tmpPhotoId;
        _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
        _item_1.setPhotoId(_tmpPhotoId);
        final long _tmpRemotePhotoId;
        _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
        _item_1.setRemotePhotoId(_tmpRemotePhotoId);
        final String _tmpTagId;
        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
        _item_1.setTagId(_tmpTagId);
        final long _tmpObjectHandler;
        _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
        _item_1.setObjectHandler(_tmpObjectHandler);
        final String _tmpCameraId;
        _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
        _item_1.setCameraId(_tmpCameraId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item_1.setOrderId(_tmpOrderId);
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        // uploadStateJpgLive is one of the requested states, because the IN list restricted it in
        // SQL.
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_8);
        _item_1.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_9);
        _item_1.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_10);
        _item_1.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_11);
        _item_1.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_12);
        _item_1.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_13);
        _item_1.setFilterStateJpbBack(_tmpFilterStateJpbBack);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpMixKey;
        _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
        _item_1.setMixKey(_tmpMixKey);
        final long _tmpObjectRawId;
        _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
        _item_1.setObjectRawId(_tmpObjectRawId);
        final int _tmpObjectSize;
        _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
        _item_1.setObjectSize(_tmpObjectSize);
        final int _tmpObjectRawSize;
        _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
        _item_1.setObjectRawSize(_tmpObjectRawSize);
        final String _tmpNameRaw;
        _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
        _item_1.setNameRaw(_tmpNameRaw);
        final long _tmpTokenTime;
        _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
        _item_1.setTokenTime(_tmpTokenTime);
        final long _tmpTokenTimeGroup;
        _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
        // The stored tokenTimeGroup is set alongside tokenTime, each read as a long from its own
        // column.
        _item_1.setTokenTimeGroup(_tmpTokenTimeGroup);
        final long _tmpImportTime;
        _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
        _item_1.setImportTime(_tmpImportTime);
        final long _tmpImportTimeGroup;
        _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
        _item_1.setImportTimeGroup(_tmpImportTimeGroup);
        final CMPhoto.State _tmpState;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfState);
        _tmpState = __cMConverter.toState(_tmp_14);
        _item_1.setState(_tmpState);
        final long _tmpExtensions;
        _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
        _item_1.setExtensions(_tmpExtensions);
        final String _tmpUploadEtag;
        _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
        _item_1.setUploadEtag(_tmpUploadEtag);
        final String _tmpBackUploadEtag;
        _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
        _item_1.setBackUploadEtag(_tmpBackUploadEtag);
        final float _tmpFaceRate;
        _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
        _item_1.setFaceRate(_tmpFaceRate);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item_1.setUploadTime(_tmpUploadTime);
        final long _tmpUploadCancel;
        _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
        _item_1.setUploadCancel(_tmpUploadCancel);
        final long _tmpUploadBackCancel;
        _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
        _item_1.setUploadBackCancel(_tmpUploadBackCancel);
        final int _tmpTags;
        _tmpTags = _cursor.getInt(_cursorIndexOfTags);
        _item_1.setTags(_tmpTags);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.setFileType(_tmpFileType);
        final int _tmpBroken;
        _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
        _item_1.setBroken(_tmpBroken);
        final String _tmpSydeRel;
        _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
        _item_1.setSydeRel(_tmpSydeRel);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpExportStatus;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfExportStatus);
        // The stored integer becomes true when non-zero, the same rule used by the other flag
        // columns.
        _tmpExportStatus = _tmp_15 != 0;
        _item_1.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_16 != 0;
        _item_1.setProblematicPhoto(_tmpIsProblematicPhoto);
        final String _tmpUploadUid;
        _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
        _item_1.setUploadUid(_tmpUploadUid);
        final boolean _tmpHasDownloadOriginalPhoto;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
        _tmpHasDownloadOriginalPhoto = _tmp_17 != 0;
        _item_1.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
        final long _tmpPhotoBakId;
        _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
        _item_1.setPhotoBakId(_tmpPhotoBakId);
        final boolean _tmpForceNoAiFix;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
        _tmpForceNoAiFix = _tmp_18 != 0;
        _item_1.setForceNoAiFix(_tmpForceNoAiFix);
        final boolean _tmpForceNoAiFixBack;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
        _tmpForceNoAiFixBack = _tmp_19 != 0;
        _item_1.setForceNoAiFixBack(_tmpForceNoAiFixBack);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _item_1.setLastUpdateMills(_tmpLastUpdateMills);
        // The embedded rating, anomaly and remote image objects are attached last, and each may be
        // null.
        _item_1.setPhotoRatingField(_tmpPhotoRatingField);
        _item_1.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item_1.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on every exit from the try.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns photos for one orderId, fileType, tokenTimeGroup, state and source. All five
   * conditions are fixed equality tests, so the SQL is a constant string with five placeholders
   * and no upload-state filter.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, long tokenTimeGroup, int type, CMPhoto.State state,
      String source) {
    // The placeholders run orderId, fileType, tokenTimeGroup, state, source. The lowercase and is
    // read by SQLite like AND.
    final String _sql = "SELECT * FROM photos WHERE orderId = ? AND fileType = ? AND tokenTimeGroup = ? AND state = ? and source = ?";
    // Five argument slots, one for each question mark. The count and the string must change
    // together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // Index 2 holds type and index 3 tokenTimeGroup, both bound as longs.
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindLong(_argIndex, tokenTimeGroup);
    _argIndex = 4;
    // State is bound at index 4 as CMConverter's string, and source at index 5 is bound unchanged.
    String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 5;
    _statement.bindString(_argIndex, source);
    // The transaction check runs before the statement is executed.
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place and never returned, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfSydeRel = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_sn");
      // source is read back into each photo and equals the source argument on every returned row.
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // Capacity comes from the number of matched rows. No match gives an empty list.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // The rating object is skipped only when both of its columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp_1 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // The anomaly object is skipped only when all six of its columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_2 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_3 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_4 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_6 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // The remote image object is skipped only when all eight of its columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item;
        // The photo object is created fresh for this row.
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
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        // Upload states are converted with toUploadState but were not filtered, so any stored
        // state can appear.
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_7);
        _item.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_8);
        _item.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_9);
        _item.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_10);
        _item.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_11);
        _item.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_12);
        _item.setFilterStateJpbBack(_tmpFilterStateJpbBack);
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
        // tokenTimeGroup equals the argument on every row of this overload's result.
        _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
        _item.setTokenTimeGroup(_tmpTokenTimeGroup);
        final long _tmpImportTime;
        _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
        _item.setImportTime(_tmpImportTime);
        final long _tmpImportTimeGroup;
        _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
        _item.setImportTimeGroup(_tmpImportTimeGroup);
        final CMPhoto.State _tmpState;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfState);
        // state also equals the argument on every row, because the bound string was required in
        // SQL.
        _tmpState = __cMConverter.toState(_tmp_13);
        _item.setState(_tmpState);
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
        final boolean _tmpExportStatus;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfExportStatus);
        _tmpExportStatus = _tmp_14 != 0;
        _item.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_15 != 0;
        _item.setProblematicPhoto(_tmpIsProblematicPhoto);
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
        // The grouped objects for this row are attached after all scalar fields have been set.
        _item.setPhotoRatingField(_tmpPhotoRatingField);
        _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the pooled statement after the cursor is closed, whether or not an exception
      // occurred.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns photos narrowed by orderId, fileType, tagId, tokenTimeGroup and state, and by an
   * uploadStateJpgLive IN list. Four fixed placeholders come before the list, so upload states
   * start at index 5, and state comes last at 5 plus the list size.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, String tagId, long tokenTimeGroup,
      List<? extends CMPhoto.UploadState> listUploadState, int type, CMPhoto.State state) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    // tagId and then tokenTimeGroup come after fileType, giving four fixed placeholders before the
    // IN list.
    _stringBuilder.append(" AND tagId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND tokenTimeGroup = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _inputSize = listUploadState.size();
    // One placeholder per upload state, for example two states give ?,?. An empty list leaves IN
    // (), so no row matches and the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND state = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Four fixed placeholders plus the list plus the state. With two states that is 4 + 2 + 1 = 7
    // arguments.
    final int _argCount = 4 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // type is bound at index 2 against fileType, even though it is the fifth parameter of the
    // method.
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    // tagId goes to index 3 as a string and tokenTimeGroup to index 4 as a long.
    _statement.bindString(_argIndex, tagId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, tokenTimeGroup);
    _argIndex = 5;
    // Upload states start at index 5. With two states they land at 5 and 6.
    for (CMPhoto.UploadState _item : listUploadState) {
      String _tmp = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp);
      _argIndex ++;
    }
    // State is placed at 5 + _inputSize, which is 7 for two states and equal to _argCount.
    _argIndex = 5 + _inputSize;
    String _tmp_1 = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp_1);
    // The transaction check runs before any cursor exists.
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly with no copy or cancellation signal, and the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // Capacity is the matched row count. The combined tag, group and state filters can easily
      // leave it at zero, which gives an empty list.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // A null rating object results only when both is_locked and rating are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp_2 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // A null anomaly object results only when all six anomaly columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_3 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_4 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_6 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_7 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_7 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // A null remote image object results only when all eight remote columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item_1;
        // A new CMPhoto is created for this row and filled through its setters.
        _item_1 = new CMPhoto();
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item_1.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item_1.setHeight(_tmpHeight);
        final long _tmpPhotoId;
        _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
        _item_1.setPhotoId(_tmpPhotoId);
        final long _tmpRemotePhotoId;
        _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
        _item_1.setRemotePhotoId(_tmpRemotePhotoId);
        final String _tmpTagId;
        _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
        _item_1.setTagId(_tmpTagId);
        final long _tmpObjectHandler;
        _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
        _item_1.setObjectHandler(_tmpObjectHandler);
        final String _tmpCameraId;
        _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
        _item_1.setCameraId(_tmpCameraId);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item_1.setOrderId(_tmpOrderId);
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        // uploadStateJpgLive holds one of the requested states. The other two upload-state columns
        // are not filtered.
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_8);
        _item_1.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_9);
        _item_1.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_10);
        _item_1.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_11);
        _item_1.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_12);
        _item_1.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_13);
        _item_1.setFilterStateJpbBack(_tmpFilterStateJpbBack);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpMixKey;
        _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
        _item_1.setMixKey(_tmpMixKey);
        final long _tmpObjectRawId;
        _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
        _item_1.setObjectRawId(_tmpObjectRawId);
        final int _tmpObjectSize;
        _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
        _item_1.setObjectSize(_tmpObjectSize);
        final int _tmpObjectRawSize;
        _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
        _item_1.setObjectRawSize(_tmpObjectRawSize);
        final String _tmpNameRaw;
        _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
        _item_1.setNameRaw(_tmpNameRaw);
        final long _tmpTokenTime;
        _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
        _item_1.setTokenTime(_tmpTokenTime);
        final long _tmpTokenTimeGroup;
        _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
        // Both tagId and tokenTimeGroup, read earlier and here, equal the arguments on every
        // returned row.
        _item_1.setTokenTimeGroup(_tmpTokenTimeGroup);
        final long _tmpImportTime;
        _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
        _item_1.setImportTime(_tmpImportTime);
        final long _tmpImportTimeGroup;
        _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
        _item_1.setImportTimeGroup(_tmpImportTimeGroup);
        final CMPhoto.State _tmpState;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfState);
        _tmpState = __cMConverter.toState(_tmp_14);
        _item_1.setState(_tmpState);
        final long _tmpExtensions;
        _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
        _item_1.setExtensions(_tmpExtensions);
        final String _tmpUploadEtag;
        _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
        _item_1.setUploadEtag(_tmpUploadEtag);
        final String _tmpBackUploadEtag;
        _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
        _item_1.setBackUploadEtag(_tmpBackUploadEtag);
        final float _tmpFaceRate;
        _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
        _item_1.setFaceRate(_tmpFaceRate);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item_1.setUploadTime(_tmpUploadTime);
        final long _tmpUploadCancel;
        _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
        _item_1.setUploadCancel(_tmpUploadCancel);
        final long _tmpUploadBackCancel;
        _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
        _item_1.setUploadBackCancel(_tmpUploadBackCancel);
        final int _tmpTags;
        _tmpTags = _cursor.getInt(_cursorIndexOfTags);
        _item_1.setTags(_tmpTags);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.setFileType(_tmpFileType);
        final int _tmpBroken;
        _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
        _item_1.setBroken(_tmpBroken);
        final String _tmpSydeRel;
        _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
        _item_1.setSydeRel(_tmpSydeRel);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpExportStatus;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfExportStatus);
        // Any non-zero stored integer becomes true.
        _tmpExportStatus = _tmp_15 != 0;
        _item_1.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_16 != 0;
        _item_1.setProblematicPhoto(_tmpIsProblematicPhoto);
        final String _tmpUploadUid;
        _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
        _item_1.setUploadUid(_tmpUploadUid);
        final boolean _tmpHasDownloadOriginalPhoto;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
        _tmpHasDownloadOriginalPhoto = _tmp_17 != 0;
        _item_1.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
        final long _tmpPhotoBakId;
        _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
        _item_1.setPhotoBakId(_tmpPhotoBakId);
        final boolean _tmpForceNoAiFix;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
        _tmpForceNoAiFix = _tmp_18 != 0;
        _item_1.setForceNoAiFix(_tmpForceNoAiFix);
        final boolean _tmpForceNoAiFixBack;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
        _tmpForceNoAiFixBack = _tmp_19 != 0;
        _item_1.setForceNoAiFixBack(_tmpForceNoAiFixBack);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _item_1.setLastUpdateMills(_tmpLastUpdateMills);
        // The per-row embedded objects are attached, and each may be null.
        _item_1.setPhotoRatingField(_tmpPhotoRatingField);
        _item_1.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item_1.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cleanup is the same as in the other overloads: cursor first, then statement, on every exit
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns photos for one orderId, fileType, tagId, tokenTimeGroup and state with no upload-state
   * filter. Five fixed placeholders make the SQL a constant string.
   */
  @Override
  public List<CMPhoto> selectPhotos(String orderId, String tagId, long tokenTimeGroup, int type,
      CMPhoto.State state) {
    // The placeholders run orderId, fileType, tagId, tokenTimeGroup, state. The method parameters
    // are ordered differently, with type fourth, so the binding below follows this string.
    final String _sql = "SELECT * FROM photos WHERE orderId = ? AND fileType = ? AND tagId = ? AND tokenTimeGroup = ? AND state = ?";
    // Five argument slots, matching the five question marks in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // type is bound as a long at index 2, although it is the fourth parameter.
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    _statement.bindString(_argIndex, tagId);
    _argIndex = 4;
    // tokenTimeGroup is bound as a long at index 4, after tagId at index 3.
    _statement.bindLong(_argIndex, tokenTimeGroup);
    _argIndex = 5;
    // State takes the last placeholder and is bound in CMConverter's string form.
    String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    // The transaction check comes before the statement is executed.
    __db.assertNotSuspendingTransaction();
    // The rows are read directly from this cursor, which never leaves the method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_detected");
      final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blurred");
      final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_color_temperature_abnormal");
      final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exposure_abnormal");
      final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expression_abnormal");
      final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndexOrThrow(_cursor, "face_ratio_new");
      final int _cursorIndexOfRemoteImg = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemoteImg_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemoteImg_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteImg_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteImg_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteImg_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteImg_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      // A capacity of zero, when nothing matches, gives an empty list rather than null.
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CMPhotoRatingField _tmpPhotoRatingField;
        // The rating object is null only when both rating columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating))) {
          final boolean _tmpIsLocked;
          final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp_1 != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // The anomaly object is null only when all six of its columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew))) {
          final boolean _tmpIsDetected;
          final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_2 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_3 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_4 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_4 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_5 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_5 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_6 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_6 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        // The remote image object is null only when all eight of its columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfRemoteImg) && _cursor.isNull(_cursorIndexOfRemoteImg_1) && _cursor.isNull(_cursorIndexOfRemoteImg_2) && _cursor.isNull(_cursorIndexOfRemoteImg_3) && _cursor.isNull(_cursorIndexOfRemoteImg_4) && _cursor.isNull(_cursorIndexOfRemoteImg_5) && _cursor.isNull(_cursorIndexOfRemoteImg_6) && _cursor.isNull(_cursorIndexOfRemoteImg_7))) {
          final String _tmpRemoteExif;
          _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteImg);
          final String _tmpRemoteFailover;
          _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteImg_1);
          final String _tmpRemotePath;
          _tmpRemotePath = _cursor.getString(_cursorIndexOfRemoteImg_2);
          final String _tmpRemotePrimary;
          _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemoteImg_3);
          final String _tmpRemoteS1080;
          _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteImg_4);
          final String _tmpRemoteS1920;
          _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteImg_5);
          final String _tmpRemoteS375;
          _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteImg_6);
          final String _tmpRemoteSign;
          if (_cursor.isNull(_cursorIndexOfRemoteImg_7)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteImg_7);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        final CMPhoto _item;
        // A fresh photo object is created for each row.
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
        final UploadState _tmpUploadStateJpgLive;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_7);
        _item.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_8);
        _item.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_9);
        _item.setUploadStateRaw(_tmpUploadStateRaw);
        final FilterState _tmpFilterStatePreview;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_10);
        _item.setFilterStatePreview(_tmpFilterStatePreview);
        final FilterState _tmpFilterStateJpgLive;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_11);
        _item.setFilterStateJpgLive(_tmpFilterStateJpgLive);
        final FilterState _tmpFilterStateJpbBack;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_12);
        _item.setFilterStateJpbBack(_tmpFilterStateJpbBack);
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
        final CMPhoto.State _tmpState;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfState);
        // state is converted back with toState and matches the bound argument on every row.
        _tmpState = __cMConverter.toState(_tmp_13);
        _item.setState(_tmpState);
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
        final boolean _tmpExportStatus;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfExportStatus);
        _tmpExportStatus = _tmp_14 != 0;
        _item.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_15 != 0;
        _item.setProblematicPhoto(_tmpIsProblematicPhoto);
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
        // The embedded objects for this row are attached after the scalar fields.
        _item.setPhotoRatingField(_tmpPhotoRatingField);
        _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item);
      }
      // Returned after every row has been mapped, and may be empty.
      return _result;
    } finally {
      // Closes the cursor and then releases the pooled statement, on success or after an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }
}
