/*
 * Maps rows of the orders table to and from CMOrder objects for the CMOrderDao interface. Writes
 * go through a 30-column INSERT OR REPLACE and five shared UPDATE or DELETE statements. Every
 * write follows one order: acquire a reusable statement, bind arguments, begin a transaction,
 * execute, mark it successful, end it, then release the statement. Blocking methods first assert
 * they are not inside a suspending transaction, while suspending methods hand a Callable to
 * CoroutinesRoom, and the Flow variant re-runs its query whenever the orders table changes. Reads
 * turn SQL NULLs into Java nulls column by column, decode the two 0/1 flag columns into Boolean,
 * and rebuild the creator from three flattened columns, so column names and bind positions must
 * stay in step between the writer and the three row readers.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import us.renbenix.pat360.basemodule.bean.CMOrder;
import us.renbenix.pat360.basemodule.bean.CMOrderBoClear;
import us.renbenix.pat360.basemodule.bean.OrderCreator;

/**
 * The suppression covers the whole class and only silences unchecked and deprecation warnings; it
 * changes no behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CMOrderDao_Impl implements CMOrderDao {
    // Database that owns every statement, cursor and transaction below; its transaction calls must
    // pair up, and the Flow in getOrdersFlow relies on its table invalidation tracking to know
    // when orders changed.
    private final RoomDatabase db;

    // Shared by insertOrder and insertOrderSuspend, so both entry points write byte-for-byte
    // identical rows; its SQL comes from createQuery and each CMOrder is bound by bind below.
    private final EntityInsertionAdapter<CMOrder> insertionAdapterOfCMOrder;

    // Each SharedSQLiteStatement holds one compiled statement that acquire hands out and release
    // takes back; every method that acquires one releases it in a finally block so the next caller
    // can reuse it instead of compiling a fresh copy.
    private final SharedSQLiteStatement preparedStmtOfUpdateOrderType;

    // Statement with no WHERE clause, so executing it removes every row of the orders table.
    private final SharedSQLiteStatement preparedStmtOfDeleteOrdersRecord;

    // Backs updateOrderState, which rewrites only the orderStat column of one order.
    private final SharedSQLiteStatement preparedStmtOfUpdateOrderState;

    // Backs updateRetoucherPermission; the flag is stored as an integer 1 or 0.
    private final SharedSQLiteStatement preparedStmtOfUpdateRetoucherPermission;

    // Backs updatePhotographerPermission, the twin of the retoucher statement for the
    // isPhotographer column.
    private final SharedSQLiteStatement preparedStmtOfUpdatePhotographerPermission;

    // Only builds the adapter and the five statements; nothing is compiled here, because each
    // createQuery runs when its statement is first acquired.
    public CMOrderDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        // The anonymous adapter supplies the INSERT text and the per-object binding; the library
        // calls bind once for each CMOrder it inserts.
        this.insertionAdapterOfCMOrder = new EntityInsertionAdapter<CMOrder>(__db) {
            @Override
            protected String createQuery() {
                // Lists 30 columns and 30 placeholders, and placeholder n receives the value bound
                // at index n in bind, so adding or reordering a column means changing both places
                // together. On a unique-constraint conflict SQLite deletes the old row and inserts
                // the new one, so every column is rewritten from the object, none are merged.
                return "INSERT OR REPLACE INTO `orders` (`orderId`,`uid`,`place`,`bookDate`,`orderStat`,`status`,`theme`,`mobile`,`nickname`,`createtime`,`note`,`raw`,`automaticUpload`,`type`,`orderBannerUrl`,`endTime`,`title`,`subtitle`,`fixFace`,`controlStatus`,`expireFormat`,`faceModel`,`faceYehua`,`faceExpireFormat`,`isPhotographer`,`isRetoucher`,`lastUpdateMills`,`creatorUid`,`creatorNickname`,`creatorAvatar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final CMOrder value) {
                // orderId is the only text column bound without a null branch, so a null id is not
                // turned into SQL NULL here the way the other text fields are.
                statement.bindString(1, value.getOrderId());
                // Each nullable field follows the same pattern: a null getter result binds SQL
                // NULL, anything else binds the value at its fixed position.
                if (value.getUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUid());
                }
                if (value.getPlace() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPlace());
                }
                if (value.getBookDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBookDate());
                }
                if (value.getOrderStat() == null) {
                    statement.bindNull(5);
                } else {
                    // Integer fields are unboxed through intValue and widened to long, since the
                    // statement only offers bindLong for integers; for example an orderStat of 4
                    // is stored as 4.
                    statement.bindLong(5, value.getOrderStat().intValue());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getStatus().intValue());
                }
                if (value.getTheme() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getTheme());
                }
                if (value.getMobile() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getMobile());
                }
                // The value from getUsername is written to the nickname column at position 9; the
                // readers map nickname back into the same constructor slot.
                if (value.getUsername() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUsername());
                }
                // createtime is a Long, bound directly, so bindLong unboxes it once the null
                // branch has been ruled out.
                if (value.getCreatetime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getCreatetime());
                }
                if (value.getNote() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getNote());
                }
                if (value.getRaw() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.getRaw().intValue());
                }
                if (value.getAutomaticUpload() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getAutomaticUpload().intValue());
                }
                if (value.getType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getType().intValue());
                }
                // getBanner feeds the orderBannerUrl column, whose name differs from the field;
                // the readers look up orderBannerUrl for the same slot.
                if (value.getBanner() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getBanner());
                }
                if (value.getEndTime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getEndTime());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getTitle());
                }
                if (value.getSubtitle() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getSubtitle());
                }
                if (value.getFixFace() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.getFixFace().intValue());
                }
                if (value.getControlStatus() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getControlStatus().intValue());
                }
                if (value.getExpireFormat() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getExpireFormat());
                }
                if (value.getFaceModel() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getFaceModel());
                }
                if (value.getFaceYehua() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getFaceYehua());
                }
                if (value.getFaceExpireFormat() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getFaceExpireFormat());
                }
                // Booleans are stored as integers with three states: true binds 1, false binds 0
                // and null binds SQL NULL, which the readers decode back into the same three
                // states.
                final Integer _tmp;
                if (value.isPhotographer() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isPhotographer() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, _tmp.intValue());
                }
                // Same three-state encoding as isPhotographer, written to position 26 for
                // isRetoucher.
                final Integer _tmp_1;
                if (value.isRetoucher() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.isRetoucher() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, _tmp_1.intValue());
                }
                // lastUpdateMills has no null branch and is always written as a long, so it cannot
                // be left NULL by this insert.
                statement.bindLong(27, value.getLastUpdateMills());
                // The creator object is flattened into three columns; a null creator writes three
                // NULLs, which the readers later treat as no creator at all.
                final OrderCreator _tmpCreator = value.getCreator();
                if (_tmpCreator != null) {
                    // When a creator is present its uid, nickname and avatar are bound with no
                    // null checks of their own, unlike the other text fields.
                    statement.bindString(28, _tmpCreator.getUid());
                    statement.bindString(29, _tmpCreator.getNickname());
                    statement.bindString(30, _tmpCreator.getAvatar());
                } else {
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                }
            }
        };
        // Placeholder 1 is the new type and placeholder 2 the order id, which is the reverse of
        // the updateOrderType parameter order.
        this.preparedStmtOfUpdateOrderType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE orders SET type = ? WHERE orderId = ?";
                return _query;
            }
        };
        // Holds the table-wide DELETE that deleteOrdersRecord executes.
        this.preparedStmtOfDeleteOrdersRecord = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders";
                return _query;
            }
        };
        // Placeholder 1 is the new orderStat value and placeholder 2 the id of the row to change.
        this.preparedStmtOfUpdateOrderState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update orders set orderStat = ? where orderId = ?";
                return _query;
            }
        };
        // Placeholder 1 receives 1 or 0 for the flag and placeholder 2 the order id.
        this.preparedStmtOfUpdateRetoucherPermission = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update orders set isRetoucher = ? where orderId = ?";
                return _query;
            }
        };
        // Mirrors the retoucher statement, with isPhotographer as the column written.
        this.preparedStmtOfUpdatePhotographerPermission = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update orders set isPhotographer = ? where orderId = ?";
                return _query;
            }
        };
    }

    // Suspending form of insertOrder: the work runs inside CoroutinesRoom.execute and the
    // continuation resumes with Unit once the transaction ends, or with the exception if the
    // insert failed.
    @Override
    public Object insertOrderSuspend(final List<CMOrder> orderList,
            final Continuation<? super Unit> $completion) {
        // The true argument marks the block as transactional, so Room runs it on its transaction
        // executor rather than on the caller's thread.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction wraps the whole list, so the batch is all or nothing: with three
                // orders where the third fails, endTransaction runs without the success mark and
                // none of the three rows stay.
                db.beginTransaction();
                try {
                    // The adapter binds and executes its statement once for each element; an empty
                    // list opens and commits a transaction that writes nothing.
                    insertionAdapterOfCMOrder.insert(orderList);
                    db.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin unit value the suspending signature expects as
                    // its result.
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    // Blocking twin of insertOrderSuspend that runs on the calling thread, with the same
    // all-or-nothing transaction over the list named car.
    @Override
    public void insertOrder(final List<CMOrder> car) {
        // Throws if the call is made from inside a transaction opened by a suspending method, so
        // blocking and suspending transactions are never mixed on one connection.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfCMOrder.insert(car);
            // Marking success before endTransaction is what makes the writes commit; an exception
            // thrown earlier skips this line and endTransaction then rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Sets orderStat for one order from a coroutine; the state and id are captured by the Callable
    // and bound each time it runs.
    @Override
    public Object updateOrderState(final int state, final String mOrderId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction opens; the inner
                // finally ends the transaction and the outer one returns the statement, in that
                // order.
                final SupportSQLiteStatement _stmt = preparedStmtOfUpdateOrderState.acquire();
                _stmt.bindLong(1, state);
                _stmt.bindString(2, mOrderId);
                try {
                    db.beginTransaction();
                    try {
                        // The affected-row count is discarded, so an id that matches no row
                        // changes nothing and raises no error.
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // Release runs even when the update throws, otherwise the shared statement
                    // would stay locked and later callers would compile a new one each time.
                    preparedStmtOfUpdateOrderState.release(_stmt);
                }
            }
        }, $completion);
    }

    // Empties the orders table on the calling thread inside a single transaction.
    @Override
    public void deleteOrdersRecord() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteOrdersRecord.acquire();
        try {
            db.beginTransaction();
            try {
                // With no WHERE clause this deletes every row; a table that is already empty is
                // not an error.
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            preparedStmtOfDeleteOrdersRecord.release(_stmt);
        }
    }

    // Example: updateOrderType("A1", 3) binds 3 at position 1 and "A1" at position 2, running
    // UPDATE orders SET type = 3 WHERE orderId = 'A1'.
    @Override
    public void updateOrderType(final String orderId, final int type) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateOrderType.acquire();
        _stmt.bindLong(1, type);
        _stmt.bindString(2, orderId);
        try {
            db.beginTransaction();
            try {
                // Like the other updates, zero matched rows is not reported; the method returns
                // normally either way.
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            preparedStmtOfUpdateOrderType.release(_stmt);
        }
    }

    // Suspending update of one order's isRetoucher flag, built the same way as updateOrderState.
    @Override
    public Object updateRetoucherPermission(final boolean isRetoucher, final String mOrderId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = preparedStmtOfUpdateRetoucherPermission.acquire();
                int _argIndex = 1;
                // The primitive boolean is encoded as 1 for true and 0 for false, the same
                // encoding the insert adapter uses, so the readers decode it consistently.
                _stmt.bindLong(_argIndex, isRetoucher ? 1L : 0L);
                _argIndex = 2;
                _stmt.bindString(_argIndex, mOrderId);
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    preparedStmtOfUpdateRetoucherPermission.release(_stmt);
                }
            }
        }, $completion);
    }

    // Suspending update of one order's isPhotographer flag; the flag reaches the column as 1 or 0.
    @Override
    public Object updatePhotographerPermission(final boolean isPhotographer,
            final String mOrderId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = preparedStmtOfUpdatePhotographerPermission.acquire();
                int _argIndex = 1;
                // Example: isPhotographer false with id "B2" runs update orders set isPhotographer
                // = 0 where orderId = 'B2'.
                _stmt.bindLong(_argIndex, isPhotographer ? 1L : 0L);
                _argIndex = 2;
                _stmt.bindString(_argIndex, mOrderId);
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    preparedStmtOfUpdatePhotographerPermission.release(_stmt);
                }
            }
        }, $completion);
    }

    // Blocking read of three columns from every row into lightweight CMOrderBoClear objects, in
    // whatever order SQLite returns them since the query has no ORDER BY.
    @Override
    public List<CMOrderBoClear> listBoClear() {
        // Values are read by position, 0 for orderId, 1 for orderStat and 2 for theme, so this
        // column list and the getters below must change together.
        final String _sql = "SELECT `orderId`, `orderStat`, `theme` FROM orders";
        // A pooled query object with zero arguments; it goes back to the pool through release in
        // the finally block together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            final List<CMOrderBoClear> _result = new ArrayList<CMOrderBoClear>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CMOrderBoClear _item;
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(0);
                final int _tmpOrderStat;
                // orderStat is read into a primitive int here with no isNull check, unlike the
                // nullable Integer the full-row readers use for the same column.
                _tmpOrderStat = _cursor.getInt(1);
                final String _tmpTheme;
                _tmpTheme = _cursor.getString(2);
                _item = new CMOrderBoClear(_tmpOrderId,_tmpOrderStat,_tmpTheme);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking read of every full row whose orderStat appears in the given list of values.
    @Override
    public List<CMOrder> listValidForUpload(final List<Integer> list) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list gets one placeholder per element: for a list of 1 and 3 the text becomes
        // SELECT * FROM orders WHERE orderStat IN (?,?) with 1 and 3 bound at positions 1 and 2.
        _stringBuilder.append("SELECT * FROM orders WHERE orderStat IN (");
        final int _inputSize = list.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size; an empty list produces IN () and zero
        // arguments, which SQLite evaluates as false, so no rows come back.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : list) {
            // bindLong unboxes each element, so the list may not contain null; positions start at
            // 1 and advance once per element.
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are resolved once before the loop; getColumnIndexOrThrow throws if
            // a column is absent, which a SELECT * on this table does not cause while the table
            // has all 30 columns.
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
            final int _cursorIndexOfBookDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookDate");
            final int _cursorIndexOfOrderStat = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStat");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            // The nickname column feeds the username slot of the constructor, matching how the
            // adapter writes getUsername into nickname.
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfCreatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "createtime");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "raw");
            final int _cursorIndexOfAutomaticUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "automaticUpload");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBannerUrl");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfFixFace = CursorUtil.getColumnIndexOrThrow(_cursor, "fixFace");
            final int _cursorIndexOfControlStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "controlStatus");
            final int _cursorIndexOfExpireFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "expireFormat");
            final int _cursorIndexOfFaceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "faceModel");
            final int _cursorIndexOfFaceYehua = CursorUtil.getColumnIndexOrThrow(_cursor, "faceYehua");
            final int _cursorIndexOfFaceExpireFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "faceExpireFormat");
            final int _cursorIndexOfIsPhotographer = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhotographer");
            final int _cursorIndexOfIsRetoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "isRetoucher");
            final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
            final int _cursorIndexOfCreatorUid = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUid");
            final int _cursorIndexOfCreatorNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorNickname");
            final int _cursorIndexOfCreatorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorAvatar");
            // Presized to the row count, and empty rather than null when nothing matches.
            final List<CMOrder> _result = new ArrayList<CMOrder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CMOrder _item_1;
                final String _tmpOrderId;
                // orderId is read without an isNull check, unlike the nullable columns that
                // follow.
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                final String _tmpUid;
                // Each nullable column is checked with isNull first so that SQL NULL becomes a
                // Java null instead of a default 0 or empty value.
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpPlace;
                if (_cursor.isNull(_cursorIndexOfPlace)) {
                    _tmpPlace = null;
                } else {
                    _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
                }
                final String _tmpBookDate;
                if (_cursor.isNull(_cursorIndexOfBookDate)) {
                    _tmpBookDate = null;
                } else {
                    _tmpBookDate = _cursor.getString(_cursorIndexOfBookDate);
                }
                final Integer _tmpOrderStat;
                if (_cursor.isNull(_cursorIndexOfOrderStat)) {
                    _tmpOrderStat = null;
                } else {
                    _tmpOrderStat = _cursor.getInt(_cursorIndexOfOrderStat);
                }
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final String _tmpTheme;
                if (_cursor.isNull(_cursorIndexOfTheme)) {
                    _tmpTheme = null;
                } else {
                    _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
                }
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                // createtime is kept as a nullable Long, mirroring the Long the adapter binds.
                final Long _tmpCreatetime;
                if (_cursor.isNull(_cursorIndexOfCreatetime)) {
                    _tmpCreatetime = null;
                } else {
                    _tmpCreatetime = _cursor.getLong(_cursorIndexOfCreatetime);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final Integer _tmpRaw;
                if (_cursor.isNull(_cursorIndexOfRaw)) {
                    _tmpRaw = null;
                } else {
                    _tmpRaw = _cursor.getInt(_cursorIndexOfRaw);
                }
                final Integer _tmpAutomaticUpload;
                if (_cursor.isNull(_cursorIndexOfAutomaticUpload)) {
                    _tmpAutomaticUpload = null;
                } else {
                    _tmpAutomaticUpload = _cursor.getInt(_cursorIndexOfAutomaticUpload);
                }
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                final String _tmpBanner;
                if (_cursor.isNull(_cursorIndexOfBanner)) {
                    _tmpBanner = null;
                } else {
                    _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
                }
                final String _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpSubtitle;
                if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                    _tmpSubtitle = null;
                } else {
                    _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                }
                final Integer _tmpFixFace;
                if (_cursor.isNull(_cursorIndexOfFixFace)) {
                    _tmpFixFace = null;
                } else {
                    _tmpFixFace = _cursor.getInt(_cursorIndexOfFixFace);
                }
                final Integer _tmpControlStatus;
                if (_cursor.isNull(_cursorIndexOfControlStatus)) {
                    _tmpControlStatus = null;
                } else {
                    _tmpControlStatus = _cursor.getInt(_cursorIndexOfControlStatus);
                }
                final String _tmpExpireFormat;
                if (_cursor.isNull(_cursorIndexOfExpireFormat)) {
                    _tmpExpireFormat = null;
                } else {
                    _tmpExpireFormat = _cursor.getString(_cursorIndexOfExpireFormat);
                }
                final String _tmpFaceModel;
                if (_cursor.isNull(_cursorIndexOfFaceModel)) {
                    _tmpFaceModel = null;
                } else {
                    _tmpFaceModel = _cursor.getString(_cursorIndexOfFaceModel);
                }
                final String _tmpFaceYehua;
                if (_cursor.isNull(_cursorIndexOfFaceYehua)) {
                    _tmpFaceYehua = null;
                } else {
                    _tmpFaceYehua = _cursor.getString(_cursorIndexOfFaceYehua);
                }
                final String _tmpFaceExpireFormat;
                if (_cursor.isNull(_cursorIndexOfFaceExpireFormat)) {
                    _tmpFaceExpireFormat = null;
                } else {
                    _tmpFaceExpireFormat = _cursor.getString(_cursorIndexOfFaceExpireFormat);
                }
                // The flag is read as an Integer first so NULL survives, then any non-zero value
                // decodes to true: 1 gives true, 0 gives false, NULL gives null.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsPhotographer)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsPhotographer);
                }
                final Boolean _tmpIsPhotographer;
                if (_tmp == null) {
                    _tmpIsPhotographer = null;
                } else {
                    _tmpIsPhotographer = _tmp != 0;
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsRetoucher)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRetoucher);
                }
                final Boolean _tmpIsRetoucher;
                if (_tmp_1 == null) {
                    _tmpIsRetoucher = null;
                } else {
                    _tmpIsRetoucher = _tmp_1 != 0;
                }
                final OrderCreator _tmpCreator;
                // A creator is rebuilt when at least one of its three columns is non-NULL; only
                // when all three are NULL, as written by the adapter for a null creator, does the
                // order get a null creator. Example: uid "u1" with nickname and avatar NULL still
                // produces a creator.
                if (!(_cursor.isNull(_cursorIndexOfCreatorUid) && _cursor.isNull(_cursorIndexOfCreatorNickname) && _cursor.isNull(_cursorIndexOfCreatorAvatar))) {
                    final String _tmpUid_1;
                    _tmpUid_1 = _cursor.getString(_cursorIndexOfCreatorUid);
                    final String _tmpNickname;
                    _tmpNickname = _cursor.getString(_cursorIndexOfCreatorNickname);
                    final String _tmpAvatar;
                    _tmpAvatar = _cursor.getString(_cursorIndexOfCreatorAvatar);
                    _tmpCreator = new OrderCreator(_tmpUid_1,_tmpNickname,_tmpAvatar);
                } else {
                    _tmpCreator = null;
                }
                // The constructor takes the creator before the two flags, an order that differs
                // from the column order, and it has no lastUpdateMills parameter.
                _item_1 = new CMOrder(_tmpOrderId,_tmpUid,_tmpPlace,_tmpBookDate,_tmpOrderStat,_tmpStatus,_tmpTheme,_tmpMobile,_tmpUsername,_tmpCreatetime,_tmpNote,_tmpRaw,_tmpAutomaticUpload,_tmpType,_tmpBanner,_tmpEndTime,_tmpTitle,_tmpSubtitle,_tmpFixFace,_tmpControlStatus,_tmpExpireFormat,_tmpFaceModel,_tmpFaceYehua,_tmpFaceExpireFormat,_tmpCreator,_tmpIsPhotographer,_tmpIsRetoucher);
                // lastUpdateMills is applied through its setter after construction because the
                // constructor does not accept it.
                _item_1.setLastUpdateMills(_cursor.getLong(_cursorIndexOfLastUpdateMills));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking lookup of one order by id; it returns null when no row matches.
    @Override
    public CMOrder select(final String mOrderId) {
        // One bound argument, the id, at position 1.
        final String _sql = "SELECT * FROM orders WHERE orderId= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, mOrderId);
        // Asserted after binding and before the query runs, so a call from inside a suspending
        // transaction fails before any cursor is opened.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
            final int _cursorIndexOfBookDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bookDate");
            final int _cursorIndexOfOrderStat = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStat");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfCreatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "createtime");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "raw");
            final int _cursorIndexOfAutomaticUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "automaticUpload");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBannerUrl");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfFixFace = CursorUtil.getColumnIndexOrThrow(_cursor, "fixFace");
            final int _cursorIndexOfControlStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "controlStatus");
            final int _cursorIndexOfExpireFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "expireFormat");
            final int _cursorIndexOfFaceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "faceModel");
            final int _cursorIndexOfFaceYehua = CursorUtil.getColumnIndexOrThrow(_cursor, "faceYehua");
            final int _cursorIndexOfFaceExpireFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "faceExpireFormat");
            final int _cursorIndexOfIsPhotographer = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhotographer");
            final int _cursorIndexOfIsRetoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "isRetoucher");
            final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMills");
            final int _cursorIndexOfCreatorUid = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUid");
            final int _cursorIndexOfCreatorNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorNickname");
            final int _cursorIndexOfCreatorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorAvatar");
            final CMOrder _result;
            // Only the first row is used; moveToFirst returning false on an empty result selects
            // the null branch below.
            if (_cursor.moveToFirst()) {
                final String _tmpOrderId;
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpPlace;
                if (_cursor.isNull(_cursorIndexOfPlace)) {
                    _tmpPlace = null;
                } else {
                    _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
                }
                final String _tmpBookDate;
                if (_cursor.isNull(_cursorIndexOfBookDate)) {
                    _tmpBookDate = null;
                } else {
                    _tmpBookDate = _cursor.getString(_cursorIndexOfBookDate);
                }
                final Integer _tmpOrderStat;
                if (_cursor.isNull(_cursorIndexOfOrderStat)) {
                    _tmpOrderStat = null;
                } else {
                    _tmpOrderStat = _cursor.getInt(_cursorIndexOfOrderStat);
                }
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final String _tmpTheme;
                if (_cursor.isNull(_cursorIndexOfTheme)) {
                    _tmpTheme = null;
                } else {
                    _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
                }
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final Long _tmpCreatetime;
                if (_cursor.isNull(_cursorIndexOfCreatetime)) {
                    _tmpCreatetime = null;
                } else {
                    _tmpCreatetime = _cursor.getLong(_cursorIndexOfCreatetime);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final Integer _tmpRaw;
                if (_cursor.isNull(_cursorIndexOfRaw)) {
                    _tmpRaw = null;
                } else {
                    _tmpRaw = _cursor.getInt(_cursorIndexOfRaw);
                }
                final Integer _tmpAutomaticUpload;
                if (_cursor.isNull(_cursorIndexOfAutomaticUpload)) {
                    _tmpAutomaticUpload = null;
                } else {
                    _tmpAutomaticUpload = _cursor.getInt(_cursorIndexOfAutomaticUpload);
                }
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                final String _tmpBanner;
                if (_cursor.isNull(_cursorIndexOfBanner)) {
                    _tmpBanner = null;
                } else {
                    _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
                }
                final String _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpSubtitle;
                if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                    _tmpSubtitle = null;
                } else {
                    _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                }
                final Integer _tmpFixFace;
                if (_cursor.isNull(_cursorIndexOfFixFace)) {
                    _tmpFixFace = null;
                } else {
                    _tmpFixFace = _cursor.getInt(_cursorIndexOfFixFace);
                }
                final Integer _tmpControlStatus;
                if (_cursor.isNull(_cursorIndexOfControlStatus)) {
                    _tmpControlStatus = null;
                } else {
                    _tmpControlStatus = _cursor.getInt(_cursorIndexOfControlStatus);
                }
                final String _tmpExpireFormat;
                if (_cursor.isNull(_cursorIndexOfExpireFormat)) {
                    _tmpExpireFormat = null;
                } else {
                    _tmpExpireFormat = _cursor.getString(_cursorIndexOfExpireFormat);
                }
                final String _tmpFaceModel;
                if (_cursor.isNull(_cursorIndexOfFaceModel)) {
                    _tmpFaceModel = null;
                } else {
                    _tmpFaceModel = _cursor.getString(_cursorIndexOfFaceModel);
                }
                final String _tmpFaceYehua;
                if (_cursor.isNull(_cursorIndexOfFaceYehua)) {
                    _tmpFaceYehua = null;
                } else {
                    _tmpFaceYehua = _cursor.getString(_cursorIndexOfFaceYehua);
                }
                final String _tmpFaceExpireFormat;
                if (_cursor.isNull(_cursorIndexOfFaceExpireFormat)) {
                    _tmpFaceExpireFormat = null;
                } else {
                    _tmpFaceExpireFormat = _cursor.getString(_cursorIndexOfFaceExpireFormat);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsPhotographer)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsPhotographer);
                }
                final Boolean _tmpIsPhotographer;
                if (_tmp == null) {
                    _tmpIsPhotographer = null;
                } else {
                    _tmpIsPhotographer = _tmp != 0;
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsRetoucher)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRetoucher);
                }
                final Boolean _tmpIsRetoucher;
                if (_tmp_1 == null) {
                    _tmpIsRetoucher = null;
                } else {
                    _tmpIsRetoucher = _tmp_1 != 0;
                }
                final OrderCreator _tmpCreator;
                if (!(_cursor.isNull(_cursorIndexOfCreatorUid) && _cursor.isNull(_cursorIndexOfCreatorNickname) && _cursor.isNull(_cursorIndexOfCreatorAvatar))) {
                    final String _tmpUid_1;
                    _tmpUid_1 = _cursor.getString(_cursorIndexOfCreatorUid);
                    final String _tmpNickname;
                    _tmpNickname = _cursor.getString(_cursorIndexOfCreatorNickname);
                    final String _tmpAvatar;
                    _tmpAvatar = _cursor.getString(_cursorIndexOfCreatorAvatar);
                    _tmpCreator = new OrderCreator(_tmpUid_1,_tmpNickname,_tmpAvatar);
                } else {
                    _tmpCreator = null;
                }
                _result = new CMOrder(_tmpOrderId,_tmpUid,_tmpPlace,_tmpBookDate,_tmpOrderStat,_tmpStatus,_tmpTheme,_tmpMobile,_tmpUsername,_tmpCreatetime,_tmpNote,_tmpRaw,_tmpAutomaticUpload,_tmpType,_tmpBanner,_tmpEndTime,_tmpTitle,_tmpSubtitle,_tmpFixFace,_tmpControlStatus,_tmpExpireFormat,_tmpFaceModel,_tmpFaceYehua,_tmpFaceExpireFormat,_tmpCreator,_tmpIsPhotographer,_tmpIsRetoucher);
                // As in the list reader, lastUpdateMills is set after construction because the
                // constructor has no slot for it.
                _result.setLastUpdateMills(_cursor.getLong(_cursorIndexOfLastUpdateMills));
            } else {
                // No matching row yields null rather than an exception, so callers must check the
                // result.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Observable read driven by a caller-built query, so the selected columns and filter are up to
    // the caller and rows go through convertCursorToOrder, which tolerates missing columns.
    @Override
    public Flow<List<CMOrder>> getOrdersFlow(final SupportSQLiteQuery query) {
        // The flow runs the query when collected and again each time the orders table is
        // invalidated by a write through this database; the false flag means no transaction wraps
        // each run, and a query touching other tables still re-runs only on orders changes.
        return CoroutinesRoom.createFlow(db, false, new String[] {"orders"}, new Callable<List<CMOrder>>() {
            @Override
            public List<CMOrder> call() throws Exception {
                // The caller's query object is executed on every re-run, and only the cursor is
                // closed afterwards.
                final Cursor _cursor = DBUtil.query(db, query, false, null);
                try {
                    final List<CMOrder> _result = new ArrayList<CMOrder>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column positions are resolved again for every row, since
                        // convertCursorToOrder looks them up on each call.
                        _result.add(convertCursorToOrder(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // One-shot suspending counterpart of getOrdersFlow that returns a single list and does not
    // observe later changes.
    @Override
    public Object getOrders(final SupportSQLiteQuery query, final Continuation<? super List<CMOrder>> $completion) {
        // The cancellation signal is handed to CoroutinesRoom.execute alongside the callable.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means the read runs without opening a transaction.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CMOrder>>() {
            @Override
            public List<CMOrder> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, query, false, null);
                try {
                    // Presized to the row count; a query matching nothing returns an empty list.
                    final List<CMOrder> _result = new ArrayList<CMOrder>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(convertCursorToOrder(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }, $completion);
    }

    // Blocking lookup of the theme value for one order id.
    @Override
    public String selectName(final String mOrderId) {
        final String _sql = "SELECT theme FROM orders WHERE orderId= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, mOrderId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // Position 0 is the only column the query selects; with several matching rows only
                // the first is read.
                _result = _cursor.getString(0);
            } else {
                // No matching row returns null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because no type converters are involved: booleans are encoded inline
    // as 0 or 1 and the creator is split into three plain columns.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Raw queries may leave out columns, so every index is checked against -1.
    private CMOrder convertCursorToOrder(final Cursor _cursor) {
        // getColumnIndex returns -1 for a column the caller's query did not select, and that -1
        // drives every branch below.
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(_cursor, "orderId");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
        final int _cursorIndexOfPlace = CursorUtil.getColumnIndex(_cursor, "place");
        final int _cursorIndexOfBookDate = CursorUtil.getColumnIndex(_cursor, "bookDate");
        final int _cursorIndexOfOrderStat = CursorUtil.getColumnIndex(_cursor, "orderStat");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
        final int _cursorIndexOfTheme = CursorUtil.getColumnIndex(_cursor, "theme");
        final int _cursorIndexOfMobile = CursorUtil.getColumnIndex(_cursor, "mobile");
        final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "nickname");
        final int _cursorIndexOfCreatetime = CursorUtil.getColumnIndex(_cursor, "createtime");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
        final int _cursorIndexOfRaw = CursorUtil.getColumnIndex(_cursor, "raw");
        final int _cursorIndexOfAutomaticUpload = CursorUtil.getColumnIndex(_cursor, "automaticUpload");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
        final int _cursorIndexOfBanner = CursorUtil.getColumnIndex(_cursor, "orderBannerUrl");
        final int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(_cursor, "endTime");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(_cursor, "subtitle");
        final int _cursorIndexOfFixFace = CursorUtil.getColumnIndex(_cursor, "fixFace");
        final int _cursorIndexOfControlStatus = CursorUtil.getColumnIndex(_cursor, "controlStatus");
        final int _cursorIndexOfExpireFormat = CursorUtil.getColumnIndex(_cursor, "expireFormat");
        final int _cursorIndexOfFaceModel = CursorUtil.getColumnIndex(_cursor, "faceModel");
        final int _cursorIndexOfFaceYehua = CursorUtil.getColumnIndex(_cursor, "faceYehua");
        final int _cursorIndexOfFaceExpireFormat = CursorUtil.getColumnIndex(_cursor, "faceExpireFormat");
        final int _cursorIndexOfIsPhotographer = CursorUtil.getColumnIndex(_cursor, "isPhotographer");
        final int _cursorIndexOfIsRetoucher = CursorUtil.getColumnIndex(_cursor, "isRetoucher");
        final int _cursorIndexOfLastUpdateMills = CursorUtil.getColumnIndex(_cursor, "lastUpdateMills");
        final int _cursorIndexOfCreatorUid = CursorUtil.getColumnIndex(_cursor, "creatorUid");
        final int _cursorIndexOfCreatorNickname = CursorUtil.getColumnIndex(_cursor, "creatorNickname");
        final int _cursorIndexOfCreatorAvatar = CursorUtil.getColumnIndex(_cursor, "creatorAvatar");
        final String _tmpOrderId;
        // Unlike the fixed readers, a missing orderId column gives a null id instead of an
        // exception.
        if (_cursorIndexOfOrderId == -1) {
            _tmpOrderId = null;
        } else {
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpUid;
        // Two checks per column: an absent column and a present but NULL column both end up as
        // null, so callers cannot tell the two cases apart from the object.
        if (_cursorIndexOfUid != -1) {
            if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
            } else {
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
        } else {
            _tmpUid = null;
        }
        final String _tmpPlace;
        if (_cursorIndexOfPlace != -1) {
            if (_cursor.isNull(_cursorIndexOfPlace)) {
                _tmpPlace = null;
            } else {
                _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
        } else {
            _tmpPlace = null;
        }
        final String _tmpBookDate;
        if (_cursorIndexOfBookDate != -1) {
            if (_cursor.isNull(_cursorIndexOfBookDate)) {
                _tmpBookDate = null;
            } else {
                _tmpBookDate = _cursor.getString(_cursorIndexOfBookDate);
            }
        } else {
            _tmpBookDate = null;
        }
        final Integer _tmpOrderStat;
        if (_cursorIndexOfOrderStat != -1) {
            if (_cursor.isNull(_cursorIndexOfOrderStat)) {
                _tmpOrderStat = null;
            } else {
                _tmpOrderStat = _cursor.getInt(_cursorIndexOfOrderStat);
            }
        } else {
            _tmpOrderStat = null;
        }
        final Integer _tmpStatus;
        if (_cursorIndexOfStatus != -1) {
            if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
            } else {
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
        } else {
            _tmpStatus = null;
        }
        final String _tmpTheme;
        if (_cursorIndexOfTheme != -1) {
            if (_cursor.isNull(_cursorIndexOfTheme)) {
                _tmpTheme = null;
            } else {
                _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
        } else {
            _tmpTheme = null;
        }
        final String _tmpMobile;
        if (_cursorIndexOfMobile != -1) {
            if (_cursor.isNull(_cursorIndexOfMobile)) {
                _tmpMobile = null;
            } else {
                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
        } else {
            _tmpMobile = null;
        }
        final String _tmpUsername;
        if (_cursorIndexOfUsername != -1) {
            if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
            } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
        } else {
            _tmpUsername = null;
        }
        // createtime keeps the same nullable Long handling as the other readers, guarded by the
        // presence check.
        final Long _tmpCreatetime;
        if (_cursorIndexOfCreatetime != -1) {
            if (_cursor.isNull(_cursorIndexOfCreatetime)) {
                _tmpCreatetime = null;
            } else {
                _tmpCreatetime = _cursor.getLong(_cursorIndexOfCreatetime);
            }
        } else {
            _tmpCreatetime = null;
        }
        final String _tmpNote;
        if (_cursorIndexOfNote != -1) {
            if (_cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null;
            } else {
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
        } else {
            _tmpNote = null;
        }
        final Integer _tmpRaw;
        if (_cursorIndexOfRaw != -1) {
            if (_cursor.isNull(_cursorIndexOfRaw)) {
                _tmpRaw = null;
            } else {
                _tmpRaw = _cursor.getInt(_cursorIndexOfRaw);
            }
        } else {
            _tmpRaw = null;
        }
        final Integer _tmpAutomaticUpload;
        if (_cursorIndexOfAutomaticUpload != -1) {
            if (_cursor.isNull(_cursorIndexOfAutomaticUpload)) {
                _tmpAutomaticUpload = null;
            } else {
                _tmpAutomaticUpload = _cursor.getInt(_cursorIndexOfAutomaticUpload);
            }
        } else {
            _tmpAutomaticUpload = null;
        }
        final Integer _tmpType;
        if (_cursorIndexOfType != -1) {
            if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
            } else {
                _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
        } else {
            _tmpType = null;
        }
        final String _tmpBanner;
        if (_cursorIndexOfBanner != -1) {
            if (_cursor.isNull(_cursorIndexOfBanner)) {
                _tmpBanner = null;
            } else {
                _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
        } else {
            _tmpBanner = null;
        }
        final String _tmpEndTime;
        if (_cursorIndexOfEndTime != -1) {
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
            } else {
                _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
        } else {
            _tmpEndTime = null;
        }
        final String _tmpTitle;
        if (_cursorIndexOfTitle != -1) {
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
        } else {
            _tmpTitle = null;
        }
        final String _tmpSubtitle;
        if (_cursorIndexOfSubtitle != -1) {
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                _tmpSubtitle = null;
            } else {
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
        } else {
            _tmpSubtitle = null;
        }
        final Integer _tmpFixFace;
        if (_cursorIndexOfFixFace != -1) {
            if (_cursor.isNull(_cursorIndexOfFixFace)) {
                _tmpFixFace = null;
            } else {
                _tmpFixFace = _cursor.getInt(_cursorIndexOfFixFace);
            }
        } else {
            _tmpFixFace = null;
        }
        final Integer _tmpControlStatus;
        if (_cursorIndexOfControlStatus != -1) {
            if (_cursor.isNull(_cursorIndexOfControlStatus)) {
                _tmpControlStatus = null;
            } else {
                _tmpControlStatus = _cursor.getInt(_cursorIndexOfControlStatus);
            }
        } else {
            _tmpControlStatus = null;
        }
        final String _tmpExpireFormat;
        if (_cursorIndexOfExpireFormat != -1) {
            if (_cursor.isNull(_cursorIndexOfExpireFormat)) {
                _tmpExpireFormat = null;
            } else {
                _tmpExpireFormat = _cursor.getString(_cursorIndexOfExpireFormat);
            }
        } else {
            _tmpExpireFormat = null;
        }
        final String _tmpFaceModel;
        if (_cursorIndexOfFaceModel != -1) {
            if (_cursor.isNull(_cursorIndexOfFaceModel)) {
                _tmpFaceModel = null;
            } else {
                _tmpFaceModel = _cursor.getString(_cursorIndexOfFaceModel);
            }
        } else {
            _tmpFaceModel = null;
        }
        final String _tmpFaceYehua;
        if (_cursorIndexOfFaceYehua != -1) {
            if (_cursor.isNull(_cursorIndexOfFaceYehua)) {
                _tmpFaceYehua = null;
            } else {
                _tmpFaceYehua = _cursor.getString(_cursorIndexOfFaceYehua);
            }
        } else {
            _tmpFaceYehua = null;
        }
        final String _tmpFaceExpireFormat;
        if (_cursorIndexOfFaceExpireFormat != -1) {
            if (_cursor.isNull(_cursorIndexOfFaceExpireFormat)) {
                _tmpFaceExpireFormat = null;
            } else {
                _tmpFaceExpireFormat = _cursor.getString(_cursorIndexOfFaceExpireFormat);
            }
        } else {
            _tmpFaceExpireFormat = null;
        }
        // The flag is decoded only when the column was selected; non-zero gives true, zero false,
        // and both NULL and an absent column give null.
        final Boolean _tmpIsPhotographer;
        if (_cursorIndexOfIsPhotographer != -1) {
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPhotographer)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsPhotographer);
            }
            if (_tmp == null) {
                _tmpIsPhotographer = null;
            } else {
                _tmpIsPhotographer = _tmp != 0;
            }
        } else {
            _tmpIsPhotographer = null;
        }
        final Boolean _tmpIsRetoucher;
        if (_cursorIndexOfIsRetoucher != -1) {
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsRetoucher)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRetoucher);
            }
            if (_tmp_1 == null) {
                _tmpIsRetoucher = null;
            } else {
                _tmpIsRetoucher = _tmp_1 != 0;
            }
        } else {
            _tmpIsRetoucher = null;
        }
        final OrderCreator _tmpCreator;
        // A column counts as empty when it is absent or NULL; the creator is built unless all
        // three are empty. Example: a query selecting only orderId and creatorUid, with creatorUid
        // "u7", yields a creator of "u7", null, null.
        if (!((_cursorIndexOfCreatorUid == -1 || _cursor.isNull(_cursorIndexOfCreatorUid)) && (_cursorIndexOfCreatorNickname == -1 || _cursor.isNull(_cursorIndexOfCreatorNickname)) && (_cursorIndexOfCreatorAvatar == -1 || _cursor.isNull(_cursorIndexOfCreatorAvatar)))) {
            final String _tmpUid_1;
            // Absent columns become null; present ones are read with getString with no further
            // NULL check, matching the other readers.
            if (_cursorIndexOfCreatorUid == -1) {
                _tmpUid_1 = null;
            } else {
                _tmpUid_1 = _cursor.getString(_cursorIndexOfCreatorUid);
            }
            final String _tmpNickname;
            if (_cursorIndexOfCreatorNickname == -1) {
                _tmpNickname = null;
            } else {
                _tmpNickname = _cursor.getString(_cursorIndexOfCreatorNickname);
            }
            final String _tmpAvatar;
            if (_cursorIndexOfCreatorAvatar == -1) {
                _tmpAvatar = null;
            } else {
                _tmpAvatar = _cursor.getString(_cursorIndexOfCreatorAvatar);
            }
            _tmpCreator = new OrderCreator(_tmpUid_1,_tmpNickname,_tmpAvatar);
        } else {
            _tmpCreator = null;
        }
        final CMOrder _item;
        // The same constructor call as the fixed readers, so the argument order, creator before
        // the two flags, must match there too.
        _item = new CMOrder(_tmpOrderId,_tmpUid,_tmpPlace,_tmpBookDate,_tmpOrderStat,_tmpStatus,_tmpTheme,_tmpMobile,_tmpUsername,_tmpCreatetime,_tmpNote,_tmpRaw,_tmpAutomaticUpload,_tmpType,_tmpBanner,_tmpEndTime,_tmpTitle,_tmpSubtitle,_tmpFixFace,_tmpControlStatus,_tmpExpireFormat,_tmpFaceModel,_tmpFaceYehua,_tmpFaceExpireFormat,_tmpCreator,_tmpIsPhotographer,_tmpIsRetoucher);
        // When the column was not selected the setter is skipped and lastUpdateMills keeps
        // whatever value the constructor gives it.
        if (_cursorIndexOfLastUpdateMills != -1) {
            _item.setLastUpdateMills(_cursor.getLong(_cursorIndexOfLastUpdateMills));
        }
        // A fresh object is returned for every row, and no cursor position is changed here; the
        // calling loop advances the cursor.
        return _item;
    }
}
