/*
 * Stores, reads and updates CMAIToning records in the fentaRio table through a RoomDatabase passed
 * to the constructor. The constructor builds two insert adapters, one that replaces and one that
 * ignores on conflict, plus a delete-by-id adapter and three shared UPDATE statements keyed by
 * ai_toning_key, and all of them are later borrowed by the public methods. Every read turns each
 * cursor row into a CMAIToning the same way: columns 0 to 12 go to the constructor, and
 * lastUpdateMills is set afterwards through its setter. Blocking methods run on the caller's
 * thread. The Continuation-taking methods hand their work to CoroutinesRoom as a Callable. Each
 * write runs in its own transaction, so a failed statement leaves the table unchanged.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import us.renbenix.pat360.basemodule.bean.CMAIToning;

/**
 * Room DAO for the fentaRio table. Each blocking method checks that it is not inside a suspending
 * transaction and wraps every write in its own transaction. The methods taking a Continuation run
 * through CoroutinesRoom instead.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CMAIToningDao_Impl implements CMAIToningDao {
  // The single database handle that every adapter, shared statement and query in this class runs
  // against; it is fixed at construction.
  private final RoomDatabase __db;

  // Adapter used by insert(CMAIToning). Its statement replaces a stored row on a uniqueness clash.
  private final EntityInsertionAdapter<CMAIToning> __insertionAdapterOfCMAIToning;

  // Adapter used by insertIgnoreSuspend. It binds the same fourteen values in the same order as
  // the replacing adapter, but its statement skips a clashing row instead of replacing it.
  private final EntityInsertionAdapter<CMAIToning> __insertionAdapterOfCMAIToning_1;

  // Adapter used by delete(CMAIToning). It removes at most the row whose fentaRioId matches.
  private final EntityDeletionOrUpdateAdapter<CMAIToning> __deletionAdapterOfCMAIToning;

  // Shared statement for updateAiFilter. It is acquired and released around each call, so the
  // compiled UPDATE can be reused between calls.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAiFilter;

  // Shared statement for updateAiSortSync, which rewrites only the sortId column of rows with a
  // given key.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAiSortSync;

  // Shared statement for updateFentaRioNewState, which rewrites only the isNewFentaRio column of
  // rows with a given key.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFentaRioNewState;

  // Builds every adapter and shared statement against the same database up front. The methods
  // below never create their own write statements; they reuse these.
  public CMAIToningDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCMAIToning = new EntityInsertionAdapter<CMAIToning>(__db) {
      @Override
      protected String createQuery() {
        // An fentaRioId of 0 is bound through nullif as NULL, so SQLite picks the id for a new row
        // instead of storing 0. If the new row clashes with a stored row under a uniqueness rule,
        // REPLACE deletes the stored row and writes this one whole. Every column, including sortId
        // and isNewFentaRio, then takes the values of the object passed in.
        return "INSERT OR REPLACE INTO `fentaRio` (`fentaRioId`,`ai_toning_key`,`param`,`name`,`desc`,`scene`,`updateTime`,`binUrl`,`iconUrl`,`group`,`sortId`,`isNewFentaRio`,`isLocalModel`,`lastUpdateMills`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CMAIToning value) {
        // Placeholder 1 feeds nullif(?, 0). An object built with id 0 therefore gets a fresh id
        // from SQLite, while any other id is written as given and can clash with a stored row.
        stmt.bindLong(1, value.getFentaRioId());
        stmt.bindString(2, value.getFentaRioKey());
        stmt.bindString(3, value.getParam());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getDesc());
        stmt.bindString(6, value.getScene());
        stmt.bindString(7, value.getUpdateTime());
        stmt.bindString(8, value.getBinUrl());
        stmt.bindString(9, value.getIconUrl());
        stmt.bindString(10, value.getGroup());
        // Placeholder numbers must follow the column list in createQuery exactly. Swapping two
        // binds would write one field's value into another column without any error.
        stmt.bindLong(11, value.getSortId());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The read paths turn any
        // nonzero value back into true.
        _tmp = value.isNewFentaRio() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocalModel() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // lastUpdateMills is bound as a long, so its full range is kept, unlike the int columns.
        stmt.bindLong(14, value.getLastUpdateMills());
      }
    };
    this.__insertionAdapterOfCMAIToning_1 = new EntityInsertionAdapter<CMAIToning>(__db) {
      @Override
      protected String createQuery() {
        // When the new row clashes with a stored row under a uniqueness rule, OR IGNORE skips it
        // without error and the stored row keeps all its values. As in the replacing adapter, an
        // id of 0 becomes NULL, so SQLite assigns the id.
        return "INSERT OR IGNORE INTO `fentaRio` (`fentaRioId`,`ai_toning_key`,`param`,`name`,`desc`,`scene`,`updateTime`,`binUrl`,`iconUrl`,`group`,`sortId`,`isNewFentaRio`,`isLocalModel`,`lastUpdateMills`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CMAIToning value) {
        // This bind block must match this adapter's own column list. It is kept separate from the
        // replacing adapter's bind, so a column change needs edits in both.
        stmt.bindLong(1, value.getFentaRioId());
        stmt.bindString(2, value.getFentaRioKey());
        stmt.bindString(3, value.getParam());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getDesc());
        stmt.bindString(6, value.getScene());
        stmt.bindString(7, value.getUpdateTime());
        stmt.bindString(8, value.getBinUrl());
        stmt.bindString(9, value.getIconUrl());
        stmt.bindString(10, value.getGroup());
        stmt.bindLong(11, value.getSortId());
        final int _tmp;
        _tmp = value.isNewFentaRio() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocalModel() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        stmt.bindLong(14, value.getLastUpdateMills());
      }
    };
    this.__deletionAdapterOfCMAIToning = new EntityDeletionOrUpdateAdapter<CMAIToning>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `fentaRio` WHERE `fentaRioId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CMAIToning value) {
        // Only fentaRioId picks the row. Other fields of the passed object are ignored, and an id
        // with no stored row deletes nothing.
        stmt.bindLong(1, value.getFentaRioId());
      }
    };
    this.__preparedStmtOfUpdateAiFilter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order differs from the method's parameter order: name is 1, param is 7 and
        // the key is last at 8. The columns group, sortId, isNewFentaRio, isLocalModel and
        // lastUpdateMills are not touched. A key that matches no row changes nothing and raises no
        // error.
        final String _query = "UPDATE fentaRio SET name = ? , iconUrl = ?, binUrl = ?, updateTime = ?, scene = ?, `desc` = ?, param = ? WHERE ai_toning_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAiSortSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new sortId and placeholder 2 is the key. Every row with that key is
        // updated, and a key with no match changes nothing.
        final String _query = "UPDATE fentaRio SET sortId = ?  WHERE ai_toning_key = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFentaRioNewState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes 1 or 0 from a boolean and placeholder 2 the key. As with the other
        // keyed updates, all matching rows change.
        final String _query = "UPDATE fentaRio SET isNewFentaRio = ?  WHERE ai_toning_key = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps to an int, long, boolean or String directly,
  // so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(CMAIToning cMAIToning) {
    // Fails fast when called from inside a suspending transaction, where a blocking transaction on
    // this thread is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds only the id and runs the DELETE. The count of removed rows that handle reports is
      // dropped, so the caller cannot tell whether a row existed.
      __deletionAdapterOfCMAIToning.handle(cMAIToning);
      // Marking success before endTransaction is what commits the delete. If handle throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CMAIToning cMAIToning) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE for one object. Because REPLACE deletes the clashing row first,
      // any column not set on the passed object is lost from the stored row.
      __insertionAdapterOfCMAIToning.insert(cMAIToning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertIgnoreSuspend(final List<? extends CMAIToning> fentaRio,
      Continuation<? super Unit> continuation) {
    // Returns Object because, seen from Java, a suspending call yields either the finished result
    // or the coroutine suspension marker. The true flag asks CoroutinesRoom to run the Callable as
    // a transactional write, and the Callable still opens its own transaction below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts the whole list inside one transaction. Clashing entries are skipped one by
          // one, but an exception on any entry rolls back every insert of the call. An empty list
          // inserts nothing and still commits.
          __insertionAdapterOfCMAIToning_1.insert(fentaRio);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<CMAIToning> listAllFentaRio() {
    // The query names every column in a fixed order, so the loop below reads by position 0 to 13
    // rather than looking indices up. Reordering this list without changing the reads would put
    // values in the wrong fields.
    final String _sql = "SELECT `fentaRio`.`fentaRioId` AS `fentaRioId`, `fentaRio`.`ai_toning_key` AS `ai_toning_key`, `fentaRio`.`param` AS `param`, `fentaRio`.`name` AS `name`, `fentaRio`.`desc` AS `desc`, `fentaRio`.`scene` AS `scene`, `fentaRio`.`updateTime` AS `updateTime`, `fentaRio`.`binUrl` AS `binUrl`, `fentaRio`.`iconUrl` AS `iconUrl`, `fentaRio`.`group` AS `group`, `fentaRio`.`sortId` AS `sortId`, `fentaRio`.`isNewFentaRio` AS `isNewFentaRio`, `fentaRio`.`isLocalModel` AS `isLocalModel`, `fentaRio`.`lastUpdateMills` AS `lastUpdateMills` FROM fentaRio";
    // The 0 is the number of bind arguments, since this query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizes the list to the row count up front. An empty table returns an empty list, not null.
      final List<CMAIToning> _result = new ArrayList<CMAIToning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpFentaRioId;
        // The id is read as an int to fit the CMAIToning constructor.
        _tmpFentaRioId = _cursor.getInt(0);
        final String _tmpFentaRioKey;
        _tmpFentaRioKey = _cursor.getString(1);
        final String _tmpParam;
        _tmpParam = _cursor.getString(2);
        final String _tmpName;
        _tmpName = _cursor.getString(3);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(4);
        final String _tmpScene;
        _tmpScene = _cursor.getString(5);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(6);
        final String _tmpBinUrl;
        _tmpBinUrl = _cursor.getString(7);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(8);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(9);
        final int _tmpSortId;
        _tmpSortId = _cursor.getInt(10);
        final boolean _tmpIsNewFentaRio;
        final int _tmp;
        _tmp = _cursor.getInt(11);
        // Any nonzero stored value reads as true. For example, a stored 2 gives true and 0 gives
        // false.
        _tmpIsNewFentaRio = _tmp != 0;
        final boolean _tmpIsLocalModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(12);
        _tmpIsLocalModel = _tmp_1 != 0;
        // The constructor takes thirteen values. lastUpdateMills is set through its setter
        // straight after, so an item only holds the stored time once that line has run.
        final CMAIToning _item = new CMAIToning(_tmpFentaRioId, _tmpFentaRioKey, _tmpParam, _tmpName, _tmpDesc, _tmpScene, _tmpUpdateTime, _tmpBinUrl, _tmpIconUrl, _tmpGroup, _tmpSortId, _tmpIsNewFentaRio, _tmpIsLocalModel);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(13);
        _item.setLastUpdateMills(_tmpLastUpdateMills);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws, so neither
      // is held past the call.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object listAllFentaRioSuspend(Continuation<? super List<? extends CMAIToning>> continuation) {
    // Same explicit column list as listAllFentaRio, so the positional reads inside the Callable
    // depend on this exact order.
    final String _sql = "SELECT `fentaRio`.`fentaRioId` AS `fentaRioId`, `fentaRio`.`ai_toning_key` AS `ai_toning_key`, `fentaRio`.`param` AS `param`, `fentaRio`.`name` AS `name`, `fentaRio`.`desc` AS `desc`, `fentaRio`.`scene` AS `scene`, `fentaRio`.`updateTime` AS `updateTime`, `fentaRio`.`binUrl` AS `binUrl`, `fentaRio`.`iconUrl` AS `iconUrl`, `fentaRio`.`group` AS `group`, `fentaRio`.`sortId` AS `sortId`, `fentaRio`.`isNewFentaRio` AS `isNewFentaRio`, `fentaRio`.`isLocalModel` AS `isLocalModel`, `fentaRio`.`lastUpdateMills` AS `lastUpdateMills` FROM fentaRio";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is handed to CoroutinesRoom together with the Callable, not to
    // DBUtil.query inside it.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read that does not need a transaction. The list is built and
    // returned inside the Callable, which resumes the continuation with it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CMAIToning>>() {
      @Override
      public List<CMAIToning> call() throws Exception {
        // This query runs inside the Callable, when CoroutinesRoom executes it, not when
        // listAllFentaRioSuspend is called. That is why the statement is released in the
        // Callable's finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CMAIToning> _result = new ArrayList<CMAIToning>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpFentaRioId;
            _tmpFentaRioId = _cursor.getInt(0);
            final String _tmpFentaRioKey;
            _tmpFentaRioKey = _cursor.getString(1);
            final String _tmpParam;
            _tmpParam = _cursor.getString(2);
            final String _tmpName;
            _tmpName = _cursor.getString(3);
            final String _tmpDesc;
            _tmpDesc = _cursor.getString(4);
            final String _tmpScene;
            _tmpScene = _cursor.getString(5);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(6);
            final String _tmpBinUrl;
            _tmpBinUrl = _cursor.getString(7);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(8);
            final String _tmpGroup;
            _tmpGroup = _cursor.getString(9);
            final int _tmpSortId;
            _tmpSortId = _cursor.getInt(10);
            final boolean _tmpIsNewFentaRio;
            final int _tmp;
            _tmp = _cursor.getInt(11);
            _tmpIsNewFentaRio = _tmp != 0;
            final boolean _tmpIsLocalModel;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(12);
            _tmpIsLocalModel = _tmp_1 != 0;
            final CMAIToning _item = new CMAIToning(_tmpFentaRioId, _tmpFentaRioKey, _tmpParam, _tmpName, _tmpDesc, _tmpScene, _tmpUpdateTime, _tmpBinUrl, _tmpIconUrl, _tmpGroup, _tmpSortId, _tmpIsNewFentaRio, _tmpIsLocalModel);
            final long _tmpLastUpdateMills;
            _tmpLastUpdateMills = _cursor.getLong(13);
            _item.setLastUpdateMills(_tmpLastUpdateMills);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<CMAIToning> listAllSortedFentaRio(int exceptSortId) {
    // Returns every row whose sortId differs from the argument, in ascending sortId. For example,
    // with stored sortIds 3, -1 and 1 and exceptSortId -1, the result holds the rows with 1 then
    // 3. The order of rows with equal sortId is not fixed by this query.
    final String _sql = "SELECT * FROM fentaRio WHERE sortId != ?  ORDER BY sortId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding; the comparison is unchanged.
    _statement.bindLong(_argIndex, exceptSortId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name once before the
      // loop. A missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfFentaRioId = CursorUtil.getColumnIndexOrThrow(_cursor, "fentaRioId");
      final int _cursorIndexOfFentaRioKey = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_toning_key");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfBinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "binUrl");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfIsNewFentaRio = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewFentaRio");
      final int _cursorIndexOfIsLocalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalModel");
      final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
      final List<CMAIToning> _result = new ArrayList<CMAIToning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CMAIToning _item;
        final int _tmpFentaRioId;
        _tmpFentaRioId = _cursor.getInt(_cursorIndexOfFentaRioId);
        final String _tmpFentaRioKey;
        _tmpFentaRioKey = _cursor.getString(_cursorIndexOfFentaRioKey);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpScene;
        _tmpScene = _cursor.getString(_cursorIndexOfScene);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpBinUrl;
        _tmpBinUrl = _cursor.getString(_cursorIndexOfBinUrl);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final int _tmpSortId;
        _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
        final boolean _tmpIsNewFentaRio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNewFentaRio);
        _tmpIsNewFentaRio = _tmp != 0;
        final boolean _tmpIsLocalModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalModel);
        _tmpIsLocalModel = _tmp_1 != 0;
        _item = new CMAIToning(_tmpFentaRioId,_tmpFentaRioKey,_tmpParam,_tmpName,_tmpDesc,_tmpScene,_tmpUpdateTime,_tmpBinUrl,_tmpIconUrl,_tmpGroup,_tmpSortId,_tmpIsNewFentaRio,_tmpIsLocalModel);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _item.setLastUpdateMills(_tmpLastUpdateMills);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CMAIToning select(String fentaRioKey) {
    // Exact, case-sensitive match on ai_toning_key under SQLite's default collation.
    final String _sql = "SELECT * FROM fentaRio WHERE ai_toning_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the key as text. The same key value is what the three keyed UPDATE statements match
    // on.
    _statement.bindString(_argIndex, fentaRioKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFentaRioId = CursorUtil.getColumnIndexOrThrow(_cursor, "fentaRioId");
      final int _cursorIndexOfFentaRioKey = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_toning_key");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfBinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "binUrl");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfIsNewFentaRio = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewFentaRio");
      final int _cursorIndexOfIsLocalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalModel");
      final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
      final CMAIToning _result;
      // Only the first row is mapped. If several rows share the key, which one comes first is not
      // fixed because the query has no ORDER BY. No rows gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpFentaRioId;
        _tmpFentaRioId = _cursor.getInt(_cursorIndexOfFentaRioId);
        final String _tmpFentaRioKey;
        _tmpFentaRioKey = _cursor.getString(_cursorIndexOfFentaRioKey);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpScene;
        _tmpScene = _cursor.getString(_cursorIndexOfScene);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpBinUrl;
        _tmpBinUrl = _cursor.getString(_cursorIndexOfBinUrl);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final int _tmpSortId;
        _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
        final boolean _tmpIsNewFentaRio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNewFentaRio);
        _tmpIsNewFentaRio = _tmp != 0;
        final boolean _tmpIsLocalModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalModel);
        _tmpIsLocalModel = _tmp_1 != 0;
        _result = new CMAIToning(_tmpFentaRioId,_tmpFentaRioKey,_tmpParam,_tmpName,_tmpDesc,_tmpScene,_tmpUpdateTime,_tmpBinUrl,_tmpIconUrl,_tmpGroup,_tmpSortId,_tmpIsNewFentaRio,_tmpIsLocalModel);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _result.setLastUpdateMills(_tmpLastUpdateMills);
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
  public CMAIToning selectByPhotoId(long photoId) {
    // The scalar subquery finds the key stored for the photo in photo_ai_toning, and the outer
    // query looks that key up in fentaRio. If the photo has no row there, the subquery yields
    // NULL, the equality matches nothing and the method returns null. If it has several rows,
    // SQLite uses the first the subquery produces.
    final String _sql = "SELECT * FROM fentaRio WHERE ai_toning_key = (SELECT photo_ai_toning.`key` FROM photo_ai_toning WHERE photo_ai_toning.photoId= ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, photoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFentaRioId = CursorUtil.getColumnIndexOrThrow(_cursor, "fentaRioId");
      final int _cursorIndexOfFentaRioKey = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_toning_key");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfBinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "binUrl");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfIsNewFentaRio = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewFentaRio");
      final int _cursorIndexOfIsLocalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalModel");
      final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
      final CMAIToning _result;
      // At most one item is built. A missing photo and a photo whose key has no fentaRio row both
      // end in null, so the caller cannot tell the two apart.
      if(_cursor.moveToFirst()) {
        final int _tmpFentaRioId;
        _tmpFentaRioId = _cursor.getInt(_cursorIndexOfFentaRioId);
        final String _tmpFentaRioKey;
        _tmpFentaRioKey = _cursor.getString(_cursorIndexOfFentaRioKey);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpScene;
        _tmpScene = _cursor.getString(_cursorIndexOfScene);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpBinUrl;
        _tmpBinUrl = _cursor.getString(_cursorIndexOfBinUrl);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final int _tmpSortId;
        _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
        final boolean _tmpIsNewFentaRio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNewFentaRio);
        _tmpIsNewFentaRio = _tmp != 0;
        final boolean _tmpIsLocalModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalModel);
        _tmpIsLocalModel = _tmp_1 != 0;
        _result = new CMAIToning(_tmpFentaRioId,_tmpFentaRioKey,_tmpParam,_tmpName,_tmpDesc,_tmpScene,_tmpUpdateTime,_tmpBinUrl,_tmpIconUrl,_tmpGroup,_tmpSortId,_tmpIsNewFentaRio,_tmpIsLocalModel);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _result.setLastUpdateMills(_tmpLastUpdateMills);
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
  public void updateAiFilter(String ai_toning_key, String name, String iconUrl, String binUrl,
      String updateTime, String scene, String desc, String param) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement. Release in the outer finally must follow every
    // acquire so the statement can be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAiFilter.acquire();
    int _argIndex = 1;
    // Values are bound before the transaction starts, in placeholder order, not in the order of
    // the method's parameters.
    _stmt.bindString(_argIndex, name);
    _argIndex = 2;
    _stmt.bindString(_argIndex, iconUrl);
    _argIndex = 3;
    _stmt.bindString(_argIndex, binUrl);
    _argIndex = 4;
    _stmt.bindString(_argIndex, updateTime);
    _argIndex = 5;
    _stmt.bindString(_argIndex, scene);
    _argIndex = 6;
    _stmt.bindString(_argIndex, desc);
    _argIndex = 7;
    _stmt.bindString(_argIndex, param);
    _argIndex = 8;
    _stmt.bindString(_argIndex, ai_toning_key);
    try {
      // The UPDATE runs in its own transaction. The count of changed rows from executeUpdateDelete
      // is dropped, so a key with no match returns normally.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Runs whether the update succeeded or threw, so a failed update does not keep the shared
      // statement borrowed.
      __preparedStmtOfUpdateAiFilter.release(_stmt);
    }
  }

  @Override
  public Object updateAiSortSync(final int sortId, final String fentaRioKey,
      Continuation<? super Unit> continuation) {
    // Takes the same transactional CoroutinesRoom path as insertIgnoreSuspend. The Callable runs
    // later on the dispatcher that CoroutinesRoom picks, so sortId and fentaRioKey are final to be
    // captured.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire, bind and release all happen inside the Callable, so the shared statement is
        // only held while the update actually runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAiSortSync.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sortId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, fentaRioKey);
        try {
          __db.beginTransaction();
          try {
            // Sets sortId on every row with the key. A key with no match is not reported, and Unit
            // is returned either way once the transaction commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateAiSortSync.release(_stmt);
        }
      }
    }, continuation);
  }

  // featureClicked is written straight into isNewFentaRio for every row with this key.
  @Override
  public void updateFentaRioNewState(boolean featureClicked, String fentaRioKey) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding. The outer finally releases it even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFentaRioNewState.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true is stored as 1 and false as 0 in isNewFentaRio.
    _tmp = featureClicked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindString(_argIndex, fentaRioKey);
    // The single UPDATE gets its own transaction. A key matching no row still commits and returns
    // normally.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFentaRioNewState.release(_stmt);
    }
  }

  // Lookup by fentaRioId. It returns null when no row has that id.
  @Override
  public CMAIToning select(int fentaRioId) {
    // Placeholder 1 is bound from the int argument, so only ids within int range can be looked up
    // here.
    final String _sql = "SELECT * FROM fentaRio WHERE fentaRioId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fentaRioId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name, as in select(String). The row mapping below matches
      // that method, including setting lastUpdateMills after construction.
      final int _cursorIndexOfFentaRioId = CursorUtil.getColumnIndexOrThrow(_cursor, "fentaRioId");
      final int _cursorIndexOfFentaRioKey = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_toning_key");
      final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfBinUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "binUrl");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfIsNewFentaRio = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewFentaRio");
      final int _cursorIndexOfIsLocalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalModel");
      final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
      final CMAIToning _result;
      // The id is the lookup column, so the first row is the only row this code maps.
      if(_cursor.moveToFirst()) {
        final int _tmpFentaRioId;
        _tmpFentaRioId = _cursor.getInt(_cursorIndexOfFentaRioId);
        final String _tmpFentaRioKey;
        _tmpFentaRioKey = _cursor.getString(_cursorIndexOfFentaRioKey);
        final String _tmpParam;
        _tmpParam = _cursor.getString(_cursorIndexOfParam);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpScene;
        _tmpScene = _cursor.getString(_cursorIndexOfScene);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        final String _tmpBinUrl;
        _tmpBinUrl = _cursor.getString(_cursorIndexOfBinUrl);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final int _tmpSortId;
        _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
        final boolean _tmpIsNewFentaRio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNewFentaRio);
        _tmpIsNewFentaRio = _tmp != 0;
        final boolean _tmpIsLocalModel;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalModel);
        _tmpIsLocalModel = _tmp_1 != 0;
        _result = new CMAIToning(_tmpFentaRioId,_tmpFentaRioKey,_tmpParam,_tmpName,_tmpDesc,_tmpScene,_tmpUpdateTime,_tmpBinUrl,_tmpIconUrl,_tmpGroup,_tmpSortId,_tmpIsNewFentaRio,_tmpIsLocalModel);
        final long _tmpLastUpdateMills;
        _tmpLastUpdateMills = _cursor.getLong(_cursorIndexOfLastUpdateMills);
        _result.setLastUpdateMills(_tmpLastUpdateMills);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
