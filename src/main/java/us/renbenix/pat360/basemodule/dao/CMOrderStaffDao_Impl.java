/*
 * Stores and reads the staff assigned to orders in the order_staff table, mapping each
 * CMOrderStaffEntity to seven columns and keeping its role as the enum constant's name. Writes go
 * through one of two insertion adapters, one that replaces on conflict and one that ignores it, or
 * through a shared delete statement keyed by order and role. Each write runs in its own
 * transaction on Room's coroutine executor. Reads take a caller-built query and turn each cursor
 * row into an entity through one converter that tolerates missing columns. That read happens
 * either once as a suspending call or as a Flow that re-runs whenever order_staff changes.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity;
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole;

public final class CMOrderStaffDao_Impl implements CMOrderStaffDao {
    private final RoomDatabase __db;
    /**
     * Used by insertIgnore: a row that conflicts with an existing one is skipped, and the existing
     * row stays as it was.
     */
    private final EntityInsertionAdapter<CMOrderStaffEntity> __ignoreInsertionAdapterOfCMOrderStaffEntity;
    /**
     * Used by insertReplace: a conflicting row is removed and the new one is written in its place.
     */
    private final EntityInsertionAdapter<CMOrderStaffEntity> __insertionAdapterOfCMOrderStaffEntity;
    /**
     * One statement reused by every deleteByOrderId call; acquire hands it out and release returns
     * it, so its arguments must be bound again after each acquire.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

    public CMOrderStaffDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCMOrderStaffEntity = new EntityInsertionAdapter<CMOrderStaffEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns a primaryId of 0 into NULL, so an entity with primaryId 0 is
                // inserted with a NULL key while one with primaryId 5 is inserted with 5; a NULL
                // here lets an integer primary key column pick its own value.
                return "INSERT OR REPLACE INTO `order_staff` (`primaryId`,`orderId`,`uid`,`nickname`,`avatar`,`role`,`mobile`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CMOrderStaffEntity value) {
                statement.bindLong(1, value.getPrimaryId());
                // orderId and uid are bound without a null check, unlike the columns below, so
                // both must be non-null on every entity passed in.
                statement.bindString(2, value.getOrderId());
                statement.bindString(3, value.getUid());
                if (value.getNickname() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getNickname());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAvatar());
                }
                if (value.getRole() == null) {
                    statement.bindNull(6);
                } else {
                    // The role is stored as text through the enum-to-string switch, so RETOUCHER
                    // is written as "RETOUCHER" and a null role as SQL NULL.
                    statement.bindString(6, CMOrderStaffDao_Impl.this.__CMOrderStaffRole_enumToString(value.getRole()));
                }
                if (value.getMobile() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getMobile());
                }
            }
        };
        this.__ignoreInsertionAdapterOfCMOrderStaffEntity = new EntityInsertionAdapter<CMOrderStaffEntity>(__db) {
            @Override
            protected String createQuery() {
                // Binds the same seven columns in the same order as the replace adapter; only the
                // conflict clause differs, so a change to one bind method has to be copied to the
                // other.
                return "INSERT OR IGNORE INTO `order_staff` (`primaryId`,`orderId`,`uid`,`nickname`,`avatar`,`role`,`mobile`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CMOrderStaffEntity value) {
                statement.bindLong(1, value.getPrimaryId());
                statement.bindString(2, value.getOrderId());
                statement.bindString(3, value.getUid());
                if (value.getNickname() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getNickname());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAvatar());
                }
                if (value.getRole() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, CMOrderStaffDao_Impl.this.__CMOrderStaffRole_enumToString(value.getRole()));
                }
                if (value.getMobile() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getMobile());
                }
            }
        };
        this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The role is compared as text, so callers must pass the stored enum name exactly;
                // "PHOTOGRAPHER" matches, while "photographer" deletes nothing.
                return "DELETE FROM order_staff WHERE orderId = ? and role=?";
            }
        };
    }

    /**
     * Maps each known role to its constant name for storage; an enum constant without a case here
     * throws and aborts the insert it came from.
     */
    private String __CMOrderStaffRole_enumToString(CMOrderStaffRole _value) {
        switch (_value) {
            case PHOTOGRAPHER:
                return "PHOTOGRAPHER";
            case RETOUCHER:
                return "RETOUCHER";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reverse of the mapping above, used when reading rows; any other stored text, including a
     * different letter case, throws and fails the whole read.
     */
    private CMOrderStaffRole __CMOrderStaffRole_stringToEnum(String _value) {
        switch (_value) {
            case "PHOTOGRAPHER":
                return CMOrderStaffRole.PHOTOGRAPHER;
            case "RETOUCHER":
                return CMOrderStaffRole.RETOUCHER;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Reads one entity from the cursor's current row, looking columns up by name because the query
     * comes from the caller and may select only some columns or put them in any order.
     */
    private CMOrderStaffEntity __entityCursorConverter_usRenbenixPat360BasemoduleBeanCMOrderStaffEntity(Cursor cursor) {
        String tmpNickname;
        String tmpAvatar;
        CMOrderStaffRole tmpRole;
        int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndex(cursor, "primaryId");
        int _cursorIndexOfOrderId = CursorUtil.getColumnIndex(cursor, "orderId");
        int _cursorIndexOfUid = CursorUtil.getColumnIndex(cursor, "uid");
        int _cursorIndexOfNickname = CursorUtil.getColumnIndex(cursor, "nickname");
        int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(cursor, "avatar");
        int _cursorIndexOfRole = CursorUtil.getColumnIndex(cursor, "role");
        int _cursorIndexOfMobile = CursorUtil.getColumnIndex(cursor, "mobile");
        // A column missing from the query gives a default instead of an error: primaryId becomes 0
        // and each text or role field becomes null, so "SELECT uid FROM order_staff" yields
        // entities with only uid set.
        int tmpPrimaryId = _cursorIndexOfPrimaryId == -1 ? 0 : cursor.getInt(_cursorIndexOfPrimaryId);
        String tmpOrderId = _cursorIndexOfOrderId == -1 ? null : cursor.getString(_cursorIndexOfOrderId);
        String tmpUid = _cursorIndexOfUid == -1 ? null : cursor.getString(_cursorIndexOfUid);
        if (_cursorIndexOfNickname == -1 || cursor.isNull(_cursorIndexOfNickname)) {
            tmpNickname = null;
        } else {
            tmpNickname = cursor.getString(_cursorIndexOfNickname);
        }
        if (_cursorIndexOfAvatar == -1 || cursor.isNull(_cursorIndexOfAvatar)) {
            tmpAvatar = null;
        } else {
            String tmpAvatar2 = cursor.getString(_cursorIndexOfAvatar);
            tmpAvatar = tmpAvatar2;
        }
        if (_cursorIndexOfRole == -1 || cursor.isNull(_cursorIndexOfRole)) {
            tmpRole = null;
        } else {
            String tmpRole2 = cursor.getString(_cursorIndexOfRole);
            // A non-null role is converted back to the enum here, so any unrecognised role text in
            // the table throws at this point.
            tmpRole = __CMOrderStaffRole_stringToEnum(tmpRole2);
        }
        String tmpMobile = (_cursorIndexOfMobile == -1 || cursor.isNull(_cursorIndexOfMobile)) ? null : cursor.getString(_cursorIndexOfMobile);
        CMOrderStaffEntity _entity = new CMOrderStaffEntity(tmpPrimaryId, tmpOrderId, tmpUid, tmpNickname, tmpAvatar, tmpRole, tmpMobile);
        return _entity;
    }

    /**
     * Returns an empty list because none of these mappings rely on a type converter class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The lambda hands its own continuation __cont to the interface's default refresh, so that
     * code runs inside the transaction's coroutine, and everything it does commits or rolls back
     * together.
     */
    @Override
    public Object refresh(String orderId, List<CMOrderStaffEntity> orderList, String deleteRole, Continuation<? super Unit> continuation) {
        // Runs the interface's default refresh inside a single transaction
        return RoomDatabaseKt.withTransaction(this.__db,
                (__cont) -> CMOrderStaffDao.DefaultImpls.refresh(CMOrderStaffDao_Impl.this, orderId, orderList, deleteRole, __cont),
                continuation);
    }

    @Override
    public Object getList(SupportSQLiteQuery query, Continuation<? super List<CMOrderStaffEntity>> continuation) {
        final SupportSQLiteQuery _internalQuery = query;
        // false runs the query outside a transaction; the cancellation signal lets cancelling the
        // calling coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<CMOrderStaffEntity>>() {
            @Override
            public List<CMOrderStaffEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(CMOrderStaffDao_Impl.this.__db, _internalQuery, false, null);
                try {
                    // The list is sized to the row count, and a query that matches nothing returns
                    // an empty list, never null.
                    ArrayList<CMOrderStaffEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        CMOrderStaffEntity _item = CMOrderStaffDao_Impl.this.__entityCursorConverter_usRenbenixPat360BasemoduleBeanCMOrderStaffEntity(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<CMOrderStaffEntity>> getFlow(SupportSQLiteQuery query) {
        final SupportSQLiteQuery _internalQuery = query;
        // Only order_staff is watched, so the Flow re-queries when that table changes; changes to
        // other tables the caller's query may join do not trigger a new emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"order_staff"}, new Callable<List<CMOrderStaffEntity>>() {
            @Override
            public List<CMOrderStaffEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(CMOrderStaffDao_Impl.this.__db, _internalQuery, false, null);
                try {
                    ArrayList<CMOrderStaffEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        CMOrderStaffEntity _item = CMOrderStaffDao_Impl.this.__entityCursorConverter_usRenbenixPat360BasemoduleBeanCMOrderStaffEntity(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Object insertReplace(final List<CMOrderStaffEntity> list, Continuation<? super Unit> continuation) {
        // Runs the insert on Room's write path, and the explicit transaction below makes the whole
        // list a single unit.
        Object result = CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CMOrderStaffDao_Impl.this.__db.beginTransaction();
                try {
                    // Inserts every entity in the one transaction, so a failure on any row rolls
                    // back the rows before it, and an empty list commits nothing.
                    CMOrderStaffDao_Impl.this.__insertionAdapterOfCMOrderStaffEntity.insert(list);
                    CMOrderStaffDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CMOrderStaffDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
        return result;
    }

    @Override
    public Object insertIgnore(final List<CMOrderStaffEntity> list, Continuation<? super Unit> continuation) {
        Object result = CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CMOrderStaffDao_Impl.this.__db.beginTransaction();
                try {
                    // Conflicting rows are dropped silently inside the same transaction, so the
                    // call succeeds even if no row was added.
                    CMOrderStaffDao_Impl.this.__ignoreInsertionAdapterOfCMOrderStaffEntity.insert(list);
                    CMOrderStaffDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CMOrderStaffDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
        return result;
    }

    @Override
    public Object deleteByOrderId(final String orderId, final String role, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer result;
                // The shared statement is acquired and bound before the transaction begins;
                // orderId and role are bound without null checks, so both must be non-null.
                SupportSQLiteStatement _stmt = CMOrderStaffDao_Impl.this.__preparedStmtOfDeleteByOrderId.acquire();
                _stmt.bindString(1, orderId);
                _stmt.bindString(2, role);
                try {
                    CMOrderStaffDao_Impl.this.__db.beginTransaction();
                    try {
                        // executeUpdateDelete returns how many rows were removed; for example, 0
                        // when no staff has that order and role.
                        result = Integer.valueOf(_stmt.executeUpdateDelete());
                        CMOrderStaffDao_Impl.this.__db.setTransactionSuccessful();
                        return result;
                    } finally {
                        CMOrderStaffDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // The release sits in the outer finally, so the statement goes back for reuse
                    // even when the delete or commit throws.
                    CMOrderStaffDao_Impl.this.__preparedStmtOfDeleteByOrderId.release(_stmt);
                }
            }
        }, continuation);
    }
}
