/*
 * Implements CMPhotoDaoBackstage over the photos table using Room's low-level API. Each read
 * builds its SQL, expands any IN list into one ? per element, binds arguments through
 * CMConverter's string forms and maps cursor rows into CMPhoto objects that carry three optional
 * embedded groups. Each write borrows one of seven SharedSQLiteStatement holders created in the
 * constructor, binds it, runs it inside a database transaction and returns it in a finally block.
 * The synchronous methods first check that no suspending transaction is active. The four upload
 * methods are Kotlin suspend functions that hand their work to CoroutinesRoom.execute. The only
 * shared state is the RoomDatabase, the statement holders and one CMConverter instance.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import us.renbenix.pat360.basemodule.bean.CMConverter;
import us.renbenix.pat360.basemodule.bean.CMPhoto;
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState;
import us.renbenix.pat360.basemodule.bean.CMPhoto.State;
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState;
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField;
import us.renbenix.pat360.basemodule.bean.CMPhotoRemoteImgField;

/**
 * Every query string, argument position and column index in this class must stay in step with the
 * photos table schema and the CMPhoto setters. A renamed column shows up as an
 * IllegalArgumentException from getColumnIndexOrThrow at call time in the SELECT * methods. In
 * select and selectFirst the column indices are fixed numbers tied to each method's own
 * projection. The annotation silences the unchecked and deprecation warnings raised by the library
 * calls used throughout.
 */
@SuppressWarnings(value = { "unchecked", "deprecation" })
public final class CMPhotoDaoBackstage_Impl implements CMPhotoDaoBackstage {
    // Every method uses this database, and each SharedSQLiteStatement below is built on it. All
    // reads and writes therefore go through one connection pool and one transaction state.
    private final RoomDatabase __db;

    // Reusable statement that sets objectHandler for one photoId and backs the two-argument
    // update. SharedSQLiteStatement lends its cached compiled statement when that statement is
    // free and compiles a new one when it is busy. Every acquire must therefore be paired with a
    // release, or the cached statement stays marked as in use.
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    // Holder for the statement that sets objectHandler and cameraId together. It backs the
    // three-argument update, whose binding order is objectHandler, cameraId, photoId, the same as
    // the placeholder order in its SQL.
    private final SharedSQLiteStatement __preparedStmtOfUpdate_1;

    // Holder that writes tags and faceRate in a single UPDATE for one photo. It backs updateTags,
    // so the two columns always change in the same statement.
    private final SharedSQLiteStatement __preparedStmtOfUpdateTags;

    // Holder that sets the live JPG filter state and upload state in one UPDATE, so the two
    // columns change together. It backs the suspend method uploadLive.
    private final SharedSQLiteStatement __preparedStmtOfUploadLive;

    // Live-state holder that also writes force_no_ai_fix in the same row update. It backs
    // uploadLiveWithForeNoAi.
    private final SharedSQLiteStatement __preparedStmtOfUploadLiveWithForeNoAi;

    // Holder that sets only uploadStateJpgBack. It backs uploadBack, which leaves every filter
    // state column and the force flags as they are.
    private final SharedSQLiteStatement __preparedStmtOfUploadBack;

    // Holder that writes uploadStateJpgBack and force_no_ai_fix together for one photoId. It backs
    // uploadBackWithForeNoAi.
    private final SharedSQLiteStatement __preparedStmtOfUploadBackWithForeNoAi;

    // Turns State, UploadState and FilterState values into the strings stored in the photos table,
    // and turns stored strings back through toState, toUploadState and toFilterState. Both
    // directions must agree for a written value to read back as the same object. The results of
    // toString are bound with bindString without a null branch, so each conversion must yield a
    // non-null string.
    private final CMConverter __cMConverter = new CMConverter();

    // Stores the database and creates the seven statement holders. No SQL is compiled here: each
    // createQuery runs only when its holder first needs a compiled statement, so building the DAO
    // does not touch the database.
    public CMPhotoDaoBackstage_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass only supplies the SQL text. Compiling, caching and lending the
        // statement are left to SharedSQLiteStatement.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new objectHandler and placeholder 2 is the photoId. update
                // binds in exactly this order, which is the reverse of its parameter order.
                final String _query = "UPDATE photos SET objectHandler = ? WHERE photoId = ?";
                return _query;
            }
        };
        // Second holder for the objectHandler column. Its SQL also updates cameraId, so it needs a
        // separate compiled statement with three placeholders.
        this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Three placeholders, in the order objectHandler, cameraId, photoId. The WHERE
                // clause matches a single photoId, so at most the rows with that id change.
                final String _query = "UPDATE photos SET objectHandler = ?, cameraId = ? WHERE photoId = ?";
                return _query;
            }
        };
        // Holder for the tags and faceRate write. The comma-separated SET list makes both
        // assignments part of one UPDATE.
        this.__preparedStmtOfUpdateTags = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder order tags, faceRate, photoId matches the bindings in
                // updateTags. faceRate is bound there as a double.
                final String _query = "UPDATE photos SET tags = ? , faceRate = ? WHERE photoId = ?";
                return _query;
            }
        };
        // Holder for the two live-state columns, used from a coroutine through
        // CoroutinesRoom.execute rather than directly on the caller's thread.
        this.__preparedStmtOfUploadLive = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Filter state comes first, then upload state, then photoId. uploadLive binds the
                // two converted strings in that order.
                final String _query = "UPDATE photos SET filterStateJpgLive = ?, uploadStateJpgLive = ? WHERE photoId = ?";
                return _query;
            }
        };
        // Holder for the live update that also writes the force flag. Its four placeholders are
        // filled by uploadLiveWithForeNoAi.
        this.__preparedStmtOfUploadLiveWithForeNoAi = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Four placeholders. The third receives forceNoAiFix as 1 or 0, because SQLite
                // stores booleans as integers.
                final String _query = "UPDATE photos SET filterStateJpgLive = ?, uploadStateJpgLive = ?, force_no_ai_fix = ? WHERE photoId = ?";
                return _query;
            }
        };
        // Holder for the single-column back upload state write, used from a coroutine by
        // uploadBack.
        this.__preparedStmtOfUploadBack = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Two placeholders: the converted upload state, then photoId.
                final String _query = "UPDATE photos SET uploadStateJpgBack = ? WHERE photoId = ?";
                return _query;
            }
        };
        // Holder for the back upload state together with the force flag. It backs
        // uploadBackWithForeNoAi.
        this.__preparedStmtOfUploadBackWithForeNoAi = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders are the converted upload state, forceNoAiFix as 1 or 0, and
                // then photoId.
                final String _query = "UPDATE photos SET uploadStateJpgBack = ?, force_no_ai_fix = ? WHERE photoId = ?";
                return _query;
            }
        };
    }

    // Tells Room which converter instances the database builder must supply for this DAO. The
    // empty list means none are needed, because CMConverter is constructed directly in the field
    // initializer above.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Counts, for each orderId, the photos whose back JPG upload state is any of uploadStateArray
    // and whose state equals state. The SQL is assembled at call time because the IN list needs
    // one placeholder per element. The result maps each orderId to its row count, in the order
    // SQLite returns the groups, and the method runs synchronously on the calling thread.
    @Override
    public Map<String, Integer> countOrderByJpgBack(List<? extends UploadState> uploadStateArray,
            State state) {
        // Room's string builder. The SQL is rebuilt on every call because its length depends on
        // the size of the list.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // GC is the alias the cursor lookup below relies on for the count, and orderId becomes the
        // map key. The uploadStateJpgBack column is selected too, but the mapping reads only
        // orderId and GC.
        _stringBuilder.append("SELECT orderId, uploadStateJpgBack, count(*) as GC FROM photos WHERE uploadStateJpgBack IN (");
        final int _inputSize = uploadStateArray.size();
        // Appends one ? per element, separated by commas, so three elements give ?,?,?. An empty
        // list leaves IN (), which SQLite accepts and treats as matching no row, so the returned
        // map is empty.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND state = ");
        _stringBuilder.append("?");
        // GROUP BY orderId makes SQLite return one row per distinct orderId. Photos with a NULL
        // orderId form one group of their own.
        _stringBuilder.append(" GROUP BY orderId");
        final String _sql = _stringBuilder.toString();
        // One slot per list element plus one for state. For example, two upload states give an
        // argCount of 3.
        final int _argCount = _inputSize + 1;
        // Takes a query object from Room's shared pool, sized for argCount. The finally block
        // hands it back through release, so it must not be used after the method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the converted strings at positions 1 to inputSize, in list order, because
        // placeholders are 1-based. A duplicate state only repeats a value inside IN and does not
        // change any count.
        for (UploadState _item : uploadStateArray) {
            final String _tmp = __cMConverter.toString(_item);
            _statement.bindString(_argIndex, _tmp);
            _argIndex++;
        }
        // state always takes the slot right after the list: index 3 when the list has two
        // elements, or index 1 when the list is empty.
        _argIndex = 1 + _inputSize;
        final String _tmp_1 = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp_1);
        // Room's check for blocking calls. It throws IllegalStateException when the calling
        // coroutine context carries a suspending transaction that this thread is not part of, so
        // the query is never run on a connection outside that transaction.
        __db.assertNotSuspendingTransaction();
        // Runs the query synchronously on the caller's thread. false tells Room not to copy the
        // cursor into memory first, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looks the column up by name and throws if it is missing from the result. Renaming
            // orderId or the GC alias in the SQL therefore needs the same change here.
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            // GC is resolved by its alias, so its position in the projection does not matter.
            final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
            // LinkedHashMap keeps keys in the order the grouped rows arrive. A group with a NULL
            // orderId reads back as a null key, which this map accepts.
            final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
            while (_cursor.moveToNext()) {
                final String _key = _cursor.getString(_cursorIndexOfOrderId);
                // A NULL count is stored as a null value and replaces whatever the key held. A
                // non-null count is stored only if the key is still absent, so the first row for a
                // key wins. Worked example: groups A with 3 matching photos and B with 1 give
                // {A=3, B=1}.
                if (_cursor.isNull(_cursorIndexOfGC)) {
                    _result.put(_key, null);
                } else {
                    final Integer _value = _cursor.getInt(_cursorIndexOfGC);

                    // With GROUP BY each orderId arrives once, so this guard keeps the first value
                    // whenever a key would appear a second time.
                    if (!_result.containsKey(_key)) {
                        _result.put(_key, _value);
                    }
                }
            }
            // Returns an empty map, never null, when no photo matches.
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even if mapping throws, so neither
            // the cursor nor the pooled object leaks on failure.
            _cursor.close();
            _statement.release();
        }
    }

    // Works the same way as countOrderByJpgBack, but matches the IN list against
    // uploadStateJpgLive. For example, two live states plus state produce SQL ending in IN (?,?)
    // AND state = ? GROUP BY orderId with three bound strings, and an order with 5 such photos
    // maps to 5.
    @Override
    public Map<String, Integer> countOrderByJpgLive(List<? extends UploadState> uploadStateArray,
            State state) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The only difference from the back JPG count is the upload state column, which is
        // selected and filtered on.
        _stringBuilder.append("SELECT orderId, uploadStateJpgLive, count(*) as GC FROM photos WHERE uploadStateJpgLive IN (");
        final int _inputSize = uploadStateArray.size();
        // The placeholder count equals the list size. An empty list yields IN () and therefore an
        // empty map.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND state = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" GROUP BY orderId");
        final String _sql = _stringBuilder.toString();
        // Example: three live upload states give 3 + 1 = 4 arguments.
        final int _argCount = _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (UploadState _item : uploadStateArray) {
            final String _tmp = __cMConverter.toString(_item);
            _statement.bindString(_argIndex, _tmp);
            _argIndex++;
        }
        // state follows the list at index 1 + inputSize, which is index 4 for a three-element
        // list.
        _argIndex = 1 + _inputSize;
        final String _tmp_1 = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp_1);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Name lookup keeps this mapping valid even if the projection order changes, provided
            // the names stay the same.
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfGC = CursorUtil.getColumnIndexOrThrow(_cursor, "GC");
            // Insertion order follows the row order SQLite produces for the groups.
            final Map<String, Integer> _result = new LinkedHashMap<String, Integer>();
            while (_cursor.moveToNext()) {
                // orderId is read with getString, so a NULL orderId becomes a null key.
                final String _key = _cursor.getString(_cursorIndexOfOrderId);
                if (_cursor.isNull(_cursorIndexOfGC)) {
                    _result.put(_key, null);
                } else {
                    final Integer _value = _cursor.getInt(_cursorIndexOfGC);

                    // The first count seen for a key stays. A later row with the same key would
                    // not overwrite it.
                    if (!_result.containsKey(_key)) {
                        _result.put(_key, _value);
                    }
                }
            }
            // The caller owns the returned map, and nothing in this class keeps a reference to it.
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one photo in the given state whose preview, back or live filter state is any of
    // filterStateArray and whose live or back upload state equals uploadState, or null when none
    // matches. The same list fills three IN clauses and the same uploadState fills two
    // placeholders, so the argument count grows three times as fast as the list. There is no ORDER
    // BY, so LIMIT 1 returns whichever matching row SQLite produces first.
    @Override
    public CMPhoto listAllWaitingFilterFirst(List<FilterState> filterStateArray, State state,
            UploadState uploadState) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // state is the first placeholder, ahead of every list slot, which is why binding starts
        // with it at index 1.
        _stringBuilder.append("SELECT * FROM photos WHERE state = ");
        _stringBuilder.append("?");
        // The three OR-ed IN clauses sit inside one pair of parentheses, so the following AND on
        // upload state applies to the whole group and not just the last clause.
        _stringBuilder.append(" AND (filterStatePreview IN (");
        final int _inputSize = filterStateArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The second IN clause reuses the same list against filterStateJpbBack, with a fresh run
        // of placeholders.
        _stringBuilder.append(") OR filterStateJpbBack IN (");
        final int _inputSize_1 = filterStateArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        // The third copy of the list is matched against filterStateJpgLive.
        _stringBuilder.append(") OR filterStateJpgLive IN (");
        final int _inputSize_2 = filterStateArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
        // Closes the filter group and opens the upload state group. Both comparisons in this group
        // receive the same uploadState value.
        _stringBuilder.append(")) AND (uploadStateJpgLive = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" OR uploadStateJpgBack = ");
        _stringBuilder.append("?");
        // LIMIT 1 leaves at most one row in the cursor, which the moveToFirst branch below maps.
        _stringBuilder.append(")  limit 1");
        final String _sql = _stringBuilder.toString();
        // Worked count: a two-element filterStateArray gives 1 + 2 + 2 + 2 + 2 = 9 arguments. An
        // empty list gives 3, and all three IN clauses then match nothing, so the method returns
        // null.
        final int _argCount = 1 + _inputSize + _inputSize_1 + _inputSize_2 + 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // With two filter states the positions are: state at 1, the list copies at 2–3, 4–5 and
        // 6–7, and uploadState at 8 and 9.
        int _argIndex = 1;
        final String _tmp = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp);
        _argIndex = 2;
        for (FilterState _item : filterStateArray) {
            final String _tmp_1 = __cMConverter.toString(_item);
            _statement.bindString(_argIndex, _tmp_1);
            _argIndex++;
        }
        // The second copy starts right after the first, at 2 + inputSize.
        _argIndex = 2 + _inputSize;
        for (FilterState _item_1 : filterStateArray) {
            final String _tmp_2 = __cMConverter.toString(_item_1);
            _statement.bindString(_argIndex, _tmp_2);
            _argIndex++;
        }
        // The third copy starts at 2 + inputSize + inputSize_1. All three sizes are equal because
        // they come from the same list.
        _argIndex = 2 + _inputSize + _inputSize_1;
        for (FilterState _item_2 : filterStateArray) {
            final String _tmp_3 = __cMConverter.toString(_item_2);
            _statement.bindString(_argIndex, _tmp_3);
            _argIndex++;
        }
        // First uploadState slot, the one compared with uploadStateJpgLive.
        _argIndex = 2 + _inputSize + _inputSize_1 + _inputSize_2;
        final String _tmp_4 = __cMConverter.toString(uploadState);
        _statement.bindString(_argIndex, _tmp_4);
        // Second uploadState slot, compared with uploadStateJpgBack. It is the last argument, at
        // index argCount.
        _argIndex = 2 + _inputSize + _inputSize_1 + _inputSize_2 + 1;
        final String _tmp_5 = __cMConverter.toString(uploadState);
        _statement.bindString(_argIndex, _tmp_5);
        __db.assertNotSuspendingTransaction();
        // SELECT * returns the columns in table order, so every index below is found by name
        // instead of assumed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every column the CMPhoto mapping reads must exist in the photos table. If one is
            // missing, this block throws before any row is mapped.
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
            // The camera_sn column is read into the SydeRel property. Because the two names
            // differ, a search for one will not find the other.
            final int _cursorIndexOfSydeRel = CursorUtil.getColumnIndexOrThrow(_cursor, "camera_sn");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfExportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exportStatus");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfIsProblematicPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "isProblematicPhoto");
            final int _cursorIndexOfUploadUid = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_uid");
            final int _cursorIndexOfHasDownloadOriginalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "has_download_original_photo");
            final int _cursorIndexOfPhotoBakId = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_bak_id");
            // force_no_ai_fix and force_no_ai_fix_back are separate columns, each mapped to its
            // own boolean property below.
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
            // _result is assigned exactly once, either in the row branch or in the empty branch.
            final CMPhoto _result;
            // moveToFirst returns false when no row matched, which leads to the null return.
            if (_cursor.moveToFirst()) {
                CMPhotoRatingField _tmpPhotoRatingField;
                // The rating group is null only when both is_locked and rating are NULL. If just
                // one of them is NULL, a CMPhotoRatingField is still built, and the NULL column
                // reads as 0 on SQLite cursors. For example, rating 4 with a NULL is_locked gives
                // (false, 4).
                if (_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)) {
                    _tmpPhotoRatingField = null;
                } else {
                    // Any non-zero integer counts as locked, so 2 becomes true just as 1 does.
                    final boolean _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
                    final int _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked, _tmpRating);
                }
                CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
                // The anomaly group is null only when all six columns are NULL. A single non-NULL
                // column, say face_ratio_new 0.4, yields an object whose five flags read their
                // NULL columns as 0 and so become false.
                if (_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew)) {
                    _tmpPhotoAnomalyDetectionField = null;
                } else {
                    final boolean _tmpIsDetected = _cursor.getInt(_cursorIndexOfIsDetected) != 0;
                    final boolean _tmpIsBlurred = _cursor.getInt(_cursorIndexOfIsBlurred) != 0;
                    final boolean _tmpIsColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal) != 0;
                    final boolean _tmpIsExposureAbnormal = _cursor.getInt(_cursorIndexOfIsExposureAbnormal) != 0;
                    final boolean _tmpIsExpressionAbnormal = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal) != 0;
                    // face_ratio_new is read as a float. A NULL here, with some other anomaly
                    // column set, reads as 0.0 on SQLite cursors.
                    final float _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
                    _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected, _tmpIsBlurred, _tmpIsColorTemperatureAbnormal, _tmpIsExposureAbnormal, _tmpIsExpressionAbnormal, _tmpFaceRatioNew);
                }
                CMPhotoRemoteImgField _tmpPhotoRemoteImg;
                // The remote image group stays null only when all eight remote columns are NULL.
                // Any one non-NULL remote column creates the object.
                if (_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign)) {
                    _tmpPhotoRemoteImg = null;
                } else {
                    // getString returns null for a NULL column, so unset remote fields reach the
                    // constructor as null.
                    final String _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
                    final String _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
                    final String _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                    final String _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
                    final String _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
                    final String _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
                    final String _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
                    final String _tmpRemoteSign;
                    // remoteSign is checked explicitly; a NULL column gives null, the same as
                    // getString would.
                    if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                        _tmpRemoteSign = null;
                    } else {
                        _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
                    }
                    // The arguments follow the constructor order exif, failover, path, primary,
                    // S1080, S1920, S375, sign. All eight are strings, so swapping two reads would
                    // quietly swap those fields.
                    _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif, _tmpRemoteFailover, _tmpRemotePath, _tmpRemotePrimary, _tmpRemoteS1080, _tmpRemoteS1920, _tmpRemoteS375, _tmpRemoteSign);
                }
                // CMPhoto is created with its no-argument constructor and filled through setters.
                // Each column read below is copied onto it, so the object holds plain values and
                // no reference to the cursor.
                _result = new CMPhoto();
                final int _tmpWidth;
                // width and height are ints, and a NULL in either one reads as 0.
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
                final long _tmpPhotoId;
                // photoId is read as a long. It is the key that update, updateTags and the upload
                // methods match on.
                _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                _result.setPhotoId(_tmpPhotoId);
                final long _tmpRemotePhotoId;
                // The remote_photo_id column is read as a long into RemotePhotoId.
                _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
                _result.setRemotePhotoId(_tmpRemotePhotoId);
                final String _tmpTagId;
                // tagId stays null for a NULL column, because getString returns null.
                _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                _result.setTagId(_tmpTagId);
                final long _tmpObjectHandler;
                _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
                _result.setObjectHandler(_tmpObjectHandler);
                final String _tmpCameraId;
                _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
                _result.setCameraId(_tmpCameraId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final UploadState _tmpUploadStateJpgLive;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
                // Upload states are stored as text and turned back into UploadState by the shared
                // converter. What unknown or NULL text becomes is decided by CMConverter.
                _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_6);
                _result.setUploadStateJpgLive(_tmpUploadStateJpgLive);
                final UploadState _tmpUploadStateJpgBack;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
                _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_7);
                _result.setUploadStateJpgBack(_tmpUploadStateJpgBack);
                final UploadState _tmpUploadStateRaw;
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfUploadStateRaw);
                _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_8);
                _result.setUploadStateRaw(_tmpUploadStateRaw);
                final FilterState _tmpFilterStatePreview;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfFilterStatePreview);
                // The preview filter state is decoded with toFilterState, the same as the live and
                // back filter columns.
                _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_9);
                _result.setFilterStatePreview(_tmpFilterStatePreview);
                final FilterState _tmpFilterStateJpgLive;
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
                _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_10);
                _result.setFilterStateJpgLive(_tmpFilterStateJpgLive);
                final FilterState _tmpFilterStateJpbBack;
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
                _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_11);
                _result.setFilterStateJpbBack(_tmpFilterStateJpbBack);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpMixKey;
                _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
                _result.setMixKey(_tmpMixKey);
                final long _tmpObjectRawId;
                // objectRawId is a long, read the same way as objectHandler.
                _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
                _result.setObjectRawId(_tmpObjectRawId);
                final int _tmpObjectSize;
                _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
                _result.setObjectSize(_tmpObjectSize);
                final int _tmpObjectRawSize;
                _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
                _result.setObjectRawSize(_tmpObjectRawSize);
                final String _tmpNameRaw;
                _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
                _result.setNameRaw(_tmpNameRaw);
                final long _tmpTokenTime;
                // tokenTime and tokenTimeGroup are both read as longs.
                _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
                _result.setTokenTime(_tmpTokenTime);
                final long _tmpTokenTimeGroup;
                _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
                _result.setTokenTimeGroup(_tmpTokenTimeGroup);
                final long _tmpImportTime;
                _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
                _result.setImportTime(_tmpImportTime);
                final long _tmpImportTimeGroup;
                _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
                _result.setImportTimeGroup(_tmpImportTimeGroup);
                final State _tmpState;
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfState);
                // The state column is decoded with toState. It is the same value the WHERE clause
                // compared against the state argument.
                _tmpState = __cMConverter.toState(_tmp_12);
                _result.setState(_tmpState);
                final long _tmpExtensions;
                // extensions is read as a long.
                _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
                _result.setExtensions(_tmpExtensions);
                final String _tmpUploadEtag;
                _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
                _result.setUploadEtag(_tmpUploadEtag);
                final String _tmpBackUploadEtag;
                _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
                _result.setBackUploadEtag(_tmpBackUploadEtag);
                final float _tmpFaceRate;
                // faceRate is read back as a float, after updateTags stored it through bindDouble.
                _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
                _result.setFaceRate(_tmpFaceRate);
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _result.setUploadTime(_tmpUploadTime);
                final long _tmpUploadCancel;
                // uploadCancel and uploadBackCancel are separate long columns.
                _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
                _result.setUploadCancel(_tmpUploadCancel);
                final long _tmpUploadBackCancel;
                _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
                _result.setUploadBackCancel(_tmpUploadBackCancel);
                final int _tmpTags;
                // tags is an int column that updateTags writes together with faceRate.
                _tmpTags = _cursor.getInt(_cursorIndexOfTags);
                _result.setTags(_tmpTags);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.setFileType(_tmpFileType);
                final int _tmpBroken;
                // broken is kept as an int here, not turned into a boolean, so callers see the
                // stored number unchanged.
                _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
                _result.setBroken(_tmpBroken);
                final String _tmpSydeRel;
                _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
                _result.setSydeRel(_tmpSydeRel);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _result.setSource(_tmpSource);
                final boolean _tmpExportStatus;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfExportStatus);
                // Stored as an integer; any non-zero value maps to true.
                _tmpExportStatus = _tmp_13 != 0;
                _result.setExportStatus(_tmpExportStatus);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final boolean _tmpIsProblematicPhoto;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
                _tmpIsProblematicPhoto = _tmp_14 != 0;
                _result.setProblematicPhoto(_tmpIsProblematicPhoto);
                final String _tmpUploadUid;
                _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
                _result.setUploadUid(_tmpUploadUid);
                final boolean _tmpHasDownloadOriginalPhoto;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
                _tmpHasDownloadOriginalPhoto = _tmp_15 != 0;
                // has_download_original_photo follows the same integer-to-boolean rule as the
                // other flags.
                _result.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
                final long _tmpPhotoBakId;
                _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
                _result.setPhotoBakId(_tmpPhotoBakId);
                final boolean _tmpForceNoAiFix;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
                _tmpForceNoAiFix = _tmp_16 != 0;
                // force_no_ai_fix is written as 1 or 0 by the WithForeNoAi upload methods and read
                // back here as a boolean.
                _result.setForceNoAiFix(_tmpForceNoAiFix);
                final boolean _tmpForceNoAiFixBack;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
                _tmpForceNoAiFixBack = _tmp_17 != 0;
                _result.setForceNoAiFixBack(_tmpForceNoAiFixBack);
                final long _tmpLastUpdateMills;
                _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
                _result.setLastUpdateMills(_tmpLastUpdateMills);
                final CMPhotoRatingField _tmpPhotoRatingField_1;
                // The embedded groups, built before the CMPhoto existed, are attached last. A null
                // group means every one of its columns was NULL.
                _tmpPhotoRatingField_1 = _tmpPhotoRatingField;
                _result.setPhotoRatingField(_tmpPhotoRatingField_1);
                final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField_1;
                _tmpPhotoAnomalyDetectionField_1 = _tmpPhotoAnomalyDetectionField;
                _result.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField_1);
                final CMPhotoRemoteImgField _tmpPhotoRemoteImg_1;
                _tmpPhotoRemoteImg_1 = _tmpPhotoRemoteImg;
                _result.setPhotoRemoteImg(_tmpPhotoRemoteImg_1);
            } else {
                // With no matching row the caller receives null, not an empty CMPhoto.
                _result = null;
            }
            // Returned after the finally block has queued the cursor close and query release.
            return _result;
        } finally {
            // The cursor and the pooled query are freed on every path, including exceptions thrown
            // by the converter or the setters.
            _cursor.close();
            _statement.release();
        }
    }

    // Lists every photo in the given state whose preview filter state equals filterStatePreview.
    // The rows are mapped the same way as in listAllWaitingFilterFirst, but with no row limit. The
    // SQL is fixed, so there are exactly two placeholders and no list expansion.
    @Override
    public List<CMPhoto> listInitPhoto(FilterState filterStatePreview, State state) {
        // Placeholder 1 is state and placeholder 2 is the preview filter state. The bindings below
        // follow this order, not the method's parameter order.
        final String _sql = "SELECT * FROM photos WHERE state = ? AND filterStatePreview = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // state is bound first even though it is the second method parameter.
        final String _tmp = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp);
        _argIndex = 2;
        // The preview filter state goes into placeholder 2.
        final String _tmp_1 = __cMConverter.toString(filterStatePreview);
        _statement.bindString(_argIndex, _tmp_1);
        __db.assertNotSuspendingTransaction();
        // The query runs synchronously, so calling this on a thread that must not block will stall
        // that thread for the whole read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The name lookups happen once per query, before the loop, so each row pays only for
            // the column reads.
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
            final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
            final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
            final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
            final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
            final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
            final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
            final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
            // The list is presized to the row count so it does not grow while rows are added. Zero
            // rows give an empty list, never null.
            final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
            // Each iteration builds a fresh CMPhoto and fresh embedded objects, so no instance is
            // shared between list items.
            while (_cursor.moveToNext()) {
                final CMPhoto _item;
                CMPhotoRatingField _tmpPhotoRatingField;
                // The null rules for the three embedded groups apply per row, so one item may
                // carry a rating object while the next carries null.
                if (_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)) {
                    _tmpPhotoRatingField = null;
                } else {
                    final boolean _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
                    final int _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked, _tmpRating);
                }
                CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
                // A row where only face_ratio_new is set still gets an anomaly object, with every
                // flag false.
                if (_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew)) {
                    _tmpPhotoAnomalyDetectionField = null;
                } else {
                    final boolean _tmpIsDetected = _cursor.getInt(_cursorIndexOfIsDetected) != 0;
                    final boolean _tmpIsBlurred = _cursor.getInt(_cursorIndexOfIsBlurred) != 0;
                    final boolean _tmpIsColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal) != 0;
                    final boolean _tmpIsExposureAbnormal = _cursor.getInt(_cursorIndexOfIsExposureAbnormal) != 0;
                    final boolean _tmpIsExpressionAbnormal = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal) != 0;
                    final float _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
                    _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected, _tmpIsBlurred, _tmpIsColorTemperatureAbnormal, _tmpIsExposureAbnormal, _tmpIsExpressionAbnormal, _tmpFaceRatioNew);
                }
                CMPhotoRemoteImgField _tmpPhotoRemoteImg;
                // A row gets a CMPhotoRemoteImgField as soon as any one of the eight remote
                // columns is non-NULL.
                if (_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign)) {
                    _tmpPhotoRemoteImg = null;
                } else {
                    final String _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
                    final String _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
                    final String _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                    final String _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
                    final String _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
                    final String _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
                    final String _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
                    final String _tmpRemoteSign;
                    if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                        _tmpRemoteSign = null;
                    } else {
                        _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
                    }
                    _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif, _tmpRemoteFailover, _tmpRemotePath, _tmpRemotePrimary, _tmpRemoteS1080, _tmpRemoteS1920, _tmpRemoteS375, _tmpRemoteSign);
                }
                // A new CMPhoto per row; the setters below copy every column onto it.
                _item = new CMPhoto();
                final int _tmpWidth;
                // Integer columns that are NULL read as 0, so a default dimension cannot be told
                // apart from a stored 0.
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
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
                // Each list item decodes its three upload states independently through the same
                // converter instance.
                _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_2);
                _item.setUploadStateJpgLive(_tmpUploadStateJpgLive);
                final UploadState _tmpUploadStateJpgBack;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
                _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_3);
                _item.setUploadStateJpgBack(_tmpUploadStateJpgBack);
                final UploadState _tmpUploadStateRaw;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfUploadStateRaw);
                _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_4);
                _item.setUploadStateRaw(_tmpUploadStateRaw);
                final FilterState _tmpFilterStatePreview;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfFilterStatePreview);
                // The preview filter state read here is the one the WHERE clause matched, so every
                // item carries filterStatePreview equal to the argument.
                _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_5);
                _item.setFilterStatePreview(_tmpFilterStatePreview);
                final FilterState _tmpFilterStateJpgLive;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
                _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_6);
                _item.setFilterStateJpgLive(_tmpFilterStateJpgLive);
                final FilterState _tmpFilterStateJpbBack;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
                _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_7);
                _item.setFilterStateJpbBack(_tmpFilterStateJpbBack);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpMixKey;
                _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
                _item.setMixKey(_tmpMixKey);
                final long _tmpObjectRawId;
                // objectRawId is read as a long. objectSize and objectRawSize below are ints.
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
                final State _tmpState;
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfState);
                // Every returned item has this state equal to the state argument, because the
                // WHERE clause required it.
                _tmpState = __cMConverter.toState(_tmp_8);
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
                // faceRate is read with getFloat, so the stored double is narrowed back to float
                // precision.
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
                // uploadBackCancel is read as a long, like uploadCancel before it.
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
                // SydeRel comes from the camera_sn column.
                _item.setSydeRel(_tmpSydeRel);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final boolean _tmpExportStatus;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfExportStatus);
                _tmpExportStatus = _tmp_9 != 0;
                _item.setExportStatus(_tmpExportStatus);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final boolean _tmpIsProblematicPhoto;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
                _tmpIsProblematicPhoto = _tmp_10 != 0;
                _item.setProblematicPhoto(_tmpIsProblematicPhoto);
                // upload_uid is read with getString, so NULL stays null.
                final String _tmpUploadUid;
                _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
                _item.setUploadUid(_tmpUploadUid);
                final boolean _tmpHasDownloadOriginalPhoto;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
                _tmpHasDownloadOriginalPhoto = _tmp_11 != 0;
                _item.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
                final long _tmpPhotoBakId;
                // photo_bak_id is read as a long into PhotoBakId.
                _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
                _item.setPhotoBakId(_tmpPhotoBakId);
                final boolean _tmpForceNoAiFix;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
                _tmpForceNoAiFix = _tmp_12 != 0;
                _item.setForceNoAiFix(_tmpForceNoAiFix);
                final boolean _tmpForceNoAiFixBack;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
                _tmpForceNoAiFixBack = _tmp_13 != 0;
                _item.setForceNoAiFixBack(_tmpForceNoAiFixBack);
                final long _tmpLastUpdateMills;
                // lastUpdateMills is the last scalar column read before the embedded groups are
                // attached.
                _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
                _item.setLastUpdateMills(_tmpLastUpdateMills);
                final CMPhotoRatingField _tmpPhotoRatingField_1;
                _tmpPhotoRatingField_1 = _tmpPhotoRatingField;
                _item.setPhotoRatingField(_tmpPhotoRatingField_1);
                final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField_1;
                _tmpPhotoAnomalyDetectionField_1 = _tmpPhotoAnomalyDetectionField;
                _item.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField_1);
                final CMPhotoRemoteImgField _tmpPhotoRemoteImg_1;
                _tmpPhotoRemoteImg_1 = _tmpPhotoRemoteImg;
                _item.setPhotoRemoteImg(_tmpPhotoRemoteImg_1);
                // Items are appended in cursor order. With no ORDER BY, that order is whatever
                // SQLite yields.
                _result.add(_item);
            }
            // The returned ArrayList is new and owned by the caller.
            return _result;
        } finally {
            // The cursor is closed only after every row has been copied into the list.
            _cursor.close();
            _statement.release();
        }
    }

    // Lists photos whose orderId is one of orderIdArray, whose state and fileType match, and whose
    // uploadStateJpgBack is any of uploadStateArray. Two lists are expanded into placeholders with
    // the scalar arguments between them, so each block's start index is computed from the sizes of
    // the blocks before it.
    @Override
    public List<CMPhoto> listJpgBackUpload(List<String> orderIdArray,
            List<UploadState> uploadStateArray, int fileType, State state) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The orderId list comes first in the SQL and so takes the lowest argument indices.
        _stringBuilder.append("SELECT * FROM photos WHERE orderId IN (");
        final int _inputSize = orderIdArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // state sits between the two lists and takes a single placeholder.
        _stringBuilder.append(") AND state = ");
        _stringBuilder.append("?");
        // fileType is compared as an integer and bound with bindLong.
        _stringBuilder.append(" AND fileType = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND uploadStateJpgBack IN (");
        final int _inputSize_1 = uploadStateArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        // Closes the second IN list. No ORDER BY or LIMIT follows, so every matching row is
        // returned.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Example: three order ids and two upload states give 3 + 1 + 1 + 2 = 7 arguments.
        final int _argCount = _inputSize + 1 + 1 + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Order ids are bound as given, with no conversion, at positions 1 to inputSize, which is
        // 1–3 in the example. bindString has no null branch here, so each id must be non-null.
        for (String _item : orderIdArray) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // state follows the order ids, at index 4 in the example.
        _argIndex = 1 + _inputSize;
        final String _tmp = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp);
        // fileType comes next, one slot after state.
        _argIndex = 1 + _inputSize + 1;
        // fileType widens from int to long for binding, at index 5 in the example.
        _statement.bindLong(_argIndex, fileType);
        // The upload states start after fileType, at indexes 6–7 in the example.
        _argIndex = 1 + _inputSize + 1 + 1;
        // Each upload state is converted to its stored string before binding.
        for (UploadState _item_1 : uploadStateArray) {
            final String _tmp_1 = __cMConverter.toString(_item_1);
            _statement.bindString(_argIndex, _tmp_1);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // The cursor may hold many rows, and all of them are mapped into memory before returning.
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
            final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
            final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
            final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
            final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
            final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
            final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
            final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
            // Presized to the row count. An empty orderIdArray yields IN () and therefore an empty
            // list.
            final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
            // One CMPhoto per matching row, built from scratch each time.
            while (_cursor.moveToNext()) {
                final CMPhoto _item_2;
                CMPhotoRatingField _tmpPhotoRatingField;
                if (_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)) {
                    _tmpPhotoRatingField = null;
                } else {
                    final boolean _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
                    final int _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked, _tmpRating);
                }
                CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
                if (_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew)) {
                    _tmpPhotoAnomalyDetectionField = null;
                } else {
                    final boolean _tmpIsDetected = _cursor.getInt(_cursorIndexOfIsDetected) != 0;
                    final boolean _tmpIsBlurred = _cursor.getInt(_cursorIndexOfIsBlurred) != 0;
                    final boolean _tmpIsColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal) != 0;
                    final boolean _tmpIsExposureAbnormal = _cursor.getInt(_cursorIndexOfIsExposureAbnormal) != 0;
                    final boolean _tmpIsExpressionAbnormal = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal) != 0;
                    final float _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
                    _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected, _tmpIsBlurred, _tmpIsColorTemperatureAbnormal, _tmpIsExposureAbnormal, _tmpIsExpressionAbnormal, _tmpFaceRatioNew);
                }
                CMPhotoRemoteImgField _tmpPhotoRemoteImg;
                // The remote image group check is repeated for every row, so each item decides
                // independently whether it gets a remote image object.
                if (_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign)) {
                    _tmpPhotoRemoteImg = null;
                } else {
                    final String _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
                    final String _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
                    final String _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                    final String _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
                    final String _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
                    final String _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
                    final String _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
                    final String _tmpRemoteSign;
                    if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                        _tmpRemoteSign = null;
                    } else {
                        _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
                    }
                    _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif, _tmpRemoteFailover, _tmpRemotePath, _tmpRemotePrimary, _tmpRemoteS1080, _tmpRemoteS1920, _tmpRemoteS375, _tmpRemoteSign);
                }
                // A fresh CMPhoto per row; nothing is reused between iterations.
                _item_2 = new CMPhoto();
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item_2.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item_2.setHeight(_tmpHeight);
                final long _tmpPhotoId;
                _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                _item_2.setPhotoId(_tmpPhotoId);
                final long _tmpRemotePhotoId;
                _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
                _item_2.setRemotePhotoId(_tmpRemotePhotoId);
                final String _tmpTagId;
                _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                _item_2.setTagId(_tmpTagId);
                final long _tmpObjectHandler;
                _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
                _item_2.setObjectHandler(_tmpObjectHandler);
                final String _tmpCameraId;
                _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
                _item_2.setCameraId(_tmpCameraId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _item_2.setOrderId(_tmpOrderId);
                final UploadState _tmpUploadStateJpgLive;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
                _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_2);
                _item_2.setUploadStateJpgLive(_tmpUploadStateJpgLive);
                final UploadState _tmpUploadStateJpgBack;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
                // uploadStateJpgBack, the column this query filtered on, decodes into one of the
                // requested upload states.
                _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_3);
                _item_2.setUploadStateJpgBack(_tmpUploadStateJpgBack);
                final UploadState _tmpUploadStateRaw;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfUploadStateRaw);
                _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_4);
                _item_2.setUploadStateRaw(_tmpUploadStateRaw);
                final FilterState _tmpFilterStatePreview;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfFilterStatePreview);
                _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_5);
                _item_2.setFilterStatePreview(_tmpFilterStatePreview);
                final FilterState _tmpFilterStateJpgLive;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
                _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_6);
                _item_2.setFilterStateJpgLive(_tmpFilterStateJpgLive);
                final FilterState _tmpFilterStateJpbBack;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
                _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_7);
                _item_2.setFilterStateJpbBack(_tmpFilterStateJpbBack);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_2.setName(_tmpName);
                final String _tmpMixKey;
                _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
                _item_2.setMixKey(_tmpMixKey);
                final long _tmpObjectRawId;
                _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
                _item_2.setObjectRawId(_tmpObjectRawId);
                final int _tmpObjectSize;
                _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
                _item_2.setObjectSize(_tmpObjectSize);
                final int _tmpObjectRawSize;
                _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
                _item_2.setObjectRawSize(_tmpObjectRawSize);
                final String _tmpNameRaw;
                _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
                _item_2.setNameRaw(_tmpNameRaw);
                final long _tmpTokenTime;
                // tokenTime is read as a long with no unit conversion.
                _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
                _item_2.setTokenTime(_tmpTokenTime);
                final long _tmpTokenTimeGroup;
                _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
                _item_2.setTokenTimeGroup(_tmpTokenTimeGroup);
                final long _tmpImportTime;
                _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
                _item_2.setImportTime(_tmpImportTime);
                final long _tmpImportTimeGroup;
                _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
                _item_2.setImportTimeGroup(_tmpImportTimeGroup);
                final State _tmpState;
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfState);
                _tmpState = __cMConverter.toState(_tmp_8);
                _item_2.setState(_tmpState);
                final long _tmpExtensions;
                _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
                _item_2.setExtensions(_tmpExtensions);
                final String _tmpUploadEtag;
                _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
                _item_2.setUploadEtag(_tmpUploadEtag);
                final String _tmpBackUploadEtag;
                _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
                _item_2.setBackUploadEtag(_tmpBackUploadEtag);
                final float _tmpFaceRate;
                _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
                _item_2.setFaceRate(_tmpFaceRate);
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _item_2.setUploadTime(_tmpUploadTime);
                final long _tmpUploadCancel;
                _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
                _item_2.setUploadCancel(_tmpUploadCancel);
                final long _tmpUploadBackCancel;
                _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
                _item_2.setUploadBackCancel(_tmpUploadBackCancel);
                final int _tmpTags;
                _tmpTags = _cursor.getInt(_cursorIndexOfTags);
                _item_2.setTags(_tmpTags);
                final int _tmpFileType;
                // fileType is read back as an int and equals the fileType argument for every row
                // returned.
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item_2.setFileType(_tmpFileType);
                final int _tmpBroken;
                _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
                _item_2.setBroken(_tmpBroken);
                final String _tmpSydeRel;
                _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
                _item_2.setSydeRel(_tmpSydeRel);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item_2.setSource(_tmpSource);
                final boolean _tmpExportStatus;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfExportStatus);
                _tmpExportStatus = _tmp_9 != 0;
                _item_2.setExportStatus(_tmpExportStatus);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item_2.setUpdateTime(_tmpUpdateTime);
                final boolean _tmpIsProblematicPhoto;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
                _tmpIsProblematicPhoto = _tmp_10 != 0;
                _item_2.setProblematicPhoto(_tmpIsProblematicPhoto);
                final String _tmpUploadUid;
                _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
                _item_2.setUploadUid(_tmpUploadUid);
                final boolean _tmpHasDownloadOriginalPhoto;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
                _tmpHasDownloadOriginalPhoto = _tmp_11 != 0;
                _item_2.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
                final long _tmpPhotoBakId;
                _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
                _item_2.setPhotoBakId(_tmpPhotoBakId);
                final boolean _tmpForceNoAiFix;
                final int _tmp_12;
                // force_no_ai_fix maps to a boolean; non-zero means true.
                _tmp_12 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
                _tmpForceNoAiFix = _tmp_12 != 0;
                _item_2.setForceNoAiFix(_tmpForceNoAiFix);
                final boolean _tmpForceNoAiFixBack;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
                _tmpForceNoAiFixBack = _tmp_13 != 0;
                _item_2.setForceNoAiFixBack(_tmpForceNoAiFixBack);
                final long _tmpLastUpdateMills;
                _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
                _item_2.setLastUpdateMills(_tmpLastUpdateMills);
                final CMPhotoRatingField _tmpPhotoRatingField_1;
                _tmpPhotoRatingField_1 = _tmpPhotoRatingField;
                _item_2.setPhotoRatingField(_tmpPhotoRatingField_1);
                final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField_1;
                _tmpPhotoAnomalyDetectionField_1 = _tmpPhotoAnomalyDetectionField;
                _item_2.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField_1);
                final CMPhotoRemoteImgField _tmpPhotoRemoteImg_1;
                _tmpPhotoRemoteImg_1 = _tmpPhotoRemoteImg;
                _item_2.setPhotoRemoteImg(_tmpPhotoRemoteImg_1);
                // Each mapped photo is appended in cursor order.
                _result.add(_item_2);
            }
            // Empty when nothing matches; never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Lists photos whose orderId is in orderIdArray and whose state matches, with
    // uploadStateJpgLive any of uploadStateArray and filterStateJpgLive equal to
    // filterStateJpgLive. The single FilterState comes after the second list, so it is the last
    // argument.
    @Override
    public List<CMPhoto> listJpgLiveUpload(List<String> orderIdArray,
            List<UploadState> uploadStateArray, State state, FilterState filterStateJpgLive) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The order ids fill the first placeholders, the same as in the back JPG listing.
        _stringBuilder.append("SELECT * FROM photos WHERE orderId IN (");
        final int _inputSize = orderIdArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND state = ");
        _stringBuilder.append("?");
        // The live upload state list is matched against uploadStateJpgLive.
        _stringBuilder.append(" AND uploadStateJpgLive IN (");
        final int _inputSize_1 = uploadStateArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        // Only one live filter state is accepted, compared with plain equality.
        _stringBuilder.append(") AND filterStateJpgLive = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Example: two order ids and three upload states give 2 + 1 + 3 + 1 = 7 arguments, and
        // filterStateJpgLive lands at index 7.
        final int _argCount = _inputSize + 1 + _inputSize_1 + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Order ids go to indexes 1–2 in the example.
        for (String _item : orderIdArray) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // state comes right after the order ids, at index 3 in the example.
        _argIndex = 1 + _inputSize;
        final String _tmp = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp);
        // The upload states start at 1 + inputSize + 1, which is indexes 4–6 in the example.
        _argIndex = 1 + _inputSize + 1;
        for (UploadState _item_1 : uploadStateArray) {
            final String _tmp_1 = __cMConverter.toString(_item_1);
            _statement.bindString(_argIndex, _tmp_1);
            _argIndex++;
        }
        // The final slot, index 7 in the example, takes the converted live filter state.
        _argIndex = 1 + _inputSize + 1 + _inputSize_1;
        final String _tmp_2 = __cMConverter.toString(filterStateJpgLive);
        _statement.bindString(_argIndex, _tmp_2);
        __db.assertNotSuspendingTransaction();
        // The query runs synchronously after the suspending-transaction check above.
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
            final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
            final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
            final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
            final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
            final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
            final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
            final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
            // An empty list when nothing matches; this method never returns null.
            final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
            // Each row becomes its own CMPhoto with its own embedded objects.
            while (_cursor.moveToNext()) {
                final CMPhoto _item_2;
                CMPhotoRatingField _tmpPhotoRatingField;
                if (_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)) {
                    _tmpPhotoRatingField = null;
                } else {
                    final boolean _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
                    final int _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked, _tmpRating);
                }
                CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
                if (_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew)) {
                    _tmpPhotoAnomalyDetectionField = null;
                } else {
                    final boolean _tmpIsDetected = _cursor.getInt(_cursorIndexOfIsDetected) != 0;
                    final boolean _tmpIsBlurred = _cursor.getInt(_cursorIndexOfIsBlurred) != 0;
                    final boolean _tmpIsColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal) != 0;
                    final boolean _tmpIsExposureAbnormal = _cursor.getInt(_cursorIndexOfIsExposureAbnormal) != 0;
                    final boolean _tmpIsExpressionAbnormal = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal) != 0;
                    final float _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
                    _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected, _tmpIsBlurred, _tmpIsColorTemperatureAbnormal, _tmpIsExposureAbnormal, _tmpIsExpressionAbnormal, _tmpFaceRatioNew);
                }
                CMPhotoRemoteImgField _tmpPhotoRemoteImg;
                if (_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign)) {
                    _tmpPhotoRemoteImg = null;
                } else {
                    final String _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
                    final String _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
                    final String _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                    final String _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
                    final String _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
                    final String _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
                    final String _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
                    final String _tmpRemoteSign;
                    if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                        _tmpRemoteSign = null;
                    } else {
                        _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
                    }
                    _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif, _tmpRemoteFailover, _tmpRemotePath, _tmpRemotePrimary, _tmpRemoteS1080, _tmpRemoteS1920, _tmpRemoteS375, _tmpRemoteSign);
                }
                _item_2 = new CMPhoto();
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item_2.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item_2.setHeight(_tmpHeight);
                final long _tmpPhotoId;
                _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                _item_2.setPhotoId(_tmpPhotoId);
                final long _tmpRemotePhotoId;
                _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
                _item_2.setRemotePhotoId(_tmpRemotePhotoId);
                final String _tmpTagId;
                _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                _item_2.setTagId(_tmpTagId);
                final long _tmpObjectHandler;
                _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
                _item_2.setObjectHandler(_tmpObjectHandler);
                final String _tmpCameraId;
                _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
                _item_2.setCameraId(_tmpCameraId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _item_2.setOrderId(_tmpOrderId);
                final UploadState _tmpUploadStateJpgLive;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
                _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_3);
                _item_2.setUploadStateJpgLive(_tmpUploadStateJpgLive);
                final UploadState _tmpUploadStateJpgBack;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
                _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_4);
                _item_2.setUploadStateJpgBack(_tmpUploadStateJpgBack);
                final UploadState _tmpUploadStateRaw;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfUploadStateRaw);
                _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_5);
                _item_2.setUploadStateRaw(_tmpUploadStateRaw);
                final FilterState _tmpFilterStatePreview;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfFilterStatePreview);
                _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_6);
                _item_2.setFilterStatePreview(_tmpFilterStatePreview);
                final FilterState _tmpFilterStateJpgLive;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
                // filterStateJpgLive decodes to the value the WHERE clause required, for every
                // returned item.
                _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_7);
                _item_2.setFilterStateJpgLive(_tmpFilterStateJpgLive);
                final FilterState _tmpFilterStateJpbBack;
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
                _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_8);
                // filterStateJpbBack is read through the setter with the same spelling.
                _item_2.setFilterStateJpbBack(_tmpFilterStateJpbBack);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_2.setName(_tmpName);
                final String _tmpMixKey;
                _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
                _item_2.setMixKey(_tmpMixKey);
                final long _tmpObjectRawId;
                _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
                _item_2.setObjectRawId(_tmpObjectRawId);
                final int _tmpObjectSize;
                _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
                _item_2.setObjectSize(_tmpObjectSize);
                final int _tmpObjectRawSize;
                _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
                _item_2.setObjectRawSize(_tmpObjectRawSize);
                final String _tmpNameRaw;
                _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
                _item_2.setNameRaw(_tmpNameRaw);
                final long _tmpTokenTime;
                _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
                _item_2.setTokenTime(_tmpTokenTime);
                final long _tmpTokenTimeGroup;
                _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
                _item_2.setTokenTimeGroup(_tmpTokenTimeGroup);
                final long _tmpImportTime;
                _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
                _item_2.setImportTime(_tmpImportTime);
                final long _tmpImportTimeGroup;
                _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
                _item_2.setImportTimeGroup(_tmpImportTimeGroup);
                final State _tmpState;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfState);
                _tmpState = __cMConverter.toState(_tmp_9);
                _item_2.setState(_tmpState);
                final long _tmpExtensions;
                _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
                _item_2.setExtensions(_tmpExtensions);
                final String _tmpUploadEtag;
                _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
                _item_2.setUploadEtag(_tmpUploadEtag);
                final String _tmpBackUploadEtag;
                _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
                _item_2.setBackUploadEtag(_tmpBackUploadEtag);
                final float _tmpFaceRate;
                _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
                _item_2.setFaceRate(_tmpFaceRate);
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _item_2.setUploadTime(_tmpUploadTime);
                final long _tmpUploadCancel;
                // uploadCancel is read as a long.
                _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
                _item_2.setUploadCancel(_tmpUploadCancel);
                final long _tmpUploadBackCancel;
                _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
                _item_2.setUploadBackCancel(_tmpUploadBackCancel);
                final int _tmpTags;
                _tmpTags = _cursor.getInt(_cursorIndexOfTags);
                _item_2.setTags(_tmpTags);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item_2.setFileType(_tmpFileType);
                final int _tmpBroken;
                _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
                _item_2.setBroken(_tmpBroken);
                final String _tmpSydeRel;
                _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
                _item_2.setSydeRel(_tmpSydeRel);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item_2.setSource(_tmpSource);
                final boolean _tmpExportStatus;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfExportStatus);
                _tmpExportStatus = _tmp_10 != 0;
                _item_2.setExportStatus(_tmpExportStatus);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item_2.setUpdateTime(_tmpUpdateTime);
                final boolean _tmpIsProblematicPhoto;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
                _tmpIsProblematicPhoto = _tmp_11 != 0;
                _item_2.setProblematicPhoto(_tmpIsProblematicPhoto);
                final String _tmpUploadUid;
                _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
                _item_2.setUploadUid(_tmpUploadUid);
                final boolean _tmpHasDownloadOriginalPhoto;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
                _tmpHasDownloadOriginalPhoto = _tmp_12 != 0;
                _item_2.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
                final long _tmpPhotoBakId;
                _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
                _item_2.setPhotoBakId(_tmpPhotoBakId);
                final boolean _tmpForceNoAiFix;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
                _tmpForceNoAiFix = _tmp_13 != 0;
                _item_2.setForceNoAiFix(_tmpForceNoAiFix);
                final boolean _tmpForceNoAiFixBack;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
                _tmpForceNoAiFixBack = _tmp_14 != 0;
                _item_2.setForceNoAiFixBack(_tmpForceNoAiFixBack);
                final long _tmpLastUpdateMills;
                _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
                _item_2.setLastUpdateMills(_tmpLastUpdateMills);
                final CMPhotoRatingField _tmpPhotoRatingField_1;
                _tmpPhotoRatingField_1 = _tmpPhotoRatingField;
                _item_2.setPhotoRatingField(_tmpPhotoRatingField_1);
                final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField_1;
                _tmpPhotoAnomalyDetectionField_1 = _tmpPhotoAnomalyDetectionField;
                _item_2.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField_1);
                final CMPhotoRemoteImgField _tmpPhotoRemoteImg_1;
                _tmpPhotoRemoteImg_1 = _tmpPhotoRemoteImg;
                _item_2.setPhotoRemoteImg(_tmpPhotoRemoteImg_1);
                // Appended in the order SQLite returns the rows.
                _result.add(_item_2);
            }
            // The caller receives a list it can modify freely.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Counts the photos that listJpgLiveUpload would match without its filterStateJpgLive
    // condition: orderId in orderIdArray, the given state, and uploadStateJpgLive in
    // uploadStateArray.
    @Override
    public long listJpgLiveUploadCount(List<String> orderIdArray,
            List<UploadState> uploadStateArray, State state) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // count(*) has no alias, so the result is read by position rather than by name.
        _stringBuilder.append("SELECT count(*) FROM photos WHERE orderId IN (");
        final int _inputSize = orderIdArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND state = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND uploadStateJpgLive IN (");
        final int _inputSize_1 = uploadStateArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        // Only the closing bracket and a space follow; there is no GROUP BY, so the query yields a
        // single count.
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        // Example: two order ids and two upload states give 2 + 1 + 2 = 5 arguments, with state at
        // index 3 and the upload states at 4–5.
        final int _argCount = _inputSize + 1 + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Order ids are bound unconverted, starting at index 1.
        for (String _item : orderIdArray) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        final String _tmp = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp);
        // The upload states start right after state.
        _argIndex = 1 + _inputSize + 1;
        for (UploadState _item_1 : uploadStateArray) {
            final String _tmp_1 = __cMConverter.toString(_item_1);
            _statement.bindString(_argIndex, _tmp_1);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // The count sits in column 0. An empty cursor falls back to 0.
            if (_cursor.moveToFirst()) {
                final long _tmp_2;
                // The count is read as a long, so large tables do not overflow an int here.
                _tmp_2 = _cursor.getLong(0);
                _result = _tmp_2;
            } else {
                // 0L is returned when the cursor has no row.
                _result = 0L;
            }
            // A plain count, returned after the finally block has freed the cursor and query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Lists photos whose orderId is in orderIdArray, with the given state and fileType, and whose
    // uploadStateJpgBack is any of uploadStateArray. The arguments are laid out as order ids, then
    // state, then fileType, then the upload states.
    @Override
    public List<CMPhoto> listRawUpload(List<String> orderIdArray,
            List<UploadState> uploadStateArray, int fileType, State state) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The order ids fill the first run of placeholders.
        _stringBuilder.append("SELECT * FROM photos WHERE orderId IN (");
        final int _inputSize = orderIdArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND state = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND fileType = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND uploadStateJpgBack IN (");
        final int _inputSize_1 = uploadStateArray.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Example: one order id and three upload states give 1 + 1 + 1 + 3 = 6 arguments, with the
        // order id at 1, state at 2, fileType at 3 and the upload states at 4–6.
        final int _argCount = _inputSize + 1 + 1 + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : orderIdArray) {
            // Order ids are bound as given.
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        final String _tmp = __cMConverter.toString(state);
        _statement.bindString(_argIndex, _tmp);
        _argIndex = 1 + _inputSize + 1;
        // fileType is bound as an integer widened to long.
        _statement.bindLong(_argIndex, fileType);
        _argIndex = 1 + _inputSize + 1 + 1;
        // The upload states begin at 1 + inputSize + 1 + 1.
        for (UploadState _item_1 : uploadStateArray) {
            final String _tmp_1 = __cMConverter.toString(_item_1);
            _statement.bindString(_argIndex, _tmp_1);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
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
            final int _cursorIndexOfRemoteExif = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteExif");
            final int _cursorIndexOfRemoteFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFailover");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePath");
            final int _cursorIndexOfRemotePrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "remotePrimary");
            final int _cursorIndexOfRemoteS1080 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1080");
            final int _cursorIndexOfRemoteS1920 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS1920");
            final int _cursorIndexOfRemoteS375 = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteS375");
            final int _cursorIndexOfRemoteSign = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteSign");
            // Zero rows leave this list empty, and the loop body runs once per matching photo.
            final List<CMPhoto> _result = new ArrayList<CMPhoto>(_cursor.getCount());
            // Rows are visited in cursor order.
            while (_cursor.moveToNext()) {
                final CMPhoto _item_2;
                CMPhotoRatingField _tmpPhotoRatingField;
                if (_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)) {
                    _tmpPhotoRatingField = null;
                } else {
                    final boolean _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
                    final int _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpPhotoRatingField = new CMPhotoRatingField(_tmpIsLocked, _tmpRating);
                }
                CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
                if (_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew)) {
                    _tmpPhotoAnomalyDetectionField = null;
                } else {
                    final boolean _tmpIsDetected = _cursor.getInt(_cursorIndexOfIsDetected) != 0;
                    final boolean _tmpIsBlurred = _cursor.getInt(_cursorIndexOfIsBlurred) != 0;
                    final boolean _tmpIsColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal) != 0;
                    final boolean _tmpIsExposureAbnormal = _cursor.getInt(_cursorIndexOfIsExposureAbnormal) != 0;
                    final boolean _tmpIsExpressionAbnormal = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal) != 0;
                    final float _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
                    _tmpPhotoAnomalyDetectionField = new CMPhotoAnomalyDetectionField(_tmpIsDetected, _tmpIsBlurred, _tmpIsColorTemperatureAbnormal, _tmpIsExposureAbnormal, _tmpIsExpressionAbnormal, _tmpFaceRatioNew);
                }
                CMPhotoRemoteImgField _tmpPhotoRemoteImg;
                if (_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign)) {
                    _tmpPhotoRemoteImg = null;
                } else {
                    final String _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
                    final String _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
                    final String _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                    final String _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
                    final String _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
                    final String _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
                    final String _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
                    final String _tmpRemoteSign;
                    if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                        _tmpRemoteSign = null;
                    } else {
                        _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
                    }
                    _tmpPhotoRemoteImg = new CMPhotoRemoteImgField(_tmpRemoteExif, _tmpRemoteFailover, _tmpRemotePath, _tmpRemotePrimary, _tmpRemoteS1080, _tmpRemoteS1920, _tmpRemoteS375, _tmpRemoteSign);
                }
                _item_2 = new CMPhoto();
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item_2.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item_2.setHeight(_tmpHeight);
                final long _tmpPhotoId;
                _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                _item_2.setPhotoId(_tmpPhotoId);
                final long _tmpRemotePhotoId;
                _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
                _item_2.setRemotePhotoId(_tmpRemotePhotoId);
                final String _tmpTagId;
                _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                _item_2.setTagId(_tmpTagId);
                final long _tmpObjectHandler;
                _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
                _item_2.setObjectHandler(_tmpObjectHandler);
                final String _tmpCameraId;
                _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
                _item_2.setCameraId(_tmpCameraId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _item_2.setOrderId(_tmpOrderId);
                final UploadState _tmpUploadStateJpgLive;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
                _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp_2);
                _item_2.setUploadStateJpgLive(_tmpUploadStateJpgLive);
                final UploadState _tmpUploadStateJpgBack;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
                _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_3);
                _item_2.setUploadStateJpgBack(_tmpUploadStateJpgBack);
                final UploadState _tmpUploadStateRaw;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfUploadStateRaw);
                _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_4);
                _item_2.setUploadStateRaw(_tmpUploadStateRaw);
                final FilterState _tmpFilterStatePreview;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfFilterStatePreview);
                _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_5);
                _item_2.setFilterStatePreview(_tmpFilterStatePreview);
                final FilterState _tmpFilterStateJpgLive;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
                _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_6);
                _item_2.setFilterStateJpgLive(_tmpFilterStateJpgLive);
                final FilterState _tmpFilterStateJpbBack;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
                _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_7);
                _item_2.setFilterStateJpbBack(_tmpFilterStateJpbBack);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_2.setName(_tmpName);
                final String _tmpMixKey;
                _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
                _item_2.setMixKey(_tmpMixKey);
                final long _tmpObjectRawId;
                _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
                _item_2.setObjectRawId(_tmpObjectRawId);
                final int _tmpObjectSize;
                _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
                _item_2.setObjectSize(_tmpObjectSize);
                final int _tmpObjectRawSize;
                _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
                _item_2.setObjectRawSize(_tmpObjectRawSize);
                final String _tmpNameRaw;
                _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
                _item_2.setNameRaw(_tmpNameRaw);
                final long _tmpTokenTime;
                _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
                _item_2.setTokenTime(_tmpTokenTime);
                final long _tmpTokenTimeGroup;
                _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
                _item_2.setTokenTimeGroup(_tmpTokenTimeGroup);
                final long _tmpImportTime;
                _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
                _item_2.setImportTime(_tmpImportTime);
                final long _tmpImportTimeGroup;
                _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
                _item_2.setImportTimeGroup(_tmpImportTimeGroup);
                final State _tmpState;
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfState);
                _tmpState = __cMConverter.toState(_tmp_8);
                _item_2.setState(_tmpState);
                final long _tmpExtensions;
                _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
                _item_2.setExtensions(_tmpExtensions);
                final String _tmpUploadEtag;
                _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
                _item_2.setUploadEtag(_tmpUploadEtag);
                final String _tmpBackUploadEtag;
                _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
                _item_2.setBackUploadEtag(_tmpBackUploadEtag);
                final float _tmpFaceRate;
                _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
                _item_2.setFaceRate(_tmpFaceRate);
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _item_2.setUploadTime(_tmpUploadTime);
                final long _tmpUploadCancel;
                _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
                _item_2.setUploadCancel(_tmpUploadCancel);
                final long _tmpUploadBackCancel;
                _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
                _item_2.setUploadBackCancel(_tmpUploadBackCancel);
                final int _tmpTags;
                _tmpTags = _cursor.getInt(_cursorIndexOfTags);
                _item_2.setTags(_tmpTags);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                // fileType comes back as an int equal to the argument, because the WHERE clause
                // compared it.
                _item_2.setFileType(_tmpFileType);
                final int _tmpBroken;
                _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
                _item_2.setBroken(_tmpBroken);
                final String _tmpSydeRel;
                _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
                _item_2.setSydeRel(_tmpSydeRel);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item_2.setSource(_tmpSource);
                final boolean _tmpExportStatus;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfExportStatus);
                _tmpExportStatus = _tmp_9 != 0;
                _item_2.setExportStatus(_tmpExportStatus);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item_2.setUpdateTime(_tmpUpdateTime);
                final boolean _tmpIsProblematicPhoto;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
                _tmpIsProblematicPhoto = _tmp_10 != 0;
                _item_2.setProblematicPhoto(_tmpIsProblematicPhoto);
                final String _tmpUploadUid;
                _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
                _item_2.setUploadUid(_tmpUploadUid);
                final boolean _tmpHasDownloadOriginalPhoto;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
                _tmpHasDownloadOriginalPhoto = _tmp_11 != 0;
                _item_2.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
                final long _tmpPhotoBakId;
                _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
                _item_2.setPhotoBakId(_tmpPhotoBakId);
                final boolean _tmpForceNoAiFix;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
                _tmpForceNoAiFix = _tmp_12 != 0;
                _item_2.setForceNoAiFix(_tmpForceNoAiFix);
                final boolean _tmpForceNoAiFixBack;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
                _tmpForceNoAiFixBack = _tmp_13 != 0;
                _item_2.setForceNoAiFixBack(_tmpForceNoAiFixBack);
                final long _tmpLastUpdateMills;
                _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
                _item_2.setLastUpdateMills(_tmpLastUpdateMills);
                final CMPhotoRatingField _tmpPhotoRatingField_1;
                _tmpPhotoRatingField_1 = _tmpPhotoRatingField;
                _item_2.setPhotoRatingField(_tmpPhotoRatingField_1);
                final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField_1;
                _tmpPhotoAnomalyDetectionField_1 = _tmpPhotoAnomalyDetectionField;
                _item_2.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField_1);
                final CMPhotoRemoteImgField _tmpPhotoRemoteImg_1;
                _tmpPhotoRemoteImg_1 = _tmpPhotoRemoteImg;
                _item_2.setPhotoRemoteImg(_tmpPhotoRemoteImg_1);
                // Each item is added only after all its fields and embedded groups have been set.
                _result.add(_item_2);
            }
            // The returned list is never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reads the first row of an unfiltered SELECT over photos and maps it to a CMPhoto, or returns
    // null when the table is empty. The query lists its columns explicitly, with the embedded
    // group columns first, so the cursor indices below are fixed numbers rather than name lookups.
    // The query has no LIMIT, but only its first row is read.
    @Override
    public CMPhoto select() {
        // The column order here fixes the index constants below: the 16 embedded group columns
        // take 0–15 and the photos columns take 16–61. Inserting, removing or reordering a column
        // shifts every later index, and the constants must change to match.
        final String _sql = "SELECT `is_locked`, `rating`, `is_detected`, `is_blurred`, `is_color_temperature_abnormal`, `is_exposure_abnormal`, `is_expression_abnormal`, `face_ratio_new`, `remoteExif`, `remoteFailover`, `remotePath`, `remotePrimary`, `remoteS1080`, `remoteS1920`, `remoteS375`, `remoteSign`, `photos`.`width` AS `width`, `photos`.`height` AS `height`, `photos`.`photoId` AS `photoId`, `photos`.`remote_photo_id` AS `remote_photo_id`, `photos`.`tagId` AS `tagId`, `photos`.`objectHandler` AS `objectHandler`, `photos`.`cameraId` AS `cameraId`, `photos`.`orderId` AS `orderId`, `photos`.`uploadStateJpgLive` AS `uploadStateJpgLive`, `photos`.`uploadStateJpgBack` AS `uploadStateJpgBack`, `photos`.`uploadStateRaw` AS `uploadStateRaw`, `photos`.`filterStatePreview` AS `filterStatePreview`, `photos`.`filterStateJpgLive` AS `filterStateJpgLive`, `photos`.`filterStateJpbBack` AS `filterStateJpbBack`, `photos`.`name` AS `name`, `photos`.`mixKey` AS `mixKey`, `photos`.`objectRawId` AS `objectRawId`, `photos`.`objectSize` AS `objectSize`, `photos`.`objectRawSize` AS `objectRawSize`, `photos`.`nameRaw` AS `nameRaw`, `photos`.`tokenTime` AS `tokenTime`, `photos`.`tokenTimeGroup` AS `tokenTimeGroup`, `photos`.`importTime` AS `importTime`, `photos`.`importTimeGroup` AS `importTimeGroup`, `photos`.`state` AS `state`, `photos`.`extensions` AS `extensions`, `photos`.`uploadEtag` AS `uploadEtag`, `photos`.`backUploadEtag` AS `backUploadEtag`, `photos`.`faceRate` AS `faceRate`, `photos`.`uploadTime` AS `uploadTime`, `photos`.`uploadCancel` AS `uploadCancel`, `photos`.`uploadBackCancel` AS `uploadBackCancel`, `photos`.`tags` AS `tags`, `photos`.`fileType` AS `fileType`, `photos`.`broken` AS `broken`, `photos`.`camera_sn` AS `camera_sn`, `photos`.`source` AS `source`, `photos`.`exportStatus` AS `exportStatus`, `photos`.`updateTime` AS `updateTime`, `photos`.`isProblematicPhoto` AS `isProblematicPhoto`, `photos`.`upload_uid` AS `upload_uid`, `photos`.`has_download_original_photo` AS `has_download_original_photo`, `photos`.`photo_bak_id` AS `photo_bak_id`, `photos`.`force_no_ai_fix` AS `force_no_ai_fix`, `photos`.`force_no_ai_fix_back` AS `force_no_ai_fix_back`, `photos`.`lastUpdateMills` AS `lastUpdateMills` FROM photos";
        // No placeholders, so the pooled query is acquired with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These indices are constants tied to the projection above: is_locked is column 0 and
            // rating is column 1.
            final int _cursorIndexOfIsLocked = 0;
            final int _cursorIndexOfRating = 1;
            final int _cursorIndexOfIsDetected = 2;
            final int _cursorIndexOfIsBlurred = 3;
            final int _cursorIndexOfIsColorTemperatureAbnormal = 4;
            final int _cursorIndexOfIsExposureAbnormal = 5;
            final int _cursorIndexOfIsExpressionAbnormal = 6;
            final int _cursorIndexOfFaceRatioNew = 7;
            // The eight remote image columns occupy indexes 8–15, ending with remoteSign.
            final int _cursorIndexOfRemoteExif = 8;
            final int _cursorIndexOfRemoteFailover = 9;
            final int _cursorIndexOfRemotePath = 10;
            final int _cursorIndexOfRemotePrimary = 11;
            final int _cursorIndexOfRemoteS1080 = 12;
            final int _cursorIndexOfRemoteS1920 = 13;
            final int _cursorIndexOfRemoteS375 = 14;
            final int _cursorIndexOfRemoteSign = 15;
            // The photos columns start here with width at 16.
            final int _cursorIndexOfWidth = 16;
            final int _cursorIndexOfHeight = 17;
            final int _cursorIndexOfPhotoId = 18;
            final int _cursorIndexOfRemotePhotoId = 19;
            final int _cursorIndexOfTagId = 20;
            final int _cursorIndexOfObjectHandler = 21;
            final int _cursorIndexOfCameraId = 22;
            final int _cursorIndexOfOrderId = 23;
            final int _cursorIndexOfUploadStateJpgLive = 24;
            final int _cursorIndexOfUploadStateJpgBack = 25;
            final int _cursorIndexOfUploadStateRaw = 26;
            final int _cursorIndexOfFilterStatePreview = 27;
            final int _cursorIndexOfFilterStateJpgLive = 28;
            final int _cursorIndexOfFilterStateJpbBack = 29;
            final int _cursorIndexOfName = 30;
            final int _cursorIndexOfMixKey = 31;
            final int _cursorIndexOfObjectRawId = 32;
            final int _cursorIndexOfObjectSize = 33;
            final int _cursorIndexOfObjectRawSize = 34;
            final int _cursorIndexOfNameRaw = 35;
            final int _cursorIndexOfTokenTime = 36;
            final int _cursorIndexOfTokenTimeGroup = 37;
            final int _cursorIndexOfImportTime = 38;
            final int _cursorIndexOfImportTimeGroup = 39;
            // state is column 40 and is decoded through toState below.
            final int _cursorIndexOfState = 40;
            final int _cursorIndexOfExtensions = 41;
            final int _cursorIndexOfUploadEtag = 42;
            final int _cursorIndexOfBackUploadEtag = 43;
            final int _cursorIndexOfFaceRate = 44;
            final int _cursorIndexOfUploadTime = 45;
            final int _cursorIndexOfUploadCancel = 46;
            final int _cursorIndexOfUploadBackCancel = 47;
            final int _cursorIndexOfTags = 48;
            final int _cursorIndexOfFileType = 49;
            final int _cursorIndexOfBroken = 50;
            final int _cursorIndexOfSydeRel = 51;
            final int _cursorIndexOfSource = 52;
            final int _cursorIndexOfExportStatus = 53;
            final int _cursorIndexOfUpdateTime = 54;
            final int _cursorIndexOfIsProblematicPhoto = 55;
            final int _cursorIndexOfUploadUid = 56;
            final int _cursorIndexOfHasDownloadOriginalPhoto = 57;
            final int _cursorIndexOfPhotoBakId = 58;
            final int _cursorIndexOfForceNoAiFix = 59;
            final int _cursorIndexOfForceNoAiFixBack = 60;
            // lastUpdateMills at 61 is the final column of the projection.
            final int _cursorIndexOfLastUpdateMills = 61;
            // These finals are assigned only in the row branch, just before each is set on the
            // result. The _1 locals inside the branch hold the values while the CMPhoto is built.
            final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
            final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
            final CMPhotoRatingField _tmpPhotoRatingField;
            final CMPhoto _result;
            // Only the first row is mapped. moveToFirst returns false for an empty table, which
            // gives null.
            if (_cursor.moveToFirst()) {
                CMPhotoRatingField _tmpPhotoRatingField_1;
                // Same rule as elsewhere: the rating group is null only when columns 0 and 1 are
                // both NULL.
                if (_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)) {
                    _tmpPhotoRatingField_1 = null;
                } else {
                    final boolean _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
                    final int _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpPhotoRatingField_1 = new CMPhotoRatingField(_tmpIsLocked, _tmpRating);
                }
                CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField_1;
                if (_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew)) {
                    _tmpPhotoAnomalyDetectionField_1 = null;
                } else {
                    final boolean _tmpIsDetected = _cursor.getInt(_cursorIndexOfIsDetected) != 0;
                    final boolean _tmpIsBlurred = _cursor.getInt(_cursorIndexOfIsBlurred) != 0;
                    final boolean _tmpIsColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal) != 0;
                    final boolean _tmpIsExposureAbnormal = _cursor.getInt(_cursorIndexOfIsExposureAbnormal) != 0;
                    final boolean _tmpIsExpressionAbnormal = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal) != 0;
                    final float _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
                    _tmpPhotoAnomalyDetectionField_1 = new CMPhotoAnomalyDetectionField(_tmpIsDetected, _tmpIsBlurred, _tmpIsColorTemperatureAbnormal, _tmpIsExposureAbnormal, _tmpIsExpressionAbnormal, _tmpFaceRatioNew);
                }
                CMPhotoRemoteImgField _tmpPhotoRemoteImg_1;
                if (_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign)) {
                    _tmpPhotoRemoteImg_1 = null;
                } else {
                    final String _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
                    final String _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
                    final String _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                    final String _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
                    final String _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
                    final String _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
                    final String _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
                    final String _tmpRemoteSign;
                    if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                        _tmpRemoteSign = null;
                    } else {
                        _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
                    }
                    _tmpPhotoRemoteImg_1 = new CMPhotoRemoteImgField(_tmpRemoteExif, _tmpRemoteFailover, _tmpRemotePath, _tmpRemotePrimary, _tmpRemoteS1080, _tmpRemoteS1920, _tmpRemoteS375, _tmpRemoteSign);
                }
                // The CMPhoto is filled from positions 16–61 using the same setters as the SELECT
                // * methods.
                _result = new CMPhoto();
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
                final long _tmpPhotoId;
                _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                _result.setPhotoId(_tmpPhotoId);
                final long _tmpRemotePhotoId;
                _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
                _result.setRemotePhotoId(_tmpRemotePhotoId);
                final String _tmpTagId;
                _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                _result.setTagId(_tmpTagId);
                final long _tmpObjectHandler;
                _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
                _result.setObjectHandler(_tmpObjectHandler);
                final String _tmpCameraId;
                _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
                _result.setCameraId(_tmpCameraId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final UploadState _tmpUploadStateJpgLive;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
                _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp);
                _result.setUploadStateJpgLive(_tmpUploadStateJpgLive);
                final UploadState _tmpUploadStateJpgBack;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
                _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_1);
                _result.setUploadStateJpgBack(_tmpUploadStateJpgBack);
                final UploadState _tmpUploadStateRaw;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUploadStateRaw);
                _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_2);
                _result.setUploadStateRaw(_tmpUploadStateRaw);
                final FilterState _tmpFilterStatePreview;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFilterStatePreview);
                _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_3);
                _result.setFilterStatePreview(_tmpFilterStatePreview);
                final FilterState _tmpFilterStateJpgLive;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
                _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_4);
                _result.setFilterStateJpgLive(_tmpFilterStateJpgLive);
                final FilterState _tmpFilterStateJpbBack;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
                _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_5);
                _result.setFilterStateJpbBack(_tmpFilterStateJpbBack);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpMixKey;
                _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
                _result.setMixKey(_tmpMixKey);
                final long _tmpObjectRawId;
                _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
                _result.setObjectRawId(_tmpObjectRawId);
                final int _tmpObjectSize;
                _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
                _result.setObjectSize(_tmpObjectSize);
                final int _tmpObjectRawSize;
                _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
                _result.setObjectRawSize(_tmpObjectRawSize);
                final String _tmpNameRaw;
                _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
                _result.setNameRaw(_tmpNameRaw);
                final long _tmpTokenTime;
                _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
                _result.setTokenTime(_tmpTokenTime);
                final long _tmpTokenTimeGroup;
                _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
                _result.setTokenTimeGroup(_tmpTokenTimeGroup);
                final long _tmpImportTime;
                _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
                _result.setImportTime(_tmpImportTime);
                final long _tmpImportTimeGroup;
                _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
                _result.setImportTimeGroup(_tmpImportTimeGroup);
                final State _tmpState;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfState);
                _tmpState = __cMConverter.toState(_tmp_6);
                _result.setState(_tmpState);
                final long _tmpExtensions;
                _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
                _result.setExtensions(_tmpExtensions);
                final String _tmpUploadEtag;
                _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
                _result.setUploadEtag(_tmpUploadEtag);
                final String _tmpBackUploadEtag;
                _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
                _result.setBackUploadEtag(_tmpBackUploadEtag);
                final float _tmpFaceRate;
                _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
                _result.setFaceRate(_tmpFaceRate);
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _result.setUploadTime(_tmpUploadTime);
                final long _tmpUploadCancel;
                _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
                _result.setUploadCancel(_tmpUploadCancel);
                final long _tmpUploadBackCancel;
                _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
                _result.setUploadBackCancel(_tmpUploadBackCancel);
                final int _tmpTags;
                _tmpTags = _cursor.getInt(_cursorIndexOfTags);
                _result.setTags(_tmpTags);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.setFileType(_tmpFileType);
                final int _tmpBroken;
                _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
                _result.setBroken(_tmpBroken);
                final String _tmpSydeRel;
                _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
                _result.setSydeRel(_tmpSydeRel);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _result.setSource(_tmpSource);
                final boolean _tmpExportStatus;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfExportStatus);
                _tmpExportStatus = _tmp_7 != 0;
                _result.setExportStatus(_tmpExportStatus);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final boolean _tmpIsProblematicPhoto;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
                _tmpIsProblematicPhoto = _tmp_8 != 0;
                _result.setProblematicPhoto(_tmpIsProblematicPhoto);
                final String _tmpUploadUid;
                _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
                _result.setUploadUid(_tmpUploadUid);
                final boolean _tmpHasDownloadOriginalPhoto;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
                _tmpHasDownloadOriginalPhoto = _tmp_9 != 0;
                _result.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
                final long _tmpPhotoBakId;
                _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
                _result.setPhotoBakId(_tmpPhotoBakId);
                final boolean _tmpForceNoAiFix;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
                _tmpForceNoAiFix = _tmp_10 != 0;
                _result.setForceNoAiFix(_tmpForceNoAiFix);
                final boolean _tmpForceNoAiFixBack;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
                _tmpForceNoAiFixBack = _tmp_11 != 0;
                _result.setForceNoAiFixBack(_tmpForceNoAiFixBack);
                final long _tmpLastUpdateMills;
                _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
                _result.setLastUpdateMills(_tmpLastUpdateMills);
                // The embedded groups are attached last, after every scalar field.
                _tmpPhotoRatingField = _tmpPhotoRatingField_1;
                _result.setPhotoRatingField(_tmpPhotoRatingField);
                _tmpPhotoAnomalyDetectionField = _tmpPhotoAnomalyDetectionField_1;
                _result.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
                _tmpPhotoRemoteImg = _tmpPhotoRemoteImg_1;
                _result.setPhotoRemoteImg(_tmpPhotoRemoteImg);
            } else {
                // An empty table gives null.
                _result = null;
            }
            // The caller gets a single object, or null, and no cursor.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Uses the same mapping and fixed column indices as select, but the SQL ends in LIMIT 1, so
    // SQLite stops after one row. No ORDER BY decides which row comes first.
    @Override
    public CMPhoto selectFirst() {
        // The projection is identical to select's. Both methods hard-code the same 0–61 positions,
        // so the two strings must change together.
        final String _sql = "SELECT `is_locked`, `rating`, `is_detected`, `is_blurred`, `is_color_temperature_abnormal`, `is_exposure_abnormal`, `is_expression_abnormal`, `face_ratio_new`, `remoteExif`, `remoteFailover`, `remotePath`, `remotePrimary`, `remoteS1080`, `remoteS1920`, `remoteS375`, `remoteSign`, `photos`.`width` AS `width`, `photos`.`height` AS `height`, `photos`.`photoId` AS `photoId`, `photos`.`remote_photo_id` AS `remote_photo_id`, `photos`.`tagId` AS `tagId`, `photos`.`objectHandler` AS `objectHandler`, `photos`.`cameraId` AS `cameraId`, `photos`.`orderId` AS `orderId`, `photos`.`uploadStateJpgLive` AS `uploadStateJpgLive`, `photos`.`uploadStateJpgBack` AS `uploadStateJpgBack`, `photos`.`uploadStateRaw` AS `uploadStateRaw`, `photos`.`filterStatePreview` AS `filterStatePreview`, `photos`.`filterStateJpgLive` AS `filterStateJpgLive`, `photos`.`filterStateJpbBack` AS `filterStateJpbBack`, `photos`.`name` AS `name`, `photos`.`mixKey` AS `mixKey`, `photos`.`objectRawId` AS `objectRawId`, `photos`.`objectSize` AS `objectSize`, `photos`.`objectRawSize` AS `objectRawSize`, `photos`.`nameRaw` AS `nameRaw`, `photos`.`tokenTime` AS `tokenTime`, `photos`.`tokenTimeGroup` AS `tokenTimeGroup`, `photos`.`importTime` AS `importTime`, `photos`.`importTimeGroup` AS `importTimeGroup`, `photos`.`state` AS `state`, `photos`.`extensions` AS `extensions`, `photos`.`uploadEtag` AS `uploadEtag`, `photos`.`backUploadEtag` AS `backUploadEtag`, `photos`.`faceRate` AS `faceRate`, `photos`.`uploadTime` AS `uploadTime`, `photos`.`uploadCancel` AS `uploadCancel`, `photos`.`uploadBackCancel` AS `uploadBackCancel`, `photos`.`tags` AS `tags`, `photos`.`fileType` AS `fileType`, `photos`.`broken` AS `broken`, `photos`.`camera_sn` AS `camera_sn`, `photos`.`source` AS `source`, `photos`.`exportStatus` AS `exportStatus`, `photos`.`updateTime` AS `updateTime`, `photos`.`isProblematicPhoto` AS `isProblematicPhoto`, `photos`.`upload_uid` AS `upload_uid`, `photos`.`has_download_original_photo` AS `has_download_original_photo`, `photos`.`photo_bak_id` AS `photo_bak_id`, `photos`.`force_no_ai_fix` AS `force_no_ai_fix`, `photos`.`force_no_ai_fix_back` AS `force_no_ai_fix_back`, `photos`.`lastUpdateMills` AS `lastUpdateMills` FROM photos LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The same fixed positions as in select: 0–15 for the embedded groups and 16–61 for
            // the photos columns.
            final int _cursorIndexOfIsLocked = 0;
            final int _cursorIndexOfRating = 1;
            final int _cursorIndexOfIsDetected = 2;
            final int _cursorIndexOfIsBlurred = 3;
            final int _cursorIndexOfIsColorTemperatureAbnormal = 4;
            final int _cursorIndexOfIsExposureAbnormal = 5;
            final int _cursorIndexOfIsExpressionAbnormal = 6;
            final int _cursorIndexOfFaceRatioNew = 7;
            final int _cursorIndexOfRemoteExif = 8;
            final int _cursorIndexOfRemoteFailover = 9;
            final int _cursorIndexOfRemotePath = 10;
            final int _cursorIndexOfRemotePrimary = 11;
            final int _cursorIndexOfRemoteS1080 = 12;
            final int _cursorIndexOfRemoteS1920 = 13;
            final int _cursorIndexOfRemoteS375 = 14;
            final int _cursorIndexOfRemoteSign = 15;
            final int _cursorIndexOfWidth = 16;
            final int _cursorIndexOfHeight = 17;
            final int _cursorIndexOfPhotoId = 18;
            final int _cursorIndexOfRemotePhotoId = 19;
            final int _cursorIndexOfTagId = 20;
            final int _cursorIndexOfObjectHandler = 21;
            final int _cursorIndexOfCameraId = 22;
            final int _cursorIndexOfOrderId = 23;
            final int _cursorIndexOfUploadStateJpgLive = 24;
            final int _cursorIndexOfUploadStateJpgBack = 25;
            final int _cursorIndexOfUploadStateRaw = 26;
            final int _cursorIndexOfFilterStatePreview = 27;
            final int _cursorIndexOfFilterStateJpgLive = 28;
            final int _cursorIndexOfFilterStateJpbBack = 29;
            final int _cursorIndexOfName = 30;
            final int _cursorIndexOfMixKey = 31;
            final int _cursorIndexOfObjectRawId = 32;
            final int _cursorIndexOfObjectSize = 33;
            final int _cursorIndexOfObjectRawSize = 34;
            final int _cursorIndexOfNameRaw = 35;
            final int _cursorIndexOfTokenTime = 36;
            final int _cursorIndexOfTokenTimeGroup = 37;
            final int _cursorIndexOfImportTime = 38;
            final int _cursorIndexOfImportTimeGroup = 39;
            final int _cursorIndexOfState = 40;
            final int _cursorIndexOfExtensions = 41;
            final int _cursorIndexOfUploadEtag = 42;
            final int _cursorIndexOfBackUploadEtag = 43;
            final int _cursorIndexOfFaceRate = 44;
            final int _cursorIndexOfUploadTime = 45;
            final int _cursorIndexOfUploadCancel = 46;
            final int _cursorIndexOfUploadBackCancel = 47;
            final int _cursorIndexOfTags = 48;
            final int _cursorIndexOfFileType = 49;
            final int _cursorIndexOfBroken = 50;
            final int _cursorIndexOfSydeRel = 51;
            final int _cursorIndexOfSource = 52;
            final int _cursorIndexOfExportStatus = 53;
            final int _cursorIndexOfUpdateTime = 54;
            final int _cursorIndexOfIsProblematicPhoto = 55;
            final int _cursorIndexOfUploadUid = 56;
            final int _cursorIndexOfHasDownloadOriginalPhoto = 57;
            final int _cursorIndexOfPhotoBakId = 58;
            final int _cursorIndexOfForceNoAiFix = 59;
            final int _cursorIndexOfForceNoAiFixBack = 60;
            final int _cursorIndexOfLastUpdateMills = 61;
            final CMPhotoRemoteImgField _tmpPhotoRemoteImg;
            final CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField;
            final CMPhotoRatingField _tmpPhotoRatingField;
            final CMPhoto _result;
            // A non-empty table yields exactly one row here because of LIMIT 1.
            if (_cursor.moveToFirst()) {
                CMPhotoRatingField _tmpPhotoRatingField_1;
                // The rating group is null only when is_locked and rating are both NULL.
                if (_cursor.isNull(_cursorIndexOfIsLocked) && _cursor.isNull(_cursorIndexOfRating)) {
                    _tmpPhotoRatingField_1 = null;
                } else {
                    final boolean _tmpIsLocked = _cursor.getInt(_cursorIndexOfIsLocked) != 0;
                    final int _tmpRating;
                    _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    _tmpPhotoRatingField_1 = new CMPhotoRatingField(_tmpIsLocked, _tmpRating);
                }
                CMPhotoAnomalyDetectionField _tmpPhotoAnomalyDetectionField_1;
                if (_cursor.isNull(_cursorIndexOfIsDetected) && _cursor.isNull(_cursorIndexOfIsBlurred) && _cursor.isNull(_cursorIndexOfIsColorTemperatureAbnormal) && _cursor.isNull(_cursorIndexOfIsExposureAbnormal) && _cursor.isNull(_cursorIndexOfIsExpressionAbnormal) && _cursor.isNull(_cursorIndexOfFaceRatioNew)) {
                    _tmpPhotoAnomalyDetectionField_1 = null;
                } else {
                    final boolean _tmpIsDetected = _cursor.getInt(_cursorIndexOfIsDetected) != 0;
                    final boolean _tmpIsBlurred = _cursor.getInt(_cursorIndexOfIsBlurred) != 0;
                    final boolean _tmpIsColorTemperatureAbnormal = _cursor.getInt(_cursorIndexOfIsColorTemperatureAbnormal) != 0;
                    final boolean _tmpIsExposureAbnormal = _cursor.getInt(_cursorIndexOfIsExposureAbnormal) != 0;
                    final boolean _tmpIsExpressionAbnormal = _cursor.getInt(_cursorIndexOfIsExpressionAbnormal) != 0;
                    final float _tmpFaceRatioNew;
                    _tmpFaceRatioNew = _cursor.getFloat(_cursorIndexOfFaceRatioNew);
                    _tmpPhotoAnomalyDetectionField_1 = new CMPhotoAnomalyDetectionField(_tmpIsDetected, _tmpIsBlurred, _tmpIsColorTemperatureAbnormal, _tmpIsExposureAbnormal, _tmpIsExpressionAbnormal, _tmpFaceRatioNew);
                }
                CMPhotoRemoteImgField _tmpPhotoRemoteImg_1;
                if (_cursor.isNull(_cursorIndexOfRemoteExif) && _cursor.isNull(_cursorIndexOfRemoteFailover) && _cursor.isNull(_cursorIndexOfRemotePath) && _cursor.isNull(_cursorIndexOfRemotePrimary) && _cursor.isNull(_cursorIndexOfRemoteS1080) && _cursor.isNull(_cursorIndexOfRemoteS1920) && _cursor.isNull(_cursorIndexOfRemoteS375) && _cursor.isNull(_cursorIndexOfRemoteSign)) {
                    _tmpPhotoRemoteImg_1 = null;
                } else {
                    final String _tmpRemoteExif = _cursor.getString(_cursorIndexOfRemoteExif);
                    final String _tmpRemoteFailover = _cursor.getString(_cursorIndexOfRemoteFailover);
                    final String _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                    final String _tmpRemotePrimary = _cursor.getString(_cursorIndexOfRemotePrimary);
                    final String _tmpRemoteS1080 = _cursor.getString(_cursorIndexOfRemoteS1080);
                    final String _tmpRemoteS1920 = _cursor.getString(_cursorIndexOfRemoteS1920);
                    final String _tmpRemoteS375 = _cursor.getString(_cursorIndexOfRemoteS375);
                    final String _tmpRemoteSign;
                    if (_cursor.isNull(_cursorIndexOfRemoteSign)) {
                        _tmpRemoteSign = null;
                    } else {
                        _tmpRemoteSign = _cursor.getString(_cursorIndexOfRemoteSign);
                    }
                    _tmpPhotoRemoteImg_1 = new CMPhotoRemoteImgField(_tmpRemoteExif, _tmpRemoteFailover, _tmpRemotePath, _tmpRemotePrimary, _tmpRemoteS1080, _tmpRemoteS1920, _tmpRemoteS375, _tmpRemoteSign);
                }
                // The result is built the same way as in select, one setter per column.
                _result = new CMPhoto();
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
                final long _tmpPhotoId;
                _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId);
                _result.setPhotoId(_tmpPhotoId);
                final long _tmpRemotePhotoId;
                _tmpRemotePhotoId = _cursor.getLong(_cursorIndexOfRemotePhotoId);
                _result.setRemotePhotoId(_tmpRemotePhotoId);
                final String _tmpTagId;
                _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                _result.setTagId(_tmpTagId);
                final long _tmpObjectHandler;
                _tmpObjectHandler = _cursor.getLong(_cursorIndexOfObjectHandler);
                _result.setObjectHandler(_tmpObjectHandler);
                final String _tmpCameraId;
                _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
                _result.setCameraId(_tmpCameraId);
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                _result.setOrderId(_tmpOrderId);
                final UploadState _tmpUploadStateJpgLive;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUploadStateJpgLive);
                _tmpUploadStateJpgLive = __cMConverter.toUploadState(_tmp);
                _result.setUploadStateJpgLive(_tmpUploadStateJpgLive);
                final UploadState _tmpUploadStateJpgBack;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfUploadStateJpgBack);
                _tmpUploadStateJpgBack = __cMConverter.toUploadState(_tmp_1);
                _result.setUploadStateJpgBack(_tmpUploadStateJpgBack);
                final UploadState _tmpUploadStateRaw;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfUploadStateRaw);
                _tmpUploadStateRaw = __cMConverter.toUploadState(_tmp_2);
                _result.setUploadStateRaw(_tmpUploadStateRaw);
                final FilterState _tmpFilterStatePreview;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFilterStatePreview);
                _tmpFilterStatePreview = __cMConverter.toFilterState(_tmp_3);
                _result.setFilterStatePreview(_tmpFilterStatePreview);
                final FilterState _tmpFilterStateJpgLive;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfFilterStateJpgLive);
                _tmpFilterStateJpgLive = __cMConverter.toFilterState(_tmp_4);
                _result.setFilterStateJpgLive(_tmpFilterStateJpgLive);
                final FilterState _tmpFilterStateJpbBack;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfFilterStateJpbBack);
                _tmpFilterStateJpbBack = __cMConverter.toFilterState(_tmp_5);
                _result.setFilterStateJpbBack(_tmpFilterStateJpbBack);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpMixKey;
                _tmpMixKey = _cursor.getString(_cursorIndexOfMixKey);
                _result.setMixKey(_tmpMixKey);
                final long _tmpObjectRawId;
                _tmpObjectRawId = _cursor.getLong(_cursorIndexOfObjectRawId);
                _result.setObjectRawId(_tmpObjectRawId);
                final int _tmpObjectSize;
                _tmpObjectSize = _cursor.getInt(_cursorIndexOfObjectSize);
                _result.setObjectSize(_tmpObjectSize);
                final int _tmpObjectRawSize;
                _tmpObjectRawSize = _cursor.getInt(_cursorIndexOfObjectRawSize);
                _result.setObjectRawSize(_tmpObjectRawSize);
                final String _tmpNameRaw;
                _tmpNameRaw = _cursor.getString(_cursorIndexOfNameRaw);
                _result.setNameRaw(_tmpNameRaw);
                final long _tmpTokenTime;
                _tmpTokenTime = _cursor.getLong(_cursorIndexOfTokenTime);
                _result.setTokenTime(_tmpTokenTime);
                final long _tmpTokenTimeGroup;
                _tmpTokenTimeGroup = _cursor.getLong(_cursorIndexOfTokenTimeGroup);
                _result.setTokenTimeGroup(_tmpTokenTimeGroup);
                final long _tmpImportTime;
                _tmpImportTime = _cursor.getLong(_cursorIndexOfImportTime);
                _result.setImportTime(_tmpImportTime);
                final long _tmpImportTimeGroup;
                _tmpImportTimeGroup = _cursor.getLong(_cursorIndexOfImportTimeGroup);
                _result.setImportTimeGroup(_tmpImportTimeGroup);
                final State _tmpState;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfState);
                _tmpState = __cMConverter.toState(_tmp_6);
                _result.setState(_tmpState);
                final long _tmpExtensions;
                _tmpExtensions = _cursor.getLong(_cursorIndexOfExtensions);
                _result.setExtensions(_tmpExtensions);
                final String _tmpUploadEtag;
                _tmpUploadEtag = _cursor.getString(_cursorIndexOfUploadEtag);
                _result.setUploadEtag(_tmpUploadEtag);
                final String _tmpBackUploadEtag;
                _tmpBackUploadEtag = _cursor.getString(_cursorIndexOfBackUploadEtag);
                _result.setBackUploadEtag(_tmpBackUploadEtag);
                final float _tmpFaceRate;
                _tmpFaceRate = _cursor.getFloat(_cursorIndexOfFaceRate);
                _result.setFaceRate(_tmpFaceRate);
                final long _tmpUploadTime;
                _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
                _result.setUploadTime(_tmpUploadTime);
                final long _tmpUploadCancel;
                _tmpUploadCancel = _cursor.getLong(_cursorIndexOfUploadCancel);
                _result.setUploadCancel(_tmpUploadCancel);
                final long _tmpUploadBackCancel;
                _tmpUploadBackCancel = _cursor.getLong(_cursorIndexOfUploadBackCancel);
                _result.setUploadBackCancel(_tmpUploadBackCancel);
                final int _tmpTags;
                _tmpTags = _cursor.getInt(_cursorIndexOfTags);
                _result.setTags(_tmpTags);
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.setFileType(_tmpFileType);
                final int _tmpBroken;
                _tmpBroken = _cursor.getInt(_cursorIndexOfBroken);
                _result.setBroken(_tmpBroken);
                final String _tmpSydeRel;
                _tmpSydeRel = _cursor.getString(_cursorIndexOfSydeRel);
                _result.setSydeRel(_tmpSydeRel);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _result.setSource(_tmpSource);
                final boolean _tmpExportStatus;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfExportStatus);
                _tmpExportStatus = _tmp_7 != 0;
                _result.setExportStatus(_tmpExportStatus);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final boolean _tmpIsProblematicPhoto;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsProblematicPhoto);
                _tmpIsProblematicPhoto = _tmp_8 != 0;
                _result.setProblematicPhoto(_tmpIsProblematicPhoto);
                final String _tmpUploadUid;
                _tmpUploadUid = _cursor.getString(_cursorIndexOfUploadUid);
                _result.setUploadUid(_tmpUploadUid);
                final boolean _tmpHasDownloadOriginalPhoto;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfHasDownloadOriginalPhoto);
                _tmpHasDownloadOriginalPhoto = _tmp_9 != 0;
                _result.setHasDownloadOriginalPhoto(_tmpHasDownloadOriginalPhoto);
                final long _tmpPhotoBakId;
                _tmpPhotoBakId = _cursor.getLong(_cursorIndexOfPhotoBakId);
                _result.setPhotoBakId(_tmpPhotoBakId);
                final boolean _tmpForceNoAiFix;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfForceNoAiFix);
                _tmpForceNoAiFix = _tmp_10 != 0;
                _result.setForceNoAiFix(_tmpForceNoAiFix);
                final boolean _tmpForceNoAiFixBack;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfForceNoAiFixBack);
                _tmpForceNoAiFixBack = _tmp_11 != 0;
                _result.setForceNoAiFixBack(_tmpForceNoAiFixBack);
                final long _tmpLastUpdateMills;
                _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
                _result.setLastUpdateMills(_tmpLastUpdateMills);
                // The groups are attached after the scalars; a null group means all of its columns
                // were NULL.
                _tmpPhotoRatingField = _tmpPhotoRatingField_1;
                _result.setPhotoRatingField(_tmpPhotoRatingField);
                _tmpPhotoAnomalyDetectionField = _tmpPhotoAnomalyDetectionField_1;
                _result.setPhotoAnomalyDetectionField(_tmpPhotoAnomalyDetectionField);
                _tmpPhotoRemoteImg = _tmpPhotoRemoteImg_1;
                _result.setPhotoRemoteImg(_tmpPhotoRemoteImg);
            } else {
                // Null when the photos table has no rows.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Sets objectHandler on the row whose photoId matches, synchronously and inside its own
    // transaction. A photoId that matches no row changes nothing and reports nothing, because the
    // affected-row count from executeUpdateDelete is discarded.
    @Override
    public void update(long photoId, long objectHandler) {
        // This is a blocking write, so the same suspending-transaction check as in the queries
        // runs first.
        __db.assertNotSuspendingTransaction();
        // Borrowed from the shared holder. The outer finally gives it back after the transaction
        // has ended, whatever happens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        // Binding follows the SQL placeholders, not the parameter order: objectHandler first,
        // photoId second. Swapping them would write the photoId into objectHandler on the row
        // whose photoId equals the handler.
        _stmt.bindLong(_argIndex, objectHandler);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, photoId);
        try {
            // If the caller already holds a transaction, this one nests inside it, and the change
            // commits only when the outer transaction does.
            __db.beginTransaction();
            try {
                // Returns the number of changed rows, which is ignored here.
                _stmt.executeUpdateDelete();
                // Success is marked before endTransaction. If executeUpdateDelete throws, this
                // line is skipped and endTransaction rolls back.
                __db.setTransactionSuccessful();
            } finally {
                // Always ends the transaction, committing only when success was marked.
                __db.endTransaction();
            }
        } finally {
            // Released after the transaction has ended, on every path, so the holder can lend the
            // statement out again.
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    // Sets objectHandler and cameraId for one photoId in a single statement and transaction, so
    // the two columns change together. A photoId with no row is ignored silently.
    @Override
    public void update(long photoId, long objectHandler, String cameraId) {
        __db.assertNotSuspendingTransaction();
        // Uses the three-placeholder holder, separate from the one used by the two-argument
        // overload.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, objectHandler);
        _argIndex = 2;
        // cameraId is bound with bindString and no null branch, so callers must pass a non-null
        // value.
        _stmt.bindString(_argIndex, cameraId);
        _argIndex = 3;
        // photoId is the third and last placeholder, in the WHERE clause.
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
            __preparedStmtOfUpdate_1.release(_stmt);
        }
    }

    // Writes tags and faceRate together for the row with photoId, synchronously in one
    // transaction.
    @Override
    public void updateTags(long photoId, int tags, float faceRate) {
        __db.assertNotSuspendingTransaction();
        // Borrowed from the tags holder and released in the outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTags.acquire();
        int _argIndex = 1;
        // tags widens from int to long for binding.
        _stmt.bindLong(_argIndex, tags);
        _argIndex = 2;
        // The float faceRate is widened to double for binding. 0.5f binds as exactly 0.5, while
        // 0.1f binds as about 0.10000000149 and reads back through getFloat as 0.1f.
        _stmt.bindDouble(_argIndex, faceRate);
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
            __preparedStmtOfUpdateTags.release(_stmt);
        }
    }

    // A suspend function seen from Java: it returns either Unit or the coroutine-suspended marker,
    // and completes through continuation. It writes the back JPG upload state for one photo.
    @Override
    public Object uploadBack(long photoId, UploadState backUploadState,
            Continuation<? super Unit> continuation) {
        // Passing true selects Room's transaction dispatcher, so the caller's thread does not
        // block. If the current thread is already in a transaction, the Callable runs right there
        // instead.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired inside call(), so the statement is taken on the thread that executes
                // it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUploadBack.acquire();
                int _argIndex = 1;
                // The converter's string for the back upload state goes into placeholder 1.
                final String _tmp = __cMConverter.toString(backUploadState);
                _stmt.bindString(_argIndex, _tmp);
                _argIndex = 2;
                // photoId fills placeholder 2, in the WHERE clause.
                _stmt.bindLong(_argIndex, photoId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        // Unit.INSTANCE is the suspend function's result. The finally blocks still
                        // end the transaction and release the statement after this value is
                        // chosen.
                        return Unit.INSTANCE;
                    } finally {
                        // Ending the transaction here commits, because success was marked just
                        // before the return.
                        __db.endTransaction();
                    }
                } finally {
                    // The statement is returned after the transaction, on success and on failure
                    // alike.
                    __preparedStmtOfUploadBack.release(_stmt);
                }
            }
        }, continuation);
    }

    // Like uploadBack, but also stores forceNoAiFix in force_no_ai_fix. Both values go in one
    // UPDATE, so they change together.
    @Override
    public Object uploadBackWithForeNoAi(long photoId, UploadState backUploadState,
            boolean forceNoAiFix, Continuation<? super Unit> continuation) {
        // Dispatched through CoroutinesRoom.execute the same way as uploadBack.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUploadBackWithForeNoAi.acquire();
                int _argIndex = 1;
                final String _tmp = __cMConverter.toString(backUploadState);
                _stmt.bindString(_argIndex, _tmp);
                _argIndex = 2;
                // SQLite has no boolean type, so true binds as 1 and false as 0. Readers turn any
                // non-zero value back into true.
                final int _tmp_1 = forceNoAiFix ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp_1);
                _argIndex = 3;
                // photoId is the third and last placeholder.
                _stmt.bindLong(_argIndex, photoId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUploadBackWithForeNoAi.release(_stmt);
                }
            }
        }, continuation);
    }

    // A suspend write of the live filter state and live upload state for one photo. Both converted
    // strings go into one UPDATE, so neither column changes without the other.
    @Override
    public Object uploadLive(long photoId, FilterState liveFilterState,
            UploadState liveUploadState, Continuation<? super Unit> continuation) {
        // Runs on Room's transaction dispatcher, or inline when the thread is already in a
        // transaction.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUploadLive.acquire();
                int _argIndex = 1;
                // The filter state binds first, matching filterStateJpgLive = ? in the SQL.
                final String _tmp = __cMConverter.toString(liveFilterState);
                _stmt.bindString(_argIndex, _tmp);
                _argIndex = 2;
                // The upload state binds second, matching uploadStateJpgLive = ?.
                final String _tmp_1 = __cMConverter.toString(liveUploadState);
                _stmt.bindString(_argIndex, _tmp_1);
                _argIndex = 3;
                // photoId fills placeholder 3.
                _stmt.bindLong(_argIndex, photoId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUploadLive.release(_stmt);
                }
            }
        }, continuation);
    }

    // The same as uploadLive plus force_no_ai_fix, with four placeholders in total.
    @Override
    public Object uploadLiveWithForeNoAi(long photoId, FilterState liveFilterState,
            UploadState liveUploadState, boolean forceNoAiFix, Continuation<? super Unit> continuation) {
        // Dispatched like the other upload methods, with the transaction flag set to true.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUploadLiveWithForeNoAi.acquire();
                int _argIndex = 1;
                final String _tmp = __cMConverter.toString(liveFilterState);
                _stmt.bindString(_argIndex, _tmp);
                _argIndex = 2;
                final String _tmp_1 = __cMConverter.toString(liveUploadState);
                _stmt.bindString(_argIndex, _tmp_1);
                _argIndex = 3;
                // The force flag goes into placeholder 3 as 1 or 0; photoId follows at 4.
                final int _tmp_2 = forceNoAiFix ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp_2);
                _argIndex = 4;
                // photoId in the WHERE clause selects the single row to change.
                _stmt.bindLong(_argIndex, photoId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally, after endTransaction has run.
                    __preparedStmtOfUploadLiveWithForeNoAi.release(_stmt);
                }
            }
        }, continuation);
    }
}
