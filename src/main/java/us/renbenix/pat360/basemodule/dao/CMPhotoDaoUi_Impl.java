/*
 * Runs queries over the photos table: counts grouped by upload state or by tagId, single counts,
 * id lists, and flat or paged lists of CMPhoto and of time-group buckets. Fixed-filter methods
 * bind their arguments by position into ? placeholders, growing an IN list to the size of the
 * given upload states where one is needed, and turn State and UploadState values into text through
 * the one shared CMConverter. Methods returning Flow hand a Callable to CoroutinesRoom.createFlow,
 * which runs it when collected and again whenever photos changes. listPhotoByIds, listPhotoIds,
 * listPhotos and countGroupByTagIdRaw instead run at once on the calling thread and close their
 * cursor before returning, and listPaging returns a paging source. Rows become CMPhoto objects
 * either through a lenient converter that skips columns absent from caller-built queries, or
 * through the strict inline mapping of listPhotoByIds, which needs every column.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import us.renbenix.pat360.basemodule.bean.CMConverter;
import us.renbenix.pat360.basemodule.bean.CMPhoto;
import us.renbenix.pat360.basemodule.bean.CMPhoto.State;
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState;
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField;
import us.renbenix.pat360.basemodule.bean.bo.CMMileVoTimeBo;
import us.renbenix.pat360.basemodule.bean.bo.CMPhotoTokenTimeBo;

public final class CMPhotoDaoUi_Impl implements CMPhotoDaoUi {
  /**
   * All queries run against this database, including the paging source and every flow. The flows
   * also give it the table name photos, so it can tell them when to rerun.
   */
  private final RoomDatabase __db;

  /**
   * One converter is shared by every method. It turns State and UploadState arguments into the
   * text that is bound, and it turns the state, upload-state and filter-state columns back into
   * enums when rows are read. A state filter therefore matches only rows whose state column holds
   * exactly the text toString produces for that value.
   */
  private final CMConverter __cMConverter = new CMConverter();

  /**
   * Only stores the database. No query runs until a method is called, so building this object
   * costs nothing beyond the field setup.
   */
  public CMPhotoDaoUi_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Maps the current row to a CMPhoto; columns missing from the cursor are skipped.
  private CMPhoto __entityCursorConverter_usRenbenixPat360BasemoduleBeanCMPhoto(Cursor cursor) {
    // Lookups here are lenient. A column the query did not select gives -1 instead of throwing,
    // and every read below tests for -1 first. That lets caller-built projections such as SELECT
    // photoId, name FROM photos map to partly filled CMPhoto objects.
    final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(cursor, "width");
    final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(cursor, "height");
    final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndex(cursor, "photoId");
    final int _cursorIndexOfRemotePhotoId = CursorUtil.getColumnIndex(cursor, "remote_photo_id");
    final int _cursorIndexOfTagId = CursorUtil.getColumnIndex(cursor, "tagId");
    final int _cursorIndexOfObjectHandler = CursorUtil.getColumnIndex(cursor, "objectHandler");
    final int _cursorIndexOfCameraId = CursorUtil.getColumnIndex(cursor, "cameraId");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(cursor, "orderId");
    final int _cursorIndexOfUploadStateJpgLive = CursorUtil.getColumnIndex(cursor, "uploadStateJpgLive");
    final int _cursorIndexOfUploadStateJpgBack = CursorUtil.getColumnIndex(cursor, "uploadStateJpgBack");
    final int _cursorIndexOfUploadStateRaw = CursorUtil.getColumnIndex(cursor, "uploadStateRaw");
    final int _cursorIndexOfFilterStatePreview = CursorUtil.getColumnIndex(cursor, "filterStatePreview");
    final int _cursorIndexOfFilterStateJpgLive = CursorUtil.getColumnIndex(cursor, "filterStateJpgLive");
    final int _cursorIndexOfFilterStateJpbBack = CursorUtil.getColumnIndex(cursor, "filterStateJpbBack");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfMixKey = CursorUtil.getColumnIndex(cursor, "mixKey");
    final int _cursorIndexOfObjectRawId = CursorUtil.getColumnIndex(cursor, "objectRawId");
    final int _cursorIndexOfObjectSize = CursorUtil.getColumnIndex(cursor, "objectSize");
    final int _cursorIndexOfObjectRawSize = CursorUtil.getColumnIndex(cursor, "objectRawSize");
    final int _cursorIndexOfNameRaw = CursorUtil.getColumnIndex(cursor, "nameRaw");
    final int _cursorIndexOfTokenTime = CursorUtil.getColumnIndex(cursor, "tokenTime");
    final int _cursorIndexOfTokenTimeGroup = CursorUtil.getColumnIndex(cursor, "tokenTimeGroup");
    final int _cursorIndexOfImportTime = CursorUtil.getColumnIndex(cursor, "importTime");
    final int _cursorIndexOfImportTimeGroup = CursorUtil.getColumnIndex(cursor, "importTimeGroup");
    final int _cursorIndexOfState = CursorUtil.getColumnIndex(cursor, "state");
    final int _cursorIndexOfExtensions = CursorUtil.getColumnIndex(cursor, "extensions");
    final int _cursorIndexOfUploadEtag = CursorUtil.getColumnIndex(cursor, "uploadEtag");
    final int _cursorIndexOfBackUploadEtag = CursorUtil.getColumnIndex(cursor, "backUploadEtag");
    final int _cursorIndexOfFaceRate = CursorUtil.getColumnIndex(cursor, "faceRate");
    final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndex(cursor, "uploadTime");
    final int _cursorIndexOfUploadCancel = CursorUtil.getColumnIndex(cursor, "uploadCancel");
    final int _cursorIndexOfUploadBackCancel = CursorUtil.getColumnIndex(cursor, "uploadBackCancel");
    final int _cursorIndexOfTags = CursorUtil.getColumnIndex(cursor, "tags");
    final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(cursor, "fileType");
    final int _cursorIndexOfBroken = CursorUtil.getColumnIndex(cursor, "broken");
    // The camera_sn column is the one that feeds the sydeRel property, both here and in the strict
    // mapping of listPhotoByIds.
    final int _cursorIndexOfSydeRel = CursorUtil.getColumnIndex(cursor, "camera_sn");
    final int _cursorIndexOfSource = CursorUtil.getColumnIndex(cursor, "source");
    final int _cursorIndexOfExportStatus = CursorUtil.getColumnIndex(cursor, "exportStatus");
    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(cursor, "updateTime");
    final int _cursorIndexOfProblematicPhoto = CursorUtil.getColumnIndex(cursor, "isProblematicPhoto");
    final int _cursorIndexOfUploadUid = CursorUtil.getColumnIndex(cursor, "upload_uid");
    final int _cursorIndexOfHasDownloadOriginalPhoto = CursorUtil.getColumnIndex(cursor, "has_download_original_photo");
    final int _cursorIndexOfPhotoBakId = CursorUtil.getColumnIndex(cursor, "photo_bak_id");
    final int _cursorIndexOfForceNoAiFix = CursorUtil.getColumnIndex(cursor, "force_no_ai_fix");
    final int _cursorIndexOfForceNoAiFixBack = CursorUtil.getColumnIndex(cursor, "force_no_ai_fix_back");
    final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndex(cursor, "lastUpdateMills");
    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndex(cursor, "is_locked");
    final int _cursorIndexOfRating = CursorUtil.getColumnIndex(cursor, "rating");
    final int _cursorIndexOfIsDetected = CursorUtil.getColumnIndex(cursor, "is_detected");
    final int _cursorIndexOfIsBlurred = CursorUtil.getColumnIndex(cursor, "is_blurred");
    final int _cursorIndexOfIsColorTemperatureAbnormal = CursorUtil.getColumnIndex(cursor, "is_color_temperature_abnormal");
    final int _cursorIndexOfIsExposureAbnormal = CursorUtil.getColumnIndex(cursor, "is_exposure_abnormal");
    final int _cursorIndexOfIsExpressionAbnormal = CursorUtil.getColumnIndex(cursor, "is_expression_abnormal");
    final int _cursorIndexOfFaceRatioNew = CursorUtil.getColumnIndex(cursor, "face_ratio_new");
    final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndex(cursor, "remoteExif");
    final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndex(cursor, "remoteFailover");
    final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndex(cursor, "remotePath");
    final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndex(cursor, "remotePrimary");
    final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndex(cursor, "remoteS1080");
    final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndex(cursor, "remoteS1920");
    final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndex(cursor, "remoteS375");
    final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndex(cursor, "remoteSign");
    // The rating field is built only if at least one of is_locked and rating is present and not
    // NULL. When both are absent or NULL, the photo gets a null rating field rather than an object
    // holding defaults. Example: a row with rating 4 and no is_locked column gives isLocked false
    // and rating 4.
    final CMPhotoRatingField _tmpPhotoRatingField;
    if ((!((_cursorIndexOfIsLocked == -1 || cursor.isNull(_cursorIndexOfIsLocked)) && (_cursorIndexOfRating == -1 || cursor.isNull(_cursorIndexOfRating))))) {
      final boolean _tmpIsLocked;
      // Inside the branch, a missing column falls back to false or 0. A present column is read as
      // it is, even when it alone is NULL, because the guard needs only one of the pair to hold a
      // value.
      if (_cursorIndexOfIsLocked != -1) {
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLocked);
        // Booleans are stored as integers, and any non-zero value reads as true. A stored 2
        // becomes true just as 1 does.
        _tmpIsLocked = _tmp != 0;
      } else {
        _tmpIsLocked = false;
      }
      final int _tmpRating;
      if (_cursorIndexOfRating == -1) {
        _tmpRating = 0;
      } else {
        _tmpRating = cursor.getInt(_cursorIndexOfRating);
      }
      _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
    } else {
      _tmpPhotoRatingField = null;
    }
    final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
    // The anomaly field uses the same rule over six columns: it is null only when all six are
    // absent or NULL. A single non-NULL is_blurred of 1 is enough to build it. Columns missing
    // from the cursor then default to false, and the face ratio defaults to 0f.
    if ((!((((((_cursorIndexOfIsDetected == -1 || cursor.isNull(_cursorIndexOfIsDetected)) && (_cursorIndexOfIsBlurred == -1 || cursor.isNull(_cursorIndexOfIsBlurred))) && (_cursorIndexOfIsColorTemperatureAbnormal == -1 || cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal))) && (_cursorIndexOfIsExposureAbnormal == -1 || cursor.isNull(_cursorIndexOfIsExposureAbnormal))) && (_cursorIndexOfIsExpressionAbnormal == -1 || cursor.isNull(_cursorIndexOfIsExpressionAbnormal))) && (_cursorIndexOfFaceRatioNew == -1 || cursor.isNull(_cursorIndexOfFaceRatioNew))))) {
      final boolean _tmpIsDetected;
      if (_cursorIndexOfIsDetected == -1) {
        _tmpIsDetected = false;
      } else {
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDetected);
        _tmpIsDetected = _tmp_1 != 0;
      }
      final boolean _tmpIsBlurred;
      if (_cursorIndexOfIsBlurred == -1) {
        _tmpIsBlurred = false;
      } else {
        final int _tmp_2;
        _tmp_2 = cursor.getInt(_cursorIndexOfIsBlurred);
        _tmpIsBlurred = _tmp_2 != 0;
      }
      final boolean _tmpIsColorTemperatureAbnormal;
      if (_cursorIndexOfIsColorTemperatureAbnormal == -1) {
        _tmpIsColorTemperatureAbnormal = false;
      } else {
        final int _tmp_3;
        _tmp_3 = cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
        _tmpIsColorTemperatureAbnormal = _tmp_3 != 0;
      }
      final boolean _tmpIsExposureAbnormal;
      if (_cursorIndexOfIsExposureAbnormal == -1) {
        _tmpIsExposureAbnormal = false;
      } else {
        final int _tmp_4;
        _tmp_4 = cursor.getInt(_cursorIndexOfIsExposureAbnormal);
        _tmpIsExposureAbnormal = _tmp_4 != 0;
      }
      final boolean _tmpIsExpressionAbnormal;
      if (_cursorIndexOfIsExpressionAbnormal == -1) {
        _tmpIsExpressionAbnormal = false;
      } else {
        final int _tmp_5;
        _tmp_5 = cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
        _tmpIsExpressionAbnormal = _tmp_5 != 0;
      }
      final float _tmpFaceRatioNew;
      if (_cursorIndexOfFaceRatioNew == -1) {
        _tmpFaceRatioNew = 0f;
      } else {
        _tmpFaceRatioNew = cursor.getFloat(_cursorIndexOfFaceRatioNew);
      }
      _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
    } else {
      _tmpPhotoAnomalyDetectionField = null;
    }
    final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
    // The remote image field follows the rule across eight text columns: it is null only when
    // every one of them is absent or NULL. If only remotePath holds a value, the object is still
    // built, with the missing columns passed in as null.
    if ((!((((((((_cursorIndexOfRemoteExif == -1 || cursor.isNull(_cursorIndexOfRemoteExif)) && (_cursorIndexOfRemoteFailover == -1 || cursor.isNull(_cursorIndexOfRemoteFailover))) && (_cursorIndexOfRemotePath == -1 || cursor.isNull(_cursorIndexOfRemotePath))) && (_cursorIndexOfRemotePrimary == -1 || cursor.isNull(_cursorIndexOfRemotePrimary))) && (_cursorIndexOfRemoteS1080 == -1 || cursor.isNull(_cursorIndexOfRemoteS1080))) && (_cursorIndexOfRemoteS1920 == -1 || cursor.isNull(_cursorIndexOfRemoteS1920))) && (_cursorIndexOfRemoteS375 == -1 || cursor.isNull(_cursorIndexOfRemoteS375))) && (_cursorIndexOfRemoteSign == -1 || cursor.isNull(_cursorIndexOfRemoteSign))))) {
      final String _tmpRemoteExif;
      if (_cursorIndexOfRemoteExif == -1) {
        _tmpRemoteExif = null;
      } else {
        _tmpRemoteExif = cursor.getString(_cursorIndexOfRemoteExif);
      }
      final String _tmpRemoteFailover;
      if (_cursorIndexOfRemoteFailover == -1) {
        _tmpRemoteFailover = null;
      } else {
        _tmpRemoteFailover = cursor.getString(_cursorIndexOfRemoteFailover);
      }
      final String _tmpRemotePath;
      if (_cursorIndexOfRemotePath == -1) {
        _tmpRemotePath = null;
      } else {
        _tmpRemotePath = cursor.getString(_cursorIndexOfRemotePath);
      }
      final String _tmpRemotePrimary;
      if (_cursorIndexOfRemotePrimary == -1) {
        _tmpRemotePrimary = null;
      } else {
        _tmpRemotePrimary = cursor.getString(_cursorIndexOfRemotePrimary);
      }
      final String _tmpRemoteS1080;
      if (_cursorIndexOfRemoteS1080 == -1) {
        _tmpRemoteS1080 = null;
      } else {
        _tmpRemoteS1080 = cursor.getString(_cursorIndexOfRemoteS1080);
      }
      final String _tmpRemoteS1920;
      if (_cursorIndexOfRemoteS1920 == -1) {
        _tmpRemoteS1920 = null;
      } else {
        _tmpRemoteS1920 = cursor.getString(_cursorIndexOfRemoteS1920);
      }
      final String _tmpRemoteS375;
      if (_cursorIndexOfRemoteS375 == -1) {
        _tmpRemoteS375 = null;
      } else {
        _tmpRemoteS375 = cursor.getString(_cursorIndexOfRemoteS375);
      }
      final String _tmpRemoteSign;
      // remoteSign is the only remote column whose SQL NULL is turned into null explicitly here.
      // The other seven hand getString's result straight to the constructor.
      if (_cursorIndexOfRemoteSign == -1 || cursor.isNull(_cursorIndexOfRemoteSign)) {
        _tmpRemoteSign = null;
      } else {
        _tmpRemoteSign = cursor.getString(_cursorIndexOfRemoteSign);
      }
      _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
    } else {
      _tmpPhotoRemoteImg = null;
    }
    final CMPhoto _item;
    // The entity comes from the no-arg constructor and is filled one column at a time. A property
    // whose column is missing from the cursor is never set and keeps whatever value the
    // constructor gave it.
    _item = new CMPhoto();
    if (_cursorIndexOfWidth != -1) {
      final int _tmpWidth;
      _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
      _item.setWidth(_tmpWidth);
    }
    if (_cursorIndexOfHeight != -1) {
      final int _tmpHeight;
      _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
      _item.setHeight(_tmpHeight);
    }
    if (_cursorIndexOfPhotoId != -1) {
      final long _tmpPhotoId;
      _tmpPhotoId = cursor.getLong(_cursorIndexOfPhotoId);
      _item.setPhotoId(_tmpPhotoId);
    }
    if (_cursorIndexOfRemotePhotoId != -1) {
      final long _tmpRemotePhotoId;
      _tmpRemotePhotoId = cursor.getLong(_cursorIndexOfRemotePhotoId);
      _item.setRemotePhotoId(_tmpRemotePhotoId);
    }
    if (_cursorIndexOfTagId != -1) {
      final String _tmpTagId;
      _tmpTagId = cursor.getString(_cursorIndexOfTagId);
      _item.setTagId(_tmpTagId);
    }
    if (_cursorIndexOfObjectHandler != -1) {
      final long _tmpObjectHandler;
      _tmpObjectHandler = cursor.getLong(_cursorIndexOfObjectHandler);
      _item.setObjectHandler(_tmpObjectHandler);
    }
    if (_cursorIndexOfCameraId != -1) {
      final String _tmpCameraId;
      _tmpCameraId = cursor.getString(_cursorIndexOfCameraId);
      _item.setCameraId(_tmpCameraId);
    }
    if (_cursorIndexOfOrderId != -1) {
      final String _tmpOrderId;
      _tmpOrderId = cursor.getString(_cursorIndexOfOrderId);
      _item.setOrderId(_tmpOrderId);
    }
    // Upload states are stored as text. The shared converter turns each of the three columns
    // (live, back and raw) into an UploadState with the same toUploadState call.
    if (_cursorIndexOfUploadStateJpgLive != -1) {
      final String _tmp_6;
      _tmp_6 = cursor.getString(_cursorIndexOfUploadStateJpgLive);
      final UploadState _tmpUploadStateJpgLive;
      _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_6);
      _item.setUploadStateJpgLive(_tmpUploadStateJpgLive);
    }
    if (_cursorIndexOfUploadStateJpgBack != -1) {
      final String _tmp_7;
      _tmp_7 = cursor.getString(_cursorIndexOfUploadStateJpgBack);
      final UploadState _tmpUploadStateJpgBack;
      _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_7);
      _item.setUploadStateJpgBack(_tmpUploadStateJpgBack);
    }
    if (_cursorIndexOfUploadStateRaw != -1) {
      final String _tmp_8;
      _tmp_8 = cursor.getString(_cursorIndexOfUploadStateRaw);
      final UploadState _tmpUploadStateRaw;
      _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_8);
      _item.setUploadStateRaw(_tmpUploadStateRaw);
    }
    // Filter states are also stored as text. Each is converted with toFilterState and handed
    // straight to the setter without a named temporary.
    if (_cursorIndexOfFilterStatePreview != -1) {
      final String _tmp_9;
      _tmp_9 = cursor.getString(_cursorIndexOfFilterStatePreview);
      _item.setFilterStatePreview(__cMConverter.toFilterState(_tmp_9));
    }
    if (_cursorIndexOfFilterStateJpgLive != -1) {
      final String _tmp_10;
      _tmp_10 = cursor.getString(_cursorIndexOfFilterStateJpgLive);
      _item.setFilterStateJpgLive(__cMConverter.toFilterState(_tmp_10));
    }
    if (_cursorIndexOfFilterStateJpbBack != -1) {
      final String _tmp_11;
      _tmp_11 = cursor.getString(_cursorIndexOfFilterStateJpbBack);
      _item.setFilterStateJpbBack(__cMConverter.toFilterState(_tmp_11));
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      _item.setName(_tmpName);
    }
    if (_cursorIndexOfMixKey != -1) {
      final String _tmpMixKey;
      _tmpMixKey = cursor.getString(_cursorIndexOfMixKey);
      _item.setMixKey(_tmpMixKey);
    }
    if (_cursorIndexOfObjectRawId != -1) {
      final long _tmpObjectRawId;
      _tmpObjectRawId = cursor.getLong(_cursorIndexOfObjectRawId);
      _item.setObjectRawId(_tmpObjectRawId);
    }
    if (_cursorIndexOfObjectSize != -1) {
      final int _tmpObjectSize;
      _tmpObjectSize = cursor.getInt(_cursorIndexOfObjectSize);
      _item.setObjectSize(_tmpObjectSize);
    }
    if (_cursorIndexOfObjectRawSize != -1) {
      final int _tmpObjectRawSize;
      _tmpObjectRawSize = cursor.getInt(_cursorIndexOfObjectRawSize);
      _item.setObjectRawSize(_tmpObjectRawSize);
    }
    if (_cursorIndexOfNameRaw != -1) {
      final String _tmpNameRaw;
      _tmpNameRaw = cursor.getString(_cursorIndexOfNameRaw);
      _item.setNameRaw(_tmpNameRaw);
    }
    if (_cursorIndexOfTokenTime != -1) {
      final long _tmpTokenTime;
      _tmpTokenTime = cursor.getLong(_cursorIndexOfTokenTime);
      _item.setTokenTime(_tmpTokenTime);
    }
    if (_cursorIndexOfTokenTimeGroup != -1) {
      final long _tmpTokenTimeGroup;
      _tmpTokenTimeGroup = cursor.getLong(_cursorIndexOfTokenTimeGroup);
      _item.setTokenTimeGroup(_tmpTokenTimeGroup);
    }
    if (_cursorIndexOfImportTime != -1) {
      final long _tmpImportTime;
      _tmpImportTime = cursor.getLong(_cursorIndexOfImportTime);
      _item.setImportTime(_tmpImportTime);
    }
    if (_cursorIndexOfImportTimeGroup != -1) {
      final long _tmpImportTimeGroup;
      _tmpImportTimeGroup = cursor.getLong(_cursorIndexOfImportTimeGroup);
      _item.setImportTimeGroup(_tmpImportTimeGroup);
    }
    // The state column goes through toState, the reverse of the toString used when the count
    // queries bind their state filters.
    if (_cursorIndexOfState != -1) {
      final String _tmp_12;
      _tmp_12 = cursor.getString(_cursorIndexOfState);
      final State _tmpState;
      _tmpState = __cMConverter.toState(_tmp_12);
      _item.setState(_tmpState);
    }
    if (_cursorIndexOfExtensions != -1) {
      final long _tmpExtensions;
      _tmpExtensions = cursor.getLong(_cursorIndexOfExtensions);
      _item.setExtensions(_tmpExtensions);
    }
    if (_cursorIndexOfUploadEtag != -1) {
      final String _tmpUploadEtag;
      _tmpUploadEtag = cursor.getString(_cursorIndexOfUploadEtag);
      _item.setUploadEtag(_tmpUploadEtag);
    }
    if (_cursorIndexOfBackUploadEtag != -1) {
      final String _tmpBackUploadEtag;
      _tmpBackUploadEtag = cursor.getString(_cursorIndexOfBackUploadEtag);
      _item.setBackUploadEtag(_tmpBackUploadEtag);
    }
    if (_cursorIndexOfFaceRate != -1) {
      final float _tmpFaceRate;
      _tmpFaceRate = cursor.getFloat(_cursorIndexOfFaceRate);
      _item.setFaceRate(_tmpFaceRate);
    }
    if (_cursorIndexOfUploadTime != -1) {
      final long _tmpUploadTime;
      _tmpUploadTime = cursor.getLong(_cursorIndexOfUploadTime);
      _item.setUploadTime(_tmpUploadTime);
    }
    if (_cursorIndexOfUploadCancel != -1) {
      final long _tmpUploadCancel;
      _tmpUploadCancel = cursor.getLong(_cursorIndexOfUploadCancel);
      _item.setUploadCancel(_tmpUploadCancel);
    }
    if (_cursorIndexOfUploadBackCancel != -1) {
      final long _tmpUploadBackCancel;
      _tmpUploadBackCancel = cursor.getLong(_cursorIndexOfUploadBackCancel);
      _item.setUploadBackCancel(_tmpUploadBackCancel);
    }
    // tags, fileType and broken are plain integers copied as read, with no conversion.
    if (_cursorIndexOfTags != -1) {
      final int _tmpTags;
      _tmpTags = cursor.getInt(_cursorIndexOfTags);
      _item.setTags(_tmpTags);
    }
    if (_cursorIndexOfFileType != -1) {
      final int _tmpFileType;
      _tmpFileType = cursor.getInt(_cursorIndexOfFileType);
      _item.setFileType(_tmpFileType);
    }
    if (_cursorIndexOfBroken != -1) {
      final int _tmpBroken;
      _tmpBroken = cursor.getInt(_cursorIndexOfBroken);
      _item.setBroken(_tmpBroken);
    }
    if (_cursorIndexOfSydeRel != -1) {
      final String _tmpSydeRel;
      _tmpSydeRel = cursor.getString(_cursorIndexOfSydeRel);
      _item.setSydeRel(_tmpSydeRel);
    }
    if (_cursorIndexOfSource != -1) {
      final String _tmpSource;
      _tmpSource = cursor.getString(_cursorIndexOfSource);
      _item.setSource(_tmpSource);
    }
    // This column and the other flag columns below follow the non-zero-is-true rule when turned
    // into booleans.
    if (_cursorIndexOfExportStatus != -1) {
      final boolean _tmpExportStatus;
      final int _tmp_13;
      _tmp_13 = cursor.getInt(_cursorIndexOfExportStatus);
      _tmpExportStatus = _tmp_13 != 0;
      _item.setExportStatus(_tmpExportStatus);
    }
    if (_cursorIndexOfUpdateTime != -1) {
      final long _tmpUpdateTime;
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
      _item.setUpdateTime(_tmpUpdateTime);
    }
    if (_cursorIndexOfProblematicPhoto != -1) {
      final boolean _tmpIsProblematicPhoto;
      final int _tmp_14;
      _tmp_14 = cursor.getInt(_cursorIndexOfProblematicPhoto);
      _tmpIsProblematicPhoto = _tmp_14 != 0;
      _item.setProblematicPhoto(_tmpIsProblematicPhoto);
    }
    if (_cursorIndexOfUploadUid != -1) {
      final String _tmpUploadUid;
      _tmpUploadUid = cursor.getString(_cursorIndexOfUploadUid);
      _item.setUploadUid(_tmpUploadUid);
    }
    if (_cursorIndexOfHasDownloadOriginalPhoto != -1) {
      final boolean _tmpHasDownloadOriginalPhoto;
      final int _tmp_15;
      _tmp_15 = cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
      _tmpHasDownloadOriginalPhoto = _tmp_15 != 0;
      _item.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
    }
    if (_cursorIndexOfPhotoBakId != -1) {
      final long _tmpPhotoBakId;
      _tmpPhotoBakId = cursor.getLong(_cursorIndexOfPhotoBakId);
      _item.setPhotoBakId(_tmpPhotoBakId);
    }
    if (_cursorIndexOfForceNoAiFix != -1) {
      final boolean _tmpForceNoAiFix;
      final int _tmp_16;
      _tmp_16 = cursor.getInt(_cursorIndexOfForceNoAiFix);
      _tmpForceNoAiFix = _tmp_16 != 0;
      _item.setForceNoAiFix(_tmpForceNoAiFix);
    }
    if (_cursorIndexOfForceNoAiFixBack != -1) {
      final boolean _tmpForceNoAiFixBack;
      final int _tmp_17;
      _tmp_17 = cursor.getInt(_cursorIndexOfForceNoAiFixBack);
      _tmpForceNoAiFixBack = _tmp_17 != 0;
      _item.setForceNoAiFixBack(_tmpForceNoAiFixBack);
    }
    if (_cursorIndexOfLastUpdateMills != -1) {
      final long _tmpLastUpdateMills;
      _tmpLastUpdateMills = cursor.getLong(_cursorIndexOfLastUpdateMills);
      _item.setLastUpdateMills(_tmpLastUpdateMills);
    }
    // The three embedded fields are attached last. Each is either an object or null, as decided by
    // the guards at the top.
    _item.setPhotoRatingField(_tmpPhotoRatingField);
    _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
    _item.setPhotoRemoteImg(_tmpPhotoRemoteImg);
    return _item;
  }

  /**
   * Returns no converter classes, because CMConverter is created directly in this class and
   * nothing has to be supplied by the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Counts the photos of one order and state per back upload state, and emits a fresh map each
   * time photos changes. Example: three matching rows whose back state reads as A and one reading
   * as B give {A=3, B=1}, in the order SQLite returns the groups.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByBackUpload(String orderId,
      State state) {
    final String _sql = "SELECT uploadStateJpgBack, count(*) as GC FROM photos WHERE orderId = ? AND state = ? GROUP BY uploadStateJpgBack";
    // acquire takes a statement from Room's pool sized for two arguments. Bind indices start at 1
    // and follow the order of the ? marks in the text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // State is bound as text, so a row matches only when its state column holds exactly this
    // string.
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    // createFlow runs the Callable when the flow is collected and again each time the photos table
    // is invalidated. The false flag means the read runs outside a transaction. All reruns share
    // the one statement bound above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        // Each run opens a new cursor on the shared statement and closes it in the finally block,
        // even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These lookups are strict. Both columns are named in this fixed SELECT, so a missing
          // one means the SQL and the mapping disagree, and the call fails at once instead of
          // returning wrong counts.
          final int _cursorIndexOfUploadStateJpgBack = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgBack");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          // A LinkedHashMap keeps the groups in the order the cursor returns them, and that is the
          // order callers see when they iterate the map.
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
            _key = __cMConverter.toUploadState(_tmp);

            // A NULL count is stored as a null value under its key.
            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                // Only the first count seen for a key is kept. If two different stored strings
                // convert to the same UploadState, their groups are not added together: counts of
                // 3 and then 2 leave 3 in the map.
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          // When nothing matches, the flow emits an empty map, not null. A state with no rows has
          // no key at all rather than a zero entry, because GROUP BY yields only groups that have
          // rows.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Same as countByBackUpload but also limited to one camera_sn. sydeRel binds at 3, after
   * orderId and state.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByBackUpload2(String orderId,
      State state, String sydeRel) {
    // SQL keywords are case-insensitive, so the lowercase and joins camera_sn=? like the other
    // conditions.
    final String _sql = "SELECT uploadStateJpgBack, count(*) as GC FROM photos WHERE orderId = ? AND state = ? and camera_sn=? GROUP BY uploadStateJpgBack";
    // Three fixed placeholders: orderId at 1, state at 2, sydeRel at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindString(_argIndex, sydeRel);
    // Only the photos table is observed. The flow reruns on any change to photos, including
    // changes to rows of other orders or cameras, and emits a new map each time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The lookups are strict, as in countByBackUpload. The camera filter only narrows the
          // rows and changes nothing in the result columns.
          final int _cursorIndexOfUploadStateJpgBack = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgBack");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
            _key = __cMConverter.toUploadState(_tmp);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                // The first count per key wins. Later groups that convert to the same key are
                // dropped, not summed.
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Counts back upload states for one order, file type and state. fileType is an int bound with
   * bindLong at index 2, between orderId and state, so a file type of 3 binds as the integer 3
   * rather than as text.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByBackUploadJpgOnly(String orderId,
      int fileType, State state) {
    final String _sql = "SELECT uploadStateJpgBack, count(*) as GC FROM photos WHERE orderId = ? AND fileType = ? AND state = ? GROUP BY uploadStateJpgBack";
    // Three arguments: orderId at 1, fileType at 2, state at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadStateJpgBack = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgBack");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
            // The key is rebuilt from the group's text by toUploadState, so the map is keyed by
            // enum values, not by the raw column text.
            _key = __cMConverter.toUploadState(_tmp);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Adds the camera_sn filter to countByBackUploadJpgOnly. Four placeholders: orderId 1, fileType
   * 2, state 3, sydeRel 4.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByBackUploadJpgOnly2(String orderId,
      int fileType, State state, String sydeRel) {
    // Rows of other cameras or file types never enter the groups. The map can therefore have fewer
    // keys than countByBackUploadJpgOnly gives for the same order.
    final String _sql = "SELECT uploadStateJpgBack, count(*) as GC FROM photos WHERE orderId = ? AND fileType = ? AND state = ? and camera_sn=? GROUP BY uploadStateJpgBack";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindString(_argIndex, sydeRel);
    // As with the other flows, any write to photos reruns this count with the arguments bound
    // above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadStateJpgBack = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgBack");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
            _key = __cMConverter.toUploadState(_tmp);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                // A key that is already present keeps its first count.
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Works like countByBackUpload with the same filters, but rows are grouped and keyed by
   * uploadStateJpgLive instead of uploadStateJpgBack.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByLiveUpload(String orderId,
      State state) {
    final String _sql = "SELECT uploadStateJpgLive, count(*) as GC FROM photos WHERE orderId = ? AND state = ? GROUP BY uploadStateJpgLive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The result column here is uploadStateJpgLive. A mapping copied from a back-state
          // method would throw at this lookup rather than read the wrong column.
          final int _cursorIndexOfUploadStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgLive");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
            _key = __cMConverter.toUploadState(_tmp);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                // Autoboxing turns the int count into the Integer stored in the map.
                _item = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Live-JPG counts limited to one camera_sn. Three placeholders: orderId, state, sydeRel.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByLiveUpload2(String orderId,
      State state, String sydeRel) {
    // Narrowed to one camera, the map may lack keys that countByLiveUpload shows for the same
    // order. An absent key means there are no rows, not a zero entry.
    final String _sql = "SELECT uploadStateJpgLive, count(*) as GC FROM photos WHERE orderId = ? AND state = ? and camera_sn=? GROUP BY uploadStateJpgLive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindString(_argIndex, sydeRel);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        // Each run gets a new cursor, closed in finally, while the statement itself is reused.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgLive");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
            _key = __cMConverter.toUploadState(_tmp);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Gives live upload counts by order, file type and state, narrowed by source at index 4. This
   * variant filters on source, not on camera_sn, so it spans every camera of the order.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByLiveUploadJpgOnly(String orderId,
      int fileType, State state, String source) {
    final String _sql = "SELECT uploadStateJpgLive, count(*) as GC FROM photos WHERE orderId = ? AND fileType = ? AND state = ? and source=? GROUP BY uploadStateJpgLive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    // source binds as text at index 4, after the state text at 3.
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgLive");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
            _key = __cMConverter.toUploadState(_tmp);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Works like countByLiveUploadJpgOnly but puts camera_sn=? in the fourth slot instead of source,
   * so the counts cover one camera across any source.
   */
  @Override
  public Flow<Map<UploadState, Integer>> countByLiveUploadJpgOnly2(String orderId,
      int fileType, State state, String sydeRel) {
    final String _sql = "SELECT uploadStateJpgLive, count(*) as GC FROM photos WHERE orderId = ? AND fileType = ? AND state = ? and camera_sn=? GROUP BY uploadStateJpgLive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindString(_argIndex, sydeRel);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<UploadState, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<UploadState, Integer> call() throws Exception {
        // Each emission reflects the table at the time of that run. A map from an earlier run is
        // not updated in place.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadStateJpgLive = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadStateJpgLive");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<UploadState, Integer> _result = new LinkedHashMap<UploadState, Integer>();
          while(_cursor.moveToNext()) {
            final UploadState _key;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
            _key = __cMConverter.toUploadState(_tmp);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Counts photos per tagId for one order, state and source, limited to rows whose back upload
   * state is in the given list. The SQL is assembled at call time because the IN list needs one ?
   * per state.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByBackTagId(String orderId,
      List<? extends UploadState> uploadStates, State state, String source) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND source = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgBack IN (");
    // The list size fixes both the number of placeholders and argCount. uploadStates must not be
    // null, since size() is called before anything is bound.
    final int _stringArgLength = uploadStates.size();
    // Appends n comma-separated ? marks. With two states the text ends IN (?,?) GROUP BY tagId;
    // with an empty list nothing goes between the parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    _stringBuilder.append(") GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // There are three fixed arguments plus one per state. With two states, argCount is 3 + 2 = 5
    // and the states sit at indices 4 and 5.
    final int _argCount = 3 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindString(_argIndex, source);
    _argIndex = 4;
    // States bind in list order, the k-th element at index 3 + k. A state listed twice simply
    // binds the same text twice, and IN still matches each row once.
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // The statement is built once, from the list as it was at call time. Changing the list
    // afterwards does not change what the flow counts.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            // Keys are the raw tagId text, and each distinct tagId among the matching rows gets
            // one entry.
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                // If a tagId key repeats, the first count stays.
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Per-tag back counts that also take sydeRel, which is bound last.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByBackTagId2(String orderId,
      List<? extends UploadState> uploadStates, State state, String sydeRel, String source) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND source = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgBack IN (");
    final int _stringArgLength = uploadStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    // camera_sn=? is appended after the closing parenthesis, so its placeholder always follows the
    // whole list and its index grows with the list.
    _stringBuilder.append(") and camera_sn=");
    _stringBuilder.append("?");
    _stringBuilder.append("  GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // Four fixed placeholders plus one per state. The binds follow the placeholder order of the
    // built text: orderId, state, source, the list, then sydeRel. With two states sydeRel lands
    // at 6.
    final int _argCount = 4 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindString(_argIndex, source);
    _argIndex = 4;
    // The states occupy indices 4 through 3 + n; with n = 2 that is 4 and 5.
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // sydeRel is the last placeholder in the text, so its index depends on how many states were
    // bound before it.
    _argIndex = 4 + _stringArgLength;
    _statement.bindString(_argIndex, sydeRel);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        // The read-side mapping is the same as in countGroupByBackTagId; only the filtering
        // differs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Gives per-tag counts for one order, file type, state and source among rows whose back upload
   * state is in the list. Four fixed arguments precede the list: orderId 1, fileType 2, state 3,
   * source 4.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByBackTagIdJpgOnly(String orderId,
      List<? extends UploadState> uploadStates, int fileType, State state, String source) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND source = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgBack IN (");
    final int _stringArgLength = uploadStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    _stringBuilder.append(") GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // With three states, argCount is 4 + 3 = 7 and the states bind at 5, 6 and 7.
    final int _argCount = 4 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindString(_argIndex, source);
    // The list starts at 5 here, one later than in countGroupByBackTagId, because fileType takes
    // index 2.
    _argIndex = 5;
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        // The tag counts are read again on every change to photos, using the fileType and states
        // bound at call time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Per-tag back counts with fileType, an IN list of back upload states, sydeRel and source, in
   * that placeholder order.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByBackTagIdJpgOnly2(String orderId,
      List<? extends UploadState> uploadStates, int fileType, State state, String sydeRel,
      String source) {
    // Unlike countGroupByBackTagId2, nothing for source precedes the list here. Source comes after
    // the list and after camera_sn.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgBack IN (");
    final int _stringArgLength = uploadStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    _stringBuilder.append(") and camera_sn=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and source = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // Five fixed placeholders plus one per upload state. With two states that makes 7 arguments:
    // orderId at 1, fileType at 2, state at 3, the states at 4 and 5, sydeRel at 6 and source at
    // 7.
    final int _argCount = 5 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // The loop already leaves the index at 4 + n. Setting it again ties sydeRel and source to the
    // placeholders that follow the IN list in the SQL text, so both shift with the list size.
    _argIndex = 4 + _stringArgLength;
    _statement.bindString(_argIndex, sydeRel);
    _argIndex = 5 + _stringArgLength;
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        // A cursor is opened per run and closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Gives per-tag counts for one order, state and source among rows whose live upload state is in
   * the list. The layout matches countGroupByBackTagId, with uploadStateJpgLive in place of
   * uploadStateJpgBack.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagId(String orderId,
      List<? extends UploadState> uploadStates, State state, String source) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND source = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _stringArgLength = uploadStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    _stringBuilder.append(") GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // With one state, argCount is 3 + 1 = 4: orderId 1, state 2, source 3, and the state at 4.
    final int _argCount = 3 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindString(_argIndex, source);
    _argIndex = 4;
    // Each state is converted by the same toString used for the state filter, in list order.
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            // Each tagId among the matching groups becomes one key.
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Per-tag live counts with an IN list followed by sydeRel and source.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagId22(String orderId,
      List<? extends UploadState> uploadStates, State state, String sydeRel, String source) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _stringArgLength = uploadStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    _stringBuilder.append(") and camera_sn=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and source = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // Four fixed placeholders plus one per upload state. The list starts at 3 here because no
    // fileType comes before it. With three states the list takes 3 to 5, sydeRel 6 and source 7.
    final int _argCount = 4 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // sydeRel and source come after the IN list in the SQL, so their indices are 3 + n and 4 + n
    // rather than fixed numbers.
    _argIndex = 3 + _stringArgLength;
    _statement.bindString(_argIndex, sydeRel);
    _argIndex = 4 + _stringArgLength;
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        // Each rerun sees the current rows of photos.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Per-tag counts with no upload-state list. Four fixed placeholders: orderId, state, sydeRel,
   * source.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagId222(String orderId,
      State state, String sydeRel, String source) {
    // Upload progress is not filtered, so each tag's count includes photos in every upload state.
    // It is at least the count countGroupByTagId22 gives for the same order, state, camera and
    // source with any list.
    final String _sql = "SELECT tagId, count(*) as GC FROM photos WHERE orderId = ? AND state = ? and camera_sn=? and source = ? GROUP BY tagId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    // sydeRel binds at 3 and is compared with camera_sn.
    _statement.bindString(_argIndex, sydeRel);
    _argIndex = 4;
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        // A cursor is opened per run and closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Gives per-tag counts of live upload states with a fileType filter. Here source follows the IN
   * list instead of preceding it, so its index depends on the list size.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagIdJpgOnly(String orderId,
      List<? extends UploadState> uploadStates, int fileType, State state, String source) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _stringArgLength = uploadStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    _stringBuilder.append(") and source = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // There are four fixed arguments plus the list: orderId 1, fileType 2, state 3, the states
    // from 4, and source last.
    final int _argCount = 4 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    // Set explicitly so that source lands at 4 + n. With two states that is 6, the last of six
    // arguments.
    _argIndex = 4 + _stringArgLength;
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        // The mapping is the same as in the other per-tag counts.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Per-tag live counts with fileType, an IN list, sydeRel and source.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagIdJpgOnly2(String orderId,
      List<? extends UploadState> uploadStates, int fileType, State state, String sydeRel,
      String source) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT tagId, count(*) as GC FROM photos WHERE orderId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND fileType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uploadStateJpgLive IN (");
    final int _stringArgLength = uploadStates.size();
    StringUtil.appendPlaceholders(_stringBuilder, _stringArgLength);
    // camera_sn and then source follow the list, so both indices shift by the list size.
    _stringBuilder.append(") and camera_sn=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and source=");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY tagId");
    final String _sql = _stringBuilder.toString();
    // Five fixed placeholders plus the list. With two states: orderId 1, fileType 2, state 3,
    // states 4 and 5, sydeRel 6, source 7.
    final int _argCount = 5 + _stringArgLength;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    for (UploadState _item : uploadStates) {
      final String _tmp_1 = __cMConverter.toString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex ++;
    }
    _argIndex = 4 + _stringArgLength;
    _statement.bindString(_argIndex, sydeRel);
    _argIndex = 5 + _stringArgLength;
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_2;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Per-tag counts with fixed filters only. Five placeholders: orderId 1, fileType 2, state 3,
   * sydeRel 4, source 5.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagIdJpgOnly22(String orderId,
      int fileType, State state, String sydeRel, String source) {
    // With no upload-state clause, photos in every upload state count toward their tag.
    final String _sql = "SELECT tagId, count(*) as GC FROM photos WHERE orderId = ? AND fileType = ? AND state = ? and camera_sn=? and source = ? GROUP BY tagId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindString(_argIndex, sydeRel);
    _argIndex = 5;
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        // The mapping is the same as in the other per-tag counts, emitted on each change to
        // photos.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item_1;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item_1 = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item_1);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Gives a synchronous per-tag count for one order and state, with no upload-state, source or
   * camera filter. It runs once on the calling thread and returns a plain map instead of a Flow.
   */
  @Override
  public Map<String, Integer> countGroupByTagIdRaw(String orderId, State state) {
    final String _sql = "SELECT tagId, count(*) as GC FROM photos WHERE orderId = ? AND state = ? GROUP BY tagId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    // This Room check throws if this blocking method is called from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
      final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
      while(_cursor.moveToNext()) {
        final String _key;
        _key = _cursor.getString(_cursorIndexOfTagId);

        // A NULL count maps to a null value.
        if (_cursor.isNull(_cursorIndexOfGC)) {
            _result.put(_key, null);
        } else {
            final Integer _item;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
            _item = _tmp_1;
            if (!_result.containsKey(_key)) {
              _result.put(_key, _item);
            }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement serves a single query, so it goes back to the pool right away. The Flow
      // methods instead keep theirs until their Callable is collected.
      _statement.release();
    }
  }

  /**
   * Emits the number of photos of one order and state whose isProblematicPhoto column equals
   * exactly 1, counted again on every change to photos.
   */
  @Override
  public Flow<Integer> countProblematicPhoto(String orderId, State state) {
    final String _sql = "SELECT COUNT(*) AS count FROM photos WHERE orderId = ? AND state = ? AND isProblematicPhoto = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Integer>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY gives one row, so the else branch returning 0 only covers a
          // cursor with no rows at all.
          if (_cursor.moveToFirst()) {
            final int _tmp_1;
            // The count is read by position 0; the alias count is never looked up.
            _tmp_1 = _cursor.getInt(0);
            _result = _tmp_1;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs a caller-built query and turns each row into a CMMileVoTimeBo from its importTimeGroup
   * column. The flow watches only photos, so changes to other tables the query reads do not
   * trigger a new emission.
   */
  @Override
  public Flow<List<CMMileVoTimeBo>> listDateByImportTime(SupportSQLiteQuery query) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<List<CMMileVoTimeBo>>() {
      @Override
      public List<CMMileVoTimeBo> call() throws Exception {
        // The caller's query is not released here. It belongs to the caller and is reused on every
        // rerun.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // The lookup is lenient: if the query did not select importTimeGroup, every item gets 0.
          // Example: three rows without that column give three items of 0.
          final int _cursorIndexOfImportTimeGroup = CursorUtil.getColumnIndex(_cursor, "importTimeGroup");
          // The list is presized with getCount, so it does not grow while being filled.
          final List<CMMileVoTimeBo> _result = new ArrayList<CMMileVoTimeBo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMMileVoTimeBo _item;
            final long _tmpImportTimeGroup;
            if (_cursorIndexOfImportTimeGroup == -1) {
              _tmpImportTimeGroup = 0;
            } else {
              _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
            }
            _item = new CMMileVoTimeBo(_tmpImportTimeGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Does for tokenTimeGroup what listDateByImportTime does for importTimeGroup, producing
   * CMPhotoTokenTimeBo items.
   */
  @Override
  public Flow<List<CMPhotoTokenTimeBo>> listDateByTokenTime(SupportSQLiteQuery query) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<List<CMPhotoTokenTimeBo>>() {
      @Override
      public List<CMPhotoTokenTimeBo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // A missing tokenTimeGroup column gives 0 for every row instead of throwing.
          final int _cursorIndexOfTokenTimeGroup = CursorUtil.getColumnIndex(_cursor, "tokenTimeGroup");
          final List<CMPhotoTokenTimeBo> _result = new ArrayList<CMPhotoTokenTimeBo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMPhotoTokenTimeBo _item;
            final long _tmpTokenTimeGroup;
            if (_cursorIndexOfTokenTimeGroup == -1) {
              _tmpTokenTimeGroup = 0;
            } else {
              _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
            }
            _item = new CMPhotoTokenTimeBo(_tmpTokenTimeGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns a paging source that splits the caller's query into pages with LIMIT and OFFSET and
   * invalidates itself when photos changes.
   */
  @Override
  public PagingSource<Integer, CMPhoto> listPaging(SupportSQLiteQuery query) {
    return new LimitOffsetPagingSource<CMPhoto>(query, __db, "photos") {
      @Override
      protected List<CMPhoto> convertRows(Cursor cursor) {
        // Each page list is presized to the rows in its cursor.
        final List<CMPhoto> _customConverterList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          // The outer instance is named explicitly to reach its lenient converter from inside the
          // anonymous subclass. Pages built from partial projections therefore still map.
          _customConverterList.add(CMPhotoDaoUi_Impl.this.__entityCursorConverter_usRenbenixPat360BasemoduleBeanCMPhoto(cursor));
        }
        return _customConverterList;
      }
    };
  }

  /**
   * Loads full photos for the given ids in one blocking query. Each matching row appears once even
   * if its id is passed twice, and ids with no row are silently absent from the list.
   */
  @Override
  public List<CMPhoto> listPhotoByIds(Collection<Long> photoIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM photos WHERE photoId IN (");
    final int _inputSize = photoIds.size();
    // Adds one ? per id. With zero ids nothing is appended, the text ends IN (), and no argument
    // is bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is exactly one argument per id and nothing else: 3 ids make 3 arguments at indices 1
    // to 3.
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each Long is unboxed into a long for binding, so a null element throws NullPointerException
    // before the query runs.
    for (long _item : photoIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Throws if this blocking method is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups are strict. SELECT * must return every column, and a missing one throws
      // here, before any row is read.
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
      final int _cursorIndexOfProblematicPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "isProblematicPhoto");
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
      final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
      final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
      final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
      final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
      final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
      final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
      final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
      final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CMPhoto _item_1;
        final CMPhotoRatingField _tmpPhotoRatingField;
        // Every index was found above, so these guards need no -1 test. The rating field is still
        // null when both is_locked and rating are NULL.
        if ((!(_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)))) {
          final boolean _tmpIsLocked;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLocked);
          _tmpIsLocked = _tmp != 0;
          final int _tmpRating;
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
          _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked,_tmpRating);
        }  else  {
          _tmpPhotoRatingField = null;
        }
        final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
        // Six NULL checks decide whether the anomaly field exists. If any one of them holds a
        // value, all six are read.
        if ((!(((((_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred)) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal)) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal)) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal)) && _cursor.isNull(_cursorIndexOfFaceRatioNew)))) {
          final boolean _tmpIsDetected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDetected);
          _tmpIsDetected = _tmp_1 != 0;
          final boolean _tmpIsBlurred;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlurred);
          _tmpIsBlurred = _tmp_2 != 0;
          final boolean _tmpIsColorTemperatureAbnormal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal);
          _tmpIsColorTemperatureAbnormal = _tmp_3 != 0;
          final boolean _tmpIsExposureAbnormal;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsExposureAbnormal);
          _tmpIsExposureAbnormal = _tmp_4 != 0;
          final boolean _tmpIsExpressionAbnormal;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal);
          _tmpIsExpressionAbnormal = _tmp_5 != 0;
          final float _tmpFaceRatioNew;
          _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
          _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected,_tmpIsBlurred,_tmpIsColorTemperatureAbnormal,_tmpIsExposureAbnormal,_tmpIsExpressionAbnormal,_tmpFaceRatioNew);
        }  else  {
          _tmpPhotoAnomalyDetectionField = null;
        }
        final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
        if ((!(((((((_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover)) && _cursor.isNull(_cursorIndexOfRemotePath)) && _cursor.isNull(_cursorIndexOfRemotePrimary)) && _cursor.isNull(_cursorIndexOfRemoteS1080)) && _cursor.isNull(_cursorIndexOfRemoteS1920)) && _cursor.isNull(_cursorIndexOfRemoteS375)) && _cursor.isNull(_cursorIndexOfRemoteSign)))) {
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
          // As in the lenient converter, remoteSign alone gets an explicit NULL check before
          // getString.
          if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
            _tmpRemoteSign = null;
          } else {
            _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
          }
          _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif,_tmpRemoteFailover,_tmpRemotePath,_tmpRemotePrimary,_tmpRemoteS1080,_tmpRemoteS1920,_tmpRemoteS375,_tmpRemoteSign);
        }  else  {
          _tmpPhotoRemoteImg = null;
        }
        // Every setter is called here, since all columns are known to exist; no property keeps a
        // constructor default.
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
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
        _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_6);
        _item_1.setUploadStateJpgLive(_tmpUploadStateJpgLive);
        final UploadState _tmpUploadStateJpgBack;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
        _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_7);
        _item_1.setUploadStateJpgBack(_tmpUploadStateJpgBack);
        final UploadState _tmpUploadStateRaw;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateRaw);
        _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_8);
        _item_1.setUploadStateRaw(_tmpUploadStateRaw);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfFilterStatePreview);
        _item_1.setFilterStatePreview(__cMConverter.toFilterState(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
        _item_1.setFilterStateJpgLive(__cMConverter.toFilterState(_tmp_10));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
        _item_1.setFilterStateJpbBack(__cMConverter.toFilterState(_tmp_11));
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
        final State _tmpState;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfState);
        _tmpState = __cMConverter.toState(_tmp_12);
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
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfExportStatus);
        _tmpExportStatus = _tmp_13 != 0;
        _item_1.setExportStatus(_tmpExportStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final boolean _tmpIsProblematicPhoto;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfProblematicPhoto);
        _tmpIsProblematicPhoto = _tmp_14 != 0;
        _item_1.setProblematicPhoto(_tmpIsProblematicPhoto);
        final String _tmpUploadUid;
        _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
        _item_1.setUploadUid(_tmpUploadUid);
        final boolean _tmpHasDownloadOriginalPhoto;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
        _tmpHasDownloadOriginalPhoto = _tmp_15 != 0;
        _item_1.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
        final long _tmpPhotoBakId;
        _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
        _item_1.setPhotoBakId(_tmpPhotoBakId);
        final boolean _tmpForceNoAiFix;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
        _tmpForceNoAiFix = _tmp_16 != 0;
        _item_1.setForceNoAiFix(_tmpForceNoAiFix);
        final boolean _tmpForceNoAiFixBack;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
        _tmpForceNoAiFixBack = _tmp_17 != 0;
        _item_1.setForceNoAiFixBack(_tmpForceNoAiFixBack);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _item_1.setLastUpdateMills(_tmpLastUpdateMills);
        _item_1.setPhotoRatingField(_tmpPhotoRatingField);
        _item_1.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
        _item_1.setPhotoRemoteImg(_tmpPhotoRemoteImg);
        _result.add(_item_1);
      }
      // Rows come back in the order SQLite returns them, not in the order of photoIds.
      return _result;
    } finally {
      _cursor.close();
      // Closes the cursor and returns the single-use statement to the pool on every exit,
      // including a throw while mapping.
      _statement.release();
    }
  }

  /**
   * Performs a blocking read that returns the first column of every row as a long, so the caller's
   * query must put the id first. The query object belongs to the caller and is not released here.
   */
  @Override
  public List<Long> listPhotoIds(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        final long _tmp;
        // The value is read by position; no column name is ever checked.
        _tmp = _cursor.getLong(0);
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Is the blocking counterpart of rawQueryPhotos. Each row goes through the lenient converter, so
   * the caller's query may select any subset of the photos columns.
   */
  @Override
  public List<CMPhoto> listPhotos(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CMPhoto _item;
          // Missing columns leave their properties at the constructor's defaults.
          _item = __entityCursorConverter_usRenbenixPat360BasemoduleBeanCMPhoto(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Emits the value in the first column of the first row of the caller's query. Example: a result
   * of a single row 12 emits 12, and a query returning no rows emits 0.
   */
  @Override
  public Flow<Integer> listPhotosCount(SupportSQLiteQuery query) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          // Only the first row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Emits the first column of every row as text, in row order, and emits again on each change to
   * photos.
   */
  @Override
  public Flow<List<String>> listPhotosCount2(SupportSQLiteQuery query) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Is the Flow version of listPhotos. It reruns the caller's query on each change to photos and
   * maps every row with the lenient converter.
   */
  @Override
  public Flow<List<CMPhoto>> rawQueryPhotos(SupportSQLiteQuery query) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<List<CMPhoto>>() {
      @Override
      public List<CMPhoto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMPhoto _item;
              _item = __entityCursorConverter_usRenbenixPat360BasemoduleBeanCMPhoto(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Gives per-tag counts for one order, state and source, with no upload-state or camera filter.
   * The text writes ? = source, which compares the same way as source = ?.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagId(String orderId, State state,
      String source) {
    final String _sql = "SELECT tagId, count(*) as GC FROM photos WHERE orderId = ? AND state = ? and ? = source GROUP BY tagId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    // source is the third and last argument here.
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Gives per-tag counts for one order, file type, state and source without an upload-state list,
   * so its four indices are fixed.
   */
  @Override
  public Flow<Map<String, Integer>> countGroupByTagIdJpgOnly(String orderId,
      int fileType, State state, String source) {
    final String _sql = "SELECT tagId, count(*) as GC FROM photos WHERE orderId = ? AND fileType = ? AND state = ? and source = ? GROUP BY tagId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, orderId);
    _argIndex = 2;
    // fileType binds as an integer at index 2, between the orderId and state text.
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 3;
    final String _tmp = __cMConverter.toString(state);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindString(_argIndex, source);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"photos"},new Callable<Map<String, Integer>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Map<String, Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
          final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
          while(_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTagId);

            if (_cursor.isNull(_cursorIndexOfGC)) {
                _result.put(_key, null);
            } else {
                final Integer _item;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfGC);
                _item = _tmp_1;
                if (!_result.containsKey(_key)) {
                  _result.put(_key, _item);
                }
            }
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
