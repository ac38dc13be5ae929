/*
 * Stores, clears, reads and watches rows of the aigc_material table through one RoomDatabase. The
 * insert adapter and the delete statement are built once in the constructor and reused by every
 * call. Writes run through CoroutinesRoom.execute inside explicit transactions. Reads map each
 * cursor row by column position into an AigcMaterialEntity, ordered by id. They come either once,
 * as a suspend call, or as a Flow that queries again whenever the table changes. replaceMaterials
 * hands off to the interface's default implementation inside withTransaction.
 */
package us.renbenix.pat360.basemodule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import us.renbenix.pat360.basemodule.bean.AigcMaterialEntity;

public final class AigcMaterialDao_Impl implements AigcMaterialDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AigcMaterialEntity> __insertionAdapterOfAigcMaterialEntity;
    /**
     * A compiled statement shared across calls, so each use must acquire it and release it
     * afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMaterials;

    public AigcMaterialDao_Impl(RoomDatabase __db) {
        this.__db = __db;

        this.__insertionAdapterOfAigcMaterialEntity = new EntityInsertionAdapter<AigcMaterialEntity>(__db) {
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh id. An
                // entity with id 5 instead hits the primary key, and OR REPLACE overwrites row 5.
                return "INSERT OR REPLACE INTO `aigc_material` (`id`,`material_id`,`material_name`,`cover_url`,`category_id`,`category_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            protected void bind(SupportSQLiteStatement statement, AigcMaterialEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getMaterialId());
                statement.bindString(3, entity.getMaterialName());
                // cover_url is the only nullable column, so it is the only one that needs an
                // explicit bindNull.
                if (entity.getCoverUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCoverUrl());
                }
                statement.bindString(5, entity.getCategoryId());
                statement.bindString(6, entity.getCategoryName());
            }
        };

        this.__preparedStmtOfDeleteAllMaterials = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM aigc_material";
            }
        };

    }

    /**
     * No TypeConverters are used, because every column maps directly to a long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public Object insertMaterials(final List<AigcMaterialEntity> materials, Continuation<? super Unit> $completion) {
        // The true flag marks this as a transaction-using write, so Room runs it on its
        // transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list is inserted in one transaction. If any row throws, endTransaction
                // runs without setTransactionSuccessful, and every row in the batch is rolled
                // back.
                AigcMaterialDao_Impl.this.__db.beginTransaction();
                try {
                    AigcMaterialDao_Impl.this.__insertionAdapterOfAigcMaterialEntity.insert(materials);
                    AigcMaterialDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AigcMaterialDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    public Object deleteAllMaterials(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Whatever happens, the finally block returns the shared statement to its pool.
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMaterials.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // With no WHERE clause, this removes every row, and the AUTOINCREMENT
                        // counter is left as it was.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        Unit unit = Unit.INSTANCE;
                        __db.endTransaction();
                        return unit;
                    } catch (Throwable th) {
                        __db.endTransaction();
                        throw th;
                    }
                } finally {
                    __preparedStmtOfDeleteAllMaterials.release(_stmt);
                }
            }
        }, $completion);
    }

    public Object getMaterialsOnce(Continuation<? super List<AigcMaterialEntity>> $completion) {
        // There are no bind arguments. Column indexes 0 to 5 follow the SELECT list, and the
        // cursor loops below rely on that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `aigc_material`.`id` AS `id`, `aigc_material`.`material_id` AS `material_id`, `aigc_material`.`material_name` AS `material_name`, `aigc_material`.`cover_url` AS `cover_url`, `aigc_material`.`category_id` AS `category_id`, `aigc_material`.`category_name` AS `category_name` FROM aigc_material ORDER BY id", 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means this read is not forced into a transaction. The cancellation signal
        // lets a cancelled coroutine abort the query.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<AigcMaterialEntity>>() {

            public List<AigcMaterialEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, (CancellationSignal) null);
                try {
                    // The list is pre-sized from the row count, so an empty table yields an empty
                    // list, not null.
                    List _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Only column 3 is checked for NULL, because the schema declares the other
                        // columns NOT NULL.
                        _result.add(new AigcMaterialEntity(_cursor.getLong(0), _cursor.getString(1), _cursor.getString(2), _cursor.isNull(3) ? null : _cursor.getString(3), _cursor.getString(4), _cursor.getString(5)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is used only once here, so it is released as soon as the cursor is
                    // closed.
                    _statement.release();
                }
            }
        }, $completion);
    }

    public Flow<List<AigcMaterialEntity>> observeMaterials() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `aigc_material`.`id` AS `id`, `aigc_material`.`material_id` AS `material_id`, `aigc_material`.`material_name` AS `material_name`, `aigc_material`.`cover_url` AS `cover_url`, `aigc_material`.`category_id` AS `category_id`, `aigc_material`.`category_name` AS `category_name` FROM aigc_material ORDER BY id", 0);
        // The Flow runs the callable again each time a write invalidates aigc_material, so this
        // same statement is reused for every emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"aigc_material"}, new Callable<List<AigcMaterialEntity>>() {

            // The statement is released only when this callable is garbage-collected, because
            // call() may run many times.
            public void finalize() {
                _statement.release();
            }

            public List<AigcMaterialEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(__db, _statement, false, (CancellationSignal) null);
                try {
                    List _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new AigcMaterialEntity(_cursor.getLong(0), _cursor.getString(1), _cursor.getString(2), _cursor.isNull(3) ? null : _cursor.getString(3), _cursor.getString(4), _cursor.getString(5)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    public Object replaceMaterials(List<AigcMaterialEntity> list, Continuation<? super Unit> $completion) {
        // Runs the interface's default implementation inside a single transaction
        return RoomDatabaseKt.withTransaction(this.__db, __cont -> AigcMaterialDao.DefaultImpls.replaceMaterials(AigcMaterialDao_Impl.this, list, __cont), $completion);
    }
}
