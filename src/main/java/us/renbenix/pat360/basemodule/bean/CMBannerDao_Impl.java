/*
 * Keeps a local copy of banner records in the banners table through Room. insertBanner writes a
 * whole list in one transaction and replaces any row with the same key. deleteAllBannerRecord
 * empties the table. listAllBanner exposes the table as a Flowable that queries it again whenever
 * it changes, so writes from either write method reach its subscribers as a fresh list.
 */
package us.renbenix.pat360.basemodule.bean;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CMBannerDao_Impl implements CMBannerDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CMBanner> insertionAdapterOfCMBanner;

  private final SharedSQLiteStatement preparedStmtOfDeleteAllBannerRecord;

  public CMBannerDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfCMBanner = new EntityInsertionAdapter<CMBanner>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes a row that conflicts on a key and writes the new one in full,
        // so every column, null strings included, comes from the new object.
        return "INSERT OR REPLACE INTO `banners` (`id`,`type`,`status`,`url`,`remarks`,`images`,`updateTime`,`lastUpdateMills`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CMBanner value) {
        stmt.bindLong(1, value.getId());
        // Each absent string becomes SQL NULL, and listAllBanner reads NULL back as a null string.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRemarks());
        }
        if (value.getImages() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImages());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUpdateTime());
        }
        // lastUpdateMills is stored, but listAllBanner never reads it, because the CMBanner
        // constructor used there takes only the first seven columns.
        stmt.bindLong(8, value.getLastUpdateMills());
      }
    };
    this.preparedStmtOfDeleteAllBannerRecord = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM banners";
        return _query;
      }
    };
  }

  @Override
  public void insertBanner(final List<? extends CMBanner> cmBannerList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is written under one transaction, so an exception on any element rolls back
      // the elements written before it; an empty list writes nothing.
      insertionAdapterOfCMBanner.insert(cmBannerList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllBannerRecord() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllBannerRecord.acquire();
    db.beginTransaction();
    try {
      // Removes every row in the table; the count of changed rows is discarded.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAllBannerRecord.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CMBanner>> listAllBanner() {
    final String _sql = "SELECT * FROM banners";
    // Acquired once per call to listAllBanner and reused by every re-query of the returned
    // Flowable, so it is freed only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the banners table and reruns the callable on subscription and after each
    // committed change to it, emitting a new list each time.
    return RxRoom.createFlowable(db, false, new String[]{"banners"}, new Callable<List<CMBanner>>() {
      @Override
      public List<CMBanner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // The list is presized from the row count; an empty table yields an empty list, not
          // null.
          final List<CMBanner> _result = new ArrayList<CMBanner>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CMBanner _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpRemarks;
            _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item = new CMBanner(_tmpId,_tmpType,_tmpStatus,_tmpUrl,_tmpRemarks,_tmpImages,_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release waits until the callable is finalized, because the statement must stay usable
        // for every emission until then.
        _statement.release();
      }
    });
  }
}
