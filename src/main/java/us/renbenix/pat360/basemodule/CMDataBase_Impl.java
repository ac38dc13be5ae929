/*
 * Defines, checks and upgrades the on-device SQLite schema behind CMDataBase, and hands out one
 * DAO object of each kind on demand. createOpenHelper builds an open helper whose delegate does
 * four jobs: it creates the sixteen tables on a fresh file, drops them for a destructive reset,
 * compares every table with its expected shape after a migration, and turns on foreign keys at
 * each open. getAutoMigrations supplies the chain of steps from version 11 to 43, which the helper
 * runs in order before that comparison. createInvalidationTracker, dropAllTables and
 * clearAllTables each repeat the same sixteen table names, so a table added to the CREATE
 * statements has to be added to all of them. Each DAO accessor builds its DAO once over this
 * database object, so all DAOs share the same open helper and tracker.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.renbenix.pat360.basemodule.dao.CMAIToningDao;
import us.renbenix.pat360.basemodule.dao.CMAIToningDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMAdjustDao;
import us.renbenix.pat360.basemodule.dao.CMAdjustDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMBannerDao;
import us.renbenix.pat360.basemodule.dao.CMBannerDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMCameraInfoDao;
import us.renbenix.pat360.basemodule.dao.CMCameraInfoDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMFaceExpressionDao;
import us.renbenix.pat360.basemodule.dao.CMFaceExpressionDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMHistoryFilterDao;
import us.renbenix.pat360.basemodule.dao.CMHistoryFilterDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMOrderDao;
import us.renbenix.pat360.basemodule.dao.CMOrderDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMOrderPrefDao;
import us.renbenix.pat360.basemodule.dao.CMOrderPrefDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMOrderStaffDao;
import us.renbenix.pat360.basemodule.dao.CMOrderStaffDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoFentaRioDao;
import us.renbenix.pat360.basemodule.dao.CMPhotoFentaRioDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoBgfxEffectDao;
import us.renbenix.pat360.basemodule.dao.CMPhotoBgfxEffectDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoDao;
import us.renbenix.pat360.basemodule.dao.CMPhotoDaoBackstage;
import us.renbenix.pat360.basemodule.dao.CMPhotoDaoBackstage_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoDaoUi;
import us.renbenix.pat360.basemodule.dao.CMPhotoDaoUi_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoDetailDao;
import us.renbenix.pat360.basemodule.dao.CMPhotoDetailDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoFaceDao;
import us.renbenix.pat360.basemodule.dao.CMPhotoFaceDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoSelectAllDaoForPat;
import us.renbenix.pat360.basemodule.dao.CMPhotoSelectAllDaoForPat_Impl;
import us.renbenix.pat360.basemodule.dao.AigcMaterialDao;
import us.renbenix.pat360.basemodule.dao.AigcMaterialDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMPhotoSourceDao;
import us.renbenix.pat360.basemodule.dao.CMPhotoSourceDao_Impl;
import us.renbenix.pat360.basemodule.dao.CMUserInfoDao;
import us.renbenix.pat360.basemodule.dao.CMUserInfoDao_Impl;

/**
 * Room's database builder finds this subclass by adding the _Impl suffix to CMDataBase's name and
 * creates it by reflection. The class name and its implicit no-argument constructor must therefore
 * stay as they are.
 */
public final class CMDataBase_Impl extends CMDataBase {
  /**
   * Each DAO field starts null and is set at most once, by its accessor further down. Because the
   * field is volatile, a DAO built on one thread is fully visible to another thread that reads it
   * on the unlocked fast path without taking the lock.
   */
  private volatile CMOrderDao _cMOrderDao;

  private volatile CMOrderPrefDao _cMOrderPrefDao;

  private volatile CMPhotoDao _cMPhotoDao;

  private volatile CMPhotoSourceDao _cMPhotoSourceDao;

  private volatile CMPhotoSelectAllDaoForPat _cMPhotoSelectAllDaoForPat;

  private volatile CMPhotoDaoBackstage _cMPhotoDaoBackstage;

  /**
   * _cMPhotoDaoUi is returned by photoDaoPhotoThumb, not by a method named after its type, so look
   * for it under that accessor.
   */
  private volatile CMPhotoDaoUi _cMPhotoDaoUi;

  private volatile CMPhotoFaceDao _cMPhotoFaceDao;

  private volatile CMPhotoDetailDao _cMPhotoDetailDao;

  /**
   * _cMPhotoFentaRioDao backs photoFentaRioDao and is a separate object from _cMAIToningDao, which
   * backs fentaRioDao.
   */
  private volatile CMPhotoFentaRioDao _cMPhotoFentaRioDao;

  private volatile CMBannerDao _cMBannerDao;

  private volatile CMHistoryFilterDao _cMHistoryFilterDao;

  private volatile CMAdjustDao _cMAdjustDao;

  /**
   * _cMAIToningDao is returned by fentaRioDao; the type name and the accessor name differ.
   */
  private volatile CMAIToningDao _cMAIToningDao;

  private volatile CMPhotoBgfxEffectDao _cMPhotoBgfxEffectDao;

  private volatile CMCameraInfoDao _cMCameraInfoDao;

  private volatile CMUserInfoDao _cMUserInfoDao;

  private volatile CMFaceExpressionDao _cMFaceExpressionDao;

  private volatile CMOrderStaffDao _cMOrderStaffDao;

  private volatile AigcMaterialDao _aigcMaterialDao;

  /**
   * Room calls this once while the database object is initialized. Every DAO query and transaction
   * later goes through the helper it returns. Nothing reaches the file here: the delegate
   * callbacks below run only when a connection is first opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 43 is the schema version. It must be raised with any change to the statements or the
    // expected TableInfo entries, and a matching step must be added in getAutoMigrations.
    // Otherwise existing files keep their old shape and fail validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(43) {
      // Runs when the file has no schema yet, and again right after dropAllTables during a
      // destructive reset. Every statement uses IF NOT EXISTS, so running it over tables that
      // already exist changes nothing. Each statement's text must match the TableInfo entries in
      // onValidateSchema, because after a migration the file is compared against the shape these
      // statements produce.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // orderId is the TEXT primary key, so writing an existing orderId clashes with that row
        // instead of adding a second one. Most columns accept NULL. lastUpdateMills is NOT NULL
        // with no default, so every insert has to supply it. isPhotographer, isRetoucher and the
        // three creator columns take their DEFAULT values when an insert leaves them out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `uid` TEXT, `place` TEXT, `bookDate` TEXT, `orderStat` INTEGER, `status` INTEGER, `theme` TEXT, `mobile` TEXT, `nickname` TEXT, `createtime` INTEGER, `note` TEXT, `raw` INTEGER, `automaticUpload` INTEGER, `type` INTEGER, `orderBannerUrl` TEXT, `endTime` TEXT, `title` TEXT, `subtitle` TEXT, `fixFace` INTEGER, `controlStatus` INTEGER, `expireFormat` TEXT, `faceModel` TEXT, `faceYehua` TEXT, `faceExpireFormat` TEXT, `isPhotographer` INTEGER DEFAULT true, `isRetoucher` INTEGER DEFAULT false, `lastUpdateMills` INTEGER NOT NULL, `creatorUid` TEXT DEFAULT '', `creatorNickname` TEXT DEFAULT '', `creatorAvatar` TEXT DEFAULT '', PRIMARY KEY(`orderId`))");
        // photoId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and never again hands
        // out the id of a deleted row. A new photo therefore never takes over an id that another
        // table, such as adjustParam, may still hold. The columns added by later migrations carry
        // NOT NULL with a DEFAULT, and rows stored before those steps read the default; for
        // example, an old row has uploadStateBackend 'NOPE' and fileSize 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photos` (`width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `photoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_photo_id` INTEGER NOT NULL DEFAULT 0, `tagId` TEXT NOT NULL, `objectHandler` INTEGER NOT NULL, `cameraId` TEXT NOT NULL, `orderId` TEXT NOT NULL, `uploadStateJpgLive` TEXT NOT NULL, `uploadStateJpgBack` TEXT NOT NULL, `uploadStateRaw` TEXT NOT NULL, `filterStatePreview` TEXT NOT NULL, `filterStateJpgLive` TEXT NOT NULL, `filterStateJpbBack` TEXT NOT NULL, `name` TEXT NOT NULL, `mixKey` TEXT NOT NULL, `objectRawId` INTEGER NOT NULL, `objectSize` INTEGER NOT NULL, `objectRawSize` INTEGER NOT NULL, `nameRaw` TEXT NOT NULL, `tokenTime` INTEGER NOT NULL, `tokenTimeGroup` INTEGER NOT NULL DEFAULT 0, `importTime` INTEGER NOT NULL DEFAULT 0, `importTimeGroup` INTEGER NOT NULL DEFAULT 0, `state` TEXT NOT NULL, `extensions` INTEGER NOT NULL, `uploadEtag` TEXT NOT NULL, `backUploadEtag` TEXT NOT NULL DEFAULT '', `faceRate` REAL NOT NULL, `uploadTime` INTEGER NOT NULL, `uploadCancel` INTEGER NOT NULL, `uploadBackCancel` INTEGER NOT NULL, `tags` INTEGER NOT NULL, `fileType` INTEGER NOT NULL DEFAULT 101, `broken` INTEGER NOT NULL DEFAULT 0, `camera_sn` TEXT NOT NULL DEFAULT '', `source` TEXT NOT NULL DEFAULT '', `exportStatus` INTEGER NOT NULL DEFAULT false, `updateTime` INTEGER NOT NULL DEFAULT 0, `isProblematicPhoto` INTEGER NOT NULL DEFAULT false, `upload_uid` TEXT NOT NULL DEFAULT '', `has_download_original_photo` INTEGER NOT NULL DEFAULT true, `photo_bak_id` INTEGER NOT NULL DEFAULT 0, `force_no_ai_fix` INTEGER NOT NULL DEFAULT false, `force_no_ai_fix_back` INTEGER NOT NULL DEFAULT false, `lastUpdateMills` INTEGER NOT NULL, `is_locked` INTEGER DEFAULT false, `rating` INTEGER DEFAULT 0, `is_detected` INTEGER DEFAULT false, `is_blurred` INTEGER DEFAULT false, `is_color_temperature_abnormal` INTEGER DEFAULT false, `is_exposure_abnormal` INTEGER DEFAULT false, `is_expression_abnormal` INTEGER DEFAULT false, `face_ratio_new` REAL DEFAULT -1, `remoteExif` TEXT, `remoteFailover` TEXT, `remotePath` TEXT, `remotePrimary` TEXT, `remoteS1080` TEXT, `remoteS1920` TEXT, `remoteS375` TEXT, `remoteSign` TEXT, `uploadStateBackend` TEXT NOT NULL DEFAULT 'NOPE', `jpgLiveOssToken` TEXT NOT NULL DEFAULT '', `jpgLiveOssTokenTime` INTEGER NOT NULL DEFAULT 0, `resetAt` INTEGER NOT NULL DEFAULT 0, `remoteId` TEXT NOT NULL DEFAULT '', `photoIdRaw` INTEGER NOT NULL DEFAULT 0, `code` INTEGER NOT NULL DEFAULT 0, `subIndex` INTEGER NOT NULL DEFAULT 0, `isMainImg` INTEGER NOT NULL DEFAULT 0, `fileSize` INTEGER NOT NULL DEFAULT 0)");
        // id carries no AUTOINCREMENT, so each row keeps whatever id the caller writes. All eight
        // columns are NOT NULL with no default, so an insert must fill every one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `url` TEXT NOT NULL, `remarks` TEXT NOT NULL, `images` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The table is keyed by orderId alone, so each order has at most one preference row. No
        // foreign key points to orders, so deleting an order leaves its row here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orderPref` (`orderId` TEXT NOT NULL, `currentTagId` TEXT NOT NULL, `currentFilter` TEXT NOT NULL, `headPhotoHandler` INTEGER NOT NULL, `uploadMode` INTEGER NOT NULL, `lockMode` INTEGER NOT NULL, `lastUpdateMills` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        // Only the autoincrement id is unique, and orderId has no index or foreign key, so one
        // order may have any number of rows, including repeats of the same filterKey.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `historyFilter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL, `filterKey` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL)");
        // There is one row per photoId, which is the primary key but not a foreign key, so
        // deleting a photo does not remove its row here. Only the three distortion columns have
        // defaults; every other NOT NULL column must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `adjustParam` (`photoId` INTEGER NOT NULL, `picScale` REAL NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `takenTime` INTEGER NOT NULL, `cropLeft` REAL NOT NULL, `cropTop` REAL NOT NULL, `cropRight` REAL NOT NULL, `cropBottom` REAL NOT NULL, `cutRotation` REAL NOT NULL, `cutLongEdge` INTEGER NOT NULL, `whAspectRatio` REAL NOT NULL, `mirrorH` INTEGER NOT NULL, `cropSize` INTEGER NOT NULL, `fileSavePath` TEXT, `rotateOrientation` INTEGER NOT NULL, `orgFilePath` TEXT, `isFront` INTEGER NOT NULL, `enhanceFace` REAL NOT NULL, `enhanceSkin` REAL NOT NULL, `distortionLeft` REAL NOT NULL DEFAULT 0, `distortionUp` REAL NOT NULL DEFAULT 0, `distortionTraction` REAL NOT NULL DEFAULT 0, `lastUpdateMills` INTEGER NOT NULL, PRIMARY KEY(`photoId`))");
        // ON DELETE CASCADE removes a photo's face row when its photos row is deleted, but only on
        // a connection with foreign keys turned on, which onOpen does. photoId is both the primary
        // key and the foreign key, so a photo has at most one face row. Inserting a row for a
        // photoId that is not in photos fails the constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_face` (`photoId` INTEGER NOT NULL, `face_point` TEXT NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Validation expects a non-unique index with exactly this name, so renaming it here
        // without changing onValidateSchema makes the check fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_face_photoId` ON `photo_face` (`photoId`)");
        // This table has the same one-row-per-photo shape and cascade as photo_face. The
        // resolutions and file sizes are stored as NOT NULL TEXT, not as numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_detail` (`photoId` INTEGER NOT NULL, `manual_resolution` TEXT NOT NULL, `manual_file_size` TEXT NOT NULL, `auto_resolution` TEXT NOT NULL, `auto_file_size` TEXT NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_detail_photoId` ON `photo_detail` (`photoId`)");
        // blend is 100 when an insert omits it. ai_toning_id and key are plain columns with no
        // foreign key to fentaRio, so the schema does not tie them to an existing fentaRio row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_ai_toning` (`photoId` INTEGER NOT NULL, `ai_toning_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `blend` INTEGER NOT NULL DEFAULT 100, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_ai_toning_photoId` ON `photo_ai_toning` (`photoId`)");
        // group and desc are SQL keywords, so every statement that names these columns must keep
        // the backtick quoting or it fails to parse. sortId defaults to -1, and isNewFentaRio and
        // isLocalModel default to false, when an insert leaves them out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fentaRio` (`fentaRioId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ai_toning_key` TEXT NOT NULL, `param` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `scene` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `binUrl` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `group` TEXT NOT NULL, `sortId` INTEGER NOT NULL DEFAULT -1, `isNewFentaRio` INTEGER NOT NULL DEFAULT false, `isLocalModel` INTEGER NOT NULL DEFAULT false, `lastUpdateMills` INTEGER NOT NULL)");
        // One row per photo, removed together with the photo through the cascade. effectJson is a
        // NOT NULL TEXT column, so an insert must always give it a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_bgfx_effect` (`photoId` INTEGER NOT NULL, `effectJson` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_bgfx_effect_photoId` ON `photo_bgfx_effect` (`photoId`)");
        // The table is keyed by camera_sn. photos also has a camera_sn column, but no foreign key
        // links the two, so a photo may name a camera that has no row here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `camera_info` (`camera_sn` TEXT NOT NULL, `name` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL, PRIMARY KEY(`camera_sn`))");
        // userPrimaryKey is the autoincrement row id. uid is kept unique by the index that
        // follows, not by the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`userPrimaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `user_name` TEXT NOT NULL)");
        // A second row with an existing uid breaks this unique index, so the insert either fails
        // or replaces the old row, depending on the conflict clause of the statement that writes
        // it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_info_uid` ON `user_info` (`uid`)");
        // Here photoId is an ordinary indexed column, not the key, so a photo may have several
        // expression rows, each with its own autoincrement primaryKey. All of them cascade away
        // when the photo is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_face_expression` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photoId` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `monthTooWide` INTEGER NOT NULL, `monthShapeCrying` INTEGER NOT NULL, `closeEyes` INTEGER NOT NULL, `strabismusOfEyes` INTEGER NOT NULL, FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_face_expression_photoId` ON `photo_face_expression` (`photoId`)");
        // There is no foreign key to orders; a row is tied to an order only by the orderId text.
        // nickname, avatar, role and mobile may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_staff` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL, `uid` TEXT NOT NULL, `nickname` TEXT, `avatar` TEXT, `role` TEXT, `mobile` TEXT)");
        // One row per (orderId, uid, role) triple, so the same uid with the same role may be
        // stored under each of its orders.
        // role is nullable, and SQLite treats NULLs in a unique index as distinct, so any number
        // of rows with the same orderId, uid and a NULL role are accepted.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_staff_orderId_uid_role` ON `order_staff` (`orderId`, `uid`, `role`)");
        // This is the same statement as the 41-42 migration step, so a fresh install and an
        // upgraded file end up with identical tables. material_id has no unique index, so nothing
        // in the schema stops two rows with the same material_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `aigc_material` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` TEXT NOT NULL, `material_name` TEXT NOT NULL, `cover_url` TEXT, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL)");
        // Room's own bookkeeping table. It holds a single row with the schema identity hash, which
        // the open helper reads back on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps just one row under this fixed id. The hash written here must
        // equal the first of the two strings passed to RoomOpenHelper with this delegate. If the
        // stored hash matches neither that string nor the second one, the helper refuses to open
        // the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32acd0d88b190eadfd55f5a192f78434')");
      }

      // Runs for a destructive reset, when no migration path covers the version change and the
      // builder allows data loss. createAllTables runs right after it, so the two lists must name
      // the same tables. Builder callbacks get onDestructiveMigration only after all the drops, so
      // they see an empty schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `photos`");
        _db.execSQL("DROP TABLE IF EXISTS `banners`");
        _db.execSQL("DROP TABLE IF EXISTS `orderPref`");
        _db.execSQL("DROP TABLE IF EXISTS `historyFilter`");
        _db.execSQL("DROP TABLE IF EXISTS `adjustParam`");
        _db.execSQL("DROP TABLE IF EXISTS `photo_face`");
        _db.execSQL("DROP TABLE IF EXISTS `photo_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `photo_ai_toning`");
        _db.execSQL("DROP TABLE IF EXISTS `fentaRio`");
        _db.execSQL("DROP TABLE IF EXISTS `photo_bgfx_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `camera_info`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `photo_face_expression`");
        _db.execSQL("DROP TABLE IF EXISTS `order_staff`");
        _db.execSQL("DROP TABLE IF EXISTS `aigc_material`");
        // mCallbacks is null when the builder was given no callbacks, which is why each loop over
        // it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after createAllTables on a brand-new file, so builder callbacks can act on the
      // new tables. It is not called when an existing file is simply opened or migrated.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration work and after the identity hash check.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the tracker setup and the callbacks below can reach the
        // open connection through the database object.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line the
        // ON DELETE CASCADE clauses would be ignored, and deleting a photo would leave its face,
        // detail, toning, effect and expression rows behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Hands this connection to the invalidation tracker so it can notice table changes. It
        // runs before the callbacks so the tracker is ready by the time they execute.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs once before the first migration step of an upgrade. It drops Room's FTS sync
      // triggers; none of the sixteen tables here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Runs after all migration steps and a successful onValidateSchema. Nothing extra is needed
      // at this point.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table in turn and reads the actual one from the
      // file with TableInfo.read. It returns a failure for the first table that differs, naming
      // the entity class and printing both shapes; a false result makes the open helper throw
      // instead of finishing the open. The comparison covers column names, types, NOT NULL flags,
      // primary key positions, foreign keys, indices and, for columns that have one, the default.
      // Each entry here must therefore mirror the CREATE statements exactly. For example, adding a
      // column to photos in createAllTables but not to its map below makes photos fail here after
      // the next migration.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 30 matches the 30 orders columns put below. primaryKeyPosition is 1 for
        // orderId, the only key column, and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(30);
        _columnsOrders.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("place", new TableInfo.Column("place", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("bookDate", new TableInfo.Column("bookDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("orderStat", new TableInfo.Column("orderStat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("createtime", new TableInfo.Column("createtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("raw", new TableInfo.Column("raw", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("automaticUpload", new TableInfo.Column("automaticUpload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("orderBannerUrl", new TableInfo.Column("orderBannerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("fixFace", new TableInfo.Column("fixFace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("controlStatus", new TableInfo.Column("controlStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("expireFormat", new TableInfo.Column("expireFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("faceModel", new TableInfo.Column("faceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("faceYehua", new TableInfo.Column("faceYehua", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("faceExpireFormat", new TableInfo.Column("faceExpireFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A default is given as the literal text of its DEFAULT clause: true here, and '' with its
        // quotes for the three creator columns. The text must change together with the statement.
        _columnsOrders.put("isPhotographer", new TableInfo.Column("isPhotographer", "INTEGER", false, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("isRetoucher", new TableInfo.Column("isRetoucher", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        // lastUpdateMills is the only NOT NULL column in orders apart from the key, as in the
        // statement.
        _columnsOrders.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("creatorUid", new TableInfo.Column("creatorUid", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("creatorNickname", new TableInfo.Column("creatorNickname", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("creatorAvatar", new TableInfo.Column("creatorAvatar", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // orders has no foreign keys or indices, so both sets are empty. A file that carries an
        // extra index on this table does not match them.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        // equals is the whole check. Any difference in columns, keys or indices returns the
        // failure below, and no later table is examined.
        if (! _infoOrders.equals(_existingOrders)) {
          // The message names the table and its entity class, then prints the expected and found
          // shapes so the column that differs can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "orders(us.renbenix.pat360.basemodule.bean.CMOrder).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // 72 is the number of columns in photos. photos declares no foreign keys of its own; the
        // child tables point at it.
        final HashMap<String, TableInfo.Column> _columnsPhotos = new HashMap<String, TableInfo.Column>(72);
        // width and height here are NOT NULL with a default of 0, whereas the columns with the
        // same names in adjustParam have no default.
        _columnsPhotos.put("width", new TableInfo.Column("width", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("height", new TableInfo.Column("height", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // photoId is the only column with primaryKeyPosition 1. TableInfo does not record
        // AUTOINCREMENT, so that part of the statement is not checked.
        _columnsPhotos.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remote_photo_id", new TableInfo.Column("remote_photo_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("objectHandler", new TableInfo.Column("objectHandler", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("uploadStateJpgLive", new TableInfo.Column("uploadStateJpgLive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("uploadStateJpgBack", new TableInfo.Column("uploadStateJpgBack", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("uploadStateRaw", new TableInfo.Column("uploadStateRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("filterStatePreview", new TableInfo.Column("filterStatePreview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("filterStateJpgLive", new TableInfo.Column("filterStateJpgLive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("filterStateJpbBack", new TableInfo.Column("filterStateJpbBack", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("mixKey", new TableInfo.Column("mixKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("objectRawId", new TableInfo.Column("objectRawId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("objectSize", new TableInfo.Column("objectSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("objectRawSize", new TableInfo.Column("objectRawSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("nameRaw", new TableInfo.Column("nameRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("tokenTime", new TableInfo.Column("tokenTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tokenTimeGroup, importTime and importTimeGroup default to 0 and tokenTime does not, so
        // of these four only tokenTime must always be supplied on insert.
        _columnsPhotos.put("tokenTimeGroup", new TableInfo.Column("tokenTimeGroup", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("importTime", new TableInfo.Column("importTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("importTimeGroup", new TableInfo.Column("importTimeGroup", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("extensions", new TableInfo.Column("extensions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("uploadEtag", new TableInfo.Column("uploadEtag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("backUploadEtag", new TableInfo.Column("backUploadEtag", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("faceRate", new TableInfo.Column("faceRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("uploadTime", new TableInfo.Column("uploadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("uploadCancel", new TableInfo.Column("uploadCancel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("uploadBackCancel", new TableInfo.Column("uploadBackCancel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("tags", new TableInfo.Column("tags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // fileType defaults to 101 when an insert omits it. It is a plain INTEGER with no check on
        // its range.
        _columnsPhotos.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, "101", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("broken", new TableInfo.Column("broken", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("camera_sn", new TableInfo.Column("camera_sn", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("source", new TableInfo.Column("source", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("exportStatus", new TableInfo.Column("exportStatus", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("isProblematicPhoto", new TableInfo.Column("isProblematicPhoto", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("upload_uid", new TableInfo.Column("upload_uid", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("has_download_original_photo", new TableInfo.Column("has_download_original_photo", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("photo_bak_id", new TableInfo.Column("photo_bak_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("force_no_ai_fix", new TableInfo.Column("force_no_ai_fix", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("force_no_ai_fix_back", new TableInfo.Column("force_no_ai_fix_back", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From is_locked to remoteSign the columns accept NULL even where they have a default, so
        // a read can still meet NULL if a write stores one explicitly.
        _columnsPhotos.put("is_locked", new TableInfo.Column("is_locked", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("is_detected", new TableInfo.Column("is_detected", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("is_blurred", new TableInfo.Column("is_blurred", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("is_color_temperature_abnormal", new TableInfo.Column("is_color_temperature_abnormal", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("is_exposure_abnormal", new TableInfo.Column("is_exposure_abnormal", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("is_expression_abnormal", new TableInfo.Column("is_expression_abnormal", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        // face_ratio_new defaults to -1 and may be NULL, unlike faceRate above, which is NOT NULL
        // with no default.
        _columnsPhotos.put("face_ratio_new", new TableInfo.Column("face_ratio_new", "REAL", false, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remoteExif", new TableInfo.Column("remoteExif", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remoteFailover", new TableInfo.Column("remoteFailover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remotePath", new TableInfo.Column("remotePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remotePrimary", new TableInfo.Column("remotePrimary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remoteS1080", new TableInfo.Column("remoteS1080", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remoteS1920", new TableInfo.Column("remoteS1920", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remoteS375", new TableInfo.Column("remoteS375", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remoteSign", new TableInfo.Column("remoteSign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These five entries match the columns the 39-40 step adds. The quotes in 'NOPE' and ''
        // are part of the default text being compared.
        _columnsPhotos.put("uploadStateBackend", new TableInfo.Column("uploadStateBackend", "TEXT", true, 0, "'NOPE'", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("jpgLiveOssToken", new TableInfo.Column("jpgLiveOssToken", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("jpgLiveOssTokenTime", new TableInfo.Column("jpgLiveOssTokenTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("resetAt", new TableInfo.Column("resetAt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("remoteId", new TableInfo.Column("remoteId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // These five entries match the 40-41 step: each is NOT NULL with a default of 0, the same
        // as the ALTER TABLE statements.
        _columnsPhotos.put("photoIdRaw", new TableInfo.Column("photoIdRaw", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("code", new TableInfo.Column("code", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("subIndex", new TableInfo.Column("subIndex", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("isMainImg", new TableInfo.Column("isMainImg", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotos.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhotos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotos = new TableInfo("photos", _columnsPhotos, _foreignKeysPhotos, _indicesPhotos);
        final TableInfo _existingPhotos = TableInfo.read(_db, "photos");
        // photos is the second table checked, so a failure here means orders has already matched.
        if (! _infoPhotos.equals(_existingPhotos)) {
          return new RoomOpenHelper.ValidationResult(false, "photos(us.renbenix.pat360.basemodule.bean.CMPhoto).\n"
                  + " Expected:\n" + _infoPhotos + "\n"
                  + " Found:\n" + _existingPhotos);
        }
        // All eight banners columns are NOT NULL with no default, and id holds key position 1.
        final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(8);
        _columnsBanners.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("remarks", new TableInfo.Column("remarks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanners.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanners = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanners = new TableInfo("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
        final TableInfo _existingBanners = TableInfo.read(_db, "banners");
        if (! _infoBanners.equals(_existingBanners)) {
          return new RoomOpenHelper.ValidationResult(false, "banners(us.renbenix.pat360.basemodule.bean.CMBanner).\n"
                  + " Expected:\n" + _infoBanners + "\n"
                  + " Found:\n" + _existingBanners);
        }
        // Seven NOT NULL columns, with orderId at key position 1 and no indices or foreign keys.
        final HashMap<String, TableInfo.Column> _columnsOrderPref = new HashMap<String, TableInfo.Column>(7);
        _columnsOrderPref.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPref.put("currentTagId", new TableInfo.Column("currentTagId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPref.put("currentFilter", new TableInfo.Column("currentFilter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPref.put("headPhotoHandler", new TableInfo.Column("headPhotoHandler", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPref.put("uploadMode", new TableInfo.Column("uploadMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPref.put("lockMode", new TableInfo.Column("lockMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPref.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderPref = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderPref = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderPref = new TableInfo("orderPref", _columnsOrderPref, _foreignKeysOrderPref, _indicesOrderPref);
        final TableInfo _existingOrderPref = TableInfo.read(_db, "orderPref");
        if (! _infoOrderPref.equals(_existingOrderPref)) {
          return new RoomOpenHelper.ValidationResult(false, "orderPref(us.renbenix.pat360.basemodule.bean.CMOrderPref).\n"
                  + " Expected:\n" + _infoOrderPref + "\n"
                  + " Found:\n" + _existingOrderPref);
        }
        // id holds key position 1 even though the statement declares it inline. The AUTOINCREMENT
        // keyword is not part of the comparison.
        final HashMap<String, TableInfo.Column> _columnsHistoryFilter = new HashMap<String, TableInfo.Column>(6);
        _columnsHistoryFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryFilter.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryFilter.put("filterKey", new TableInfo.Column("filterKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryFilter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryFilter.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryFilter.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryFilter = new TableInfo("historyFilter", _columnsHistoryFilter, _foreignKeysHistoryFilter, _indicesHistoryFilter);
        final TableInfo _existingHistoryFilter = TableInfo.read(_db, "historyFilter");
        if (! _infoHistoryFilter.equals(_existingHistoryFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "historyFilter(us.renbenix.pat360.basemodule.bean.CMHistoryFilter).\n"
                  + " Expected:\n" + _infoHistoryFilter + "\n"
                  + " Found:\n" + _existingHistoryFilter);
        }
        // One entry for each of the 24 columns. Only the three distortion columns carry a default
        // of 0, and fileSavePath and orgFilePath are the only columns that accept NULL.
        final HashMap<String, TableInfo.Column> _columnsAdjustParam = new HashMap<String, TableInfo.Column>(24);
        _columnsAdjustParam.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("picScale", new TableInfo.Column("picScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("takenTime", new TableInfo.Column("takenTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("cropLeft", new TableInfo.Column("cropLeft", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("cropTop", new TableInfo.Column("cropTop", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("cropRight", new TableInfo.Column("cropRight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("cropBottom", new TableInfo.Column("cropBottom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("cutRotation", new TableInfo.Column("cutRotation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("cutLongEdge", new TableInfo.Column("cutLongEdge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("whAspectRatio", new TableInfo.Column("whAspectRatio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("mirrorH", new TableInfo.Column("mirrorH", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("cropSize", new TableInfo.Column("cropSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("fileSavePath", new TableInfo.Column("fileSavePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("rotateOrientation", new TableInfo.Column("rotateOrientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("orgFilePath", new TableInfo.Column("orgFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("isFront", new TableInfo.Column("isFront", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("enhanceFace", new TableInfo.Column("enhanceFace", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("enhanceSkin", new TableInfo.Column("enhanceSkin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("distortionLeft", new TableInfo.Column("distortionLeft", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("distortionUp", new TableInfo.Column("distortionUp", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("distortionTraction", new TableInfo.Column("distortionTraction", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustParam.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdjustParam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdjustParam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdjustParam = new TableInfo("adjustParam", _columnsAdjustParam, _foreignKeysAdjustParam, _indicesAdjustParam);
        final TableInfo _existingAdjustParam = TableInfo.read(_db, "adjustParam");
        if (! _infoAdjustParam.equals(_existingAdjustParam)) {
          return new RoomOpenHelper.ValidationResult(false, "adjustParam(us.renbenix.pat360.basemodule.bean.CMAdjust).\n"
                  + " Expected:\n" + _infoAdjustParam + "\n"
                  + " Found:\n" + _existingAdjustParam);
        }
        // photo_face matches only if its two columns, its one foreign key and its one index all
        // agree with the statement.
        final HashMap<String, TableInfo.Column> _columnsPhotoFace = new HashMap<String, TableInfo.Column>(2);
        _columnsPhotoFace.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFace.put("face_point", new TableInfo.Column("face_point", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoFace = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
        // action, then the child and parent column lists. CASCADE is therefore the delete rule
        // from the statement and NO ACTION the update rule.
        _foreignKeysPhotoFace.add(new TableInfo.ForeignKey("photos", "CASCADE", "NO ACTION",Arrays.asList("photoId"), Arrays.asList("photoId")));
        final HashSet<TableInfo.Index> _indicesPhotoFace = new HashSet<TableInfo.Index>(1);
        // The Index arguments are the name, the unique flag, the columns and their sort orders.
        // false matches the plain CREATE INDEX in the statement.
        _indicesPhotoFace.add(new TableInfo.Index("index_photo_face_photoId", false, Arrays.asList("photoId"), Arrays.asList("ASC")));
        final TableInfo _infoPhotoFace = new TableInfo("photo_face", _columnsPhotoFace, _foreignKeysPhotoFace, _indicesPhotoFace);
        final TableInfo _existingPhotoFace = TableInfo.read(_db, "photo_face");
        if (! _infoPhotoFace.equals(_existingPhotoFace)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_face(us.renbenix.pat360.basemodule.bean.CMPhotoFace).\n"
                  + " Expected:\n" + _infoPhotoFace + "\n"
                  + " Found:\n" + _existingPhotoFace);
        }
        // The same foreign key and index pattern as photo_face, with four NOT NULL TEXT columns
        // besides photoId.
        final HashMap<String, TableInfo.Column> _columnsPhotoDetail = new HashMap<String, TableInfo.Column>(5);
        _columnsPhotoDetail.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoDetail.put("manual_resolution", new TableInfo.Column("manual_resolution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoDetail.put("manual_file_size", new TableInfo.Column("manual_file_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoDetail.put("auto_resolution", new TableInfo.Column("auto_resolution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoDetail.put("auto_file_size", new TableInfo.Column("auto_file_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoDetail = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPhotoDetail.add(new TableInfo.ForeignKey("photos", "CASCADE", "NO ACTION",Arrays.asList("photoId"), Arrays.asList("photoId")));
        final HashSet<TableInfo.Index> _indicesPhotoDetail = new HashSet<TableInfo.Index>(1);
        _indicesPhotoDetail.add(new TableInfo.Index("index_photo_detail_photoId", false, Arrays.asList("photoId"), Arrays.asList("ASC")));
        final TableInfo _infoPhotoDetail = new TableInfo("photo_detail", _columnsPhotoDetail, _foreignKeysPhotoDetail, _indicesPhotoDetail);
        final TableInfo _existingPhotoDetail = TableInfo.read(_db, "photo_detail");
        if (! _infoPhotoDetail.equals(_existingPhotoDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_detail(us.renbenix.pat360.basemodule.bean.CMPhotoDetail).\n"
                  + " Expected:\n" + _infoPhotoDetail + "\n"
                  + " Found:\n" + _existingPhotoDetail);
        }
        // The PhotoFentaRio variables describe the photo_ai_toning table. Only the table name
        // passed to TableInfo and to read decides what is compared.
        final HashMap<String, TableInfo.Column> _columnsPhotoFentaRio = new HashMap<String, TableInfo.Column>(4);
        _columnsPhotoFentaRio.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFentaRio.put("ai_toning_id", new TableInfo.Column("ai_toning_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFentaRio.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // blend's default of 100 is the only default in this table, matching DEFAULT 100 in the
        // statement.
        _columnsPhotoFentaRio.put("blend", new TableInfo.Column("blend", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoFentaRio = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPhotoFentaRio.add(new TableInfo.ForeignKey("photos", "CASCADE", "NO ACTION",Arrays.asList("photoId"), Arrays.asList("photoId")));
        final HashSet<TableInfo.Index> _indicesPhotoFentaRio = new HashSet<TableInfo.Index>(1);
        _indicesPhotoFentaRio.add(new TableInfo.Index("index_photo_ai_toning_photoId", false, Arrays.asList("photoId"), Arrays.asList("ASC")));
        final TableInfo _infoPhotoFentaRio = new TableInfo("photo_ai_toning", _columnsPhotoFentaRio, _foreignKeysPhotoFentaRio, _indicesPhotoFentaRio);
        final TableInfo _existingPhotoFentaRio = TableInfo.read(_db, "photo_ai_toning");
        if (! _infoPhotoFentaRio.equals(_existingPhotoFentaRio)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_ai_toning(us.renbenix.pat360.basemodule.bean.CMPhotoFentaRio).\n"
                  + " Expected:\n" + _infoPhotoFentaRio + "\n"
                  + " Found:\n" + _existingPhotoFentaRio);
        }
        // The FentaRio variables describe the fentaRio table, whose entity the message below names
        // as CMAIToning.
        final HashMap<String, TableInfo.Column> _columnsFentaRio = new HashMap<String, TableInfo.Column>(14);
        _columnsFentaRio.put("fentaRioId", new TableInfo.Column("fentaRioId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("ai_toning_key", new TableInfo.Column("ai_toning_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("param", new TableInfo.Column("param", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("scene", new TableInfo.Column("scene", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("binUrl", new TableInfo.Column("binUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and the column name are the bare word group; the backticks belong only in
        // the SQL text.
        _columnsFentaRio.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("sortId", new TableInfo.Column("sortId", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("isNewFentaRio", new TableInfo.Column("isNewFentaRio", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("isLocalModel", new TableInfo.Column("isLocalModel", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsFentaRio.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFentaRio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFentaRio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFentaRio = new TableInfo("fentaRio", _columnsFentaRio, _foreignKeysFentaRio, _indicesFentaRio);
        final TableInfo _existingFentaRio = TableInfo.read(_db, "fentaRio");
        if (! _infoFentaRio.equals(_existingFentaRio)) {
          return new RoomOpenHelper.ValidationResult(false, "fentaRio(us.renbenix.pat360.basemodule.bean.CMAIToning).\n"
                  + " Expected:\n" + _infoFentaRio + "\n"
                  + " Found:\n" + _existingFentaRio);
        }
        // Three NOT NULL columns plus the cascade foreign key and the photoId index, the same
        // shape as the other per-photo tables.
        final HashMap<String, TableInfo.Column> _columnsPhotoBgfxEffect = new HashMap<String, TableInfo.Column>(3);
        _columnsPhotoBgfxEffect.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBgfxEffect.put("effectJson", new TableInfo.Column("effectJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBgfxEffect.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoBgfxEffect = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPhotoBgfxEffect.add(new TableInfo.ForeignKey("photos", "CASCADE", "NO ACTION",Arrays.asList("photoId"), Arrays.asList("photoId")));
        final HashSet<TableInfo.Index> _indicesPhotoBgfxEffect = new HashSet<TableInfo.Index>(1);
        _indicesPhotoBgfxEffect.add(new TableInfo.Index("index_photo_bgfx_effect_photoId", false, Arrays.asList("photoId"), Arrays.asList("ASC")));
        final TableInfo _infoPhotoBgfxEffect = new TableInfo("photo_bgfx_effect", _columnsPhotoBgfxEffect, _foreignKeysPhotoBgfxEffect, _indicesPhotoBgfxEffect);
        final TableInfo _existingPhotoBgfxEffect = TableInfo.read(_db, "photo_bgfx_effect");
        if (! _infoPhotoBgfxEffect.equals(_existingPhotoBgfxEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_bgfx_effect(us.renbenix.pat360.basemodule.bean.CMPhotoBgfxEffect).\n"
                  + " Expected:\n" + _infoPhotoBgfxEffect + "\n"
                  + " Found:\n" + _existingPhotoBgfxEffect);
        }
        // camera_sn is the TEXT key; the table has no indices and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsCameraInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsCameraInfo.put("camera_sn", new TableInfo.Column("camera_sn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraInfo.put("lastUpdateMills", new TableInfo.Column("lastUpdateMills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraInfo = new TableInfo("camera_info", _columnsCameraInfo, _foreignKeysCameraInfo, _indicesCameraInfo);
        final TableInfo _existingCameraInfo = TableInfo.read(_db, "camera_info");
        if (! _infoCameraInfo.equals(_existingCameraInfo)) {
          // This entity class lives in the basemodule package itself rather than in bean. The
          // class path only changes the message text, not the check.
          return new RoomOpenHelper.ValidationResult(false, "camera_info(us.renbenix.pat360.basemodule.CMCameraInfoBean).\n"
                  + " Expected:\n" + _infoCameraInfo + "\n"
                  + " Found:\n" + _existingCameraInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsUserInfo.put("userPrimaryKey", new TableInfo.Column("userPrimaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique, matching CREATE UNIQUE INDEX. A plain index with the
        // same name would fail this check.
        _indicesUserInfo.add(new TableInfo.Index("index_user_info_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(us.renbenix.pat360.basemodule.bean.CMUserInfoBean).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // primaryKey holds key position 1. photoId has position 0 because here it is only a
        // foreign key column and an indexed column.
        final HashMap<String, TableInfo.Column> _columnsPhotoFaceExpression = new HashMap<String, TableInfo.Column>(8);
        _columnsPhotoFaceExpression.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFaceExpression.put("photoId", new TableInfo.Column("photoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFaceExpression.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFaceExpression.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFaceExpression.put("monthTooWide", new TableInfo.Column("monthTooWide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFaceExpression.put("monthShapeCrying", new TableInfo.Column("monthShapeCrying", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFaceExpression.put("closeEyes", new TableInfo.Column("closeEyes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoFaceExpression.put("strabismusOfEyes", new TableInfo.Column("strabismusOfEyes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoFaceExpression = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPhotoFaceExpression.add(new TableInfo.ForeignKey("photos", "CASCADE", "NO ACTION",Arrays.asList("photoId"), Arrays.asList("photoId")));
        final HashSet<TableInfo.Index> _indicesPhotoFaceExpression = new HashSet<TableInfo.Index>(1);
        // The index is non-unique, so several rows for one photoId pass both this check and
        // inserts.
        _indicesPhotoFaceExpression.add(new TableInfo.Index("index_photo_face_expression_photoId", false, Arrays.asList("photoId"), Arrays.asList("ASC")));
        final TableInfo _infoPhotoFaceExpression = new TableInfo("photo_face_expression", _columnsPhotoFaceExpression, _foreignKeysPhotoFaceExpression, _indicesPhotoFaceExpression);
        final TableInfo _existingPhotoFaceExpression = TableInfo.read(_db, "photo_face_expression");
        if (! _infoPhotoFaceExpression.equals(_existingPhotoFaceExpression)) {
          return new RoomOpenHelper.ValidationResult(false, "photo_face_expression(us.renbenix.pat360.basemodule.bean.CMPhotoFaceExpression).\n"
                  + " Expected:\n" + _infoPhotoFaceExpression + "\n"
                  + " Found:\n" + _existingPhotoFaceExpression);
        }
        // nickname, avatar, role and mobile are nullable here, as in the statement. Whether role
        // is nullable matters for how the unique index treats duplicates.
        final HashMap<String, TableInfo.Column> _columnsOrderStaff = new HashMap<String, TableInfo.Column>(7);
        _columnsOrderStaff.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStaff.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStaff.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStaff.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStaff.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStaff.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderStaff.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderStaff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderStaff = new HashSet<TableInfo.Index>(1);
        // Column order is part of the comparison: orderId, uid, then role, as in the CREATE INDEX
        // statement.
        _indicesOrderStaff.add(new TableInfo.Index("index_order_staff_orderId_uid_role", true, Arrays.asList("orderId","uid","role"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoOrderStaff = new TableInfo("order_staff", _columnsOrderStaff, _foreignKeysOrderStaff, _indicesOrderStaff);
        final TableInfo _existingOrderStaff = TableInfo.read(_db, "order_staff");
        if (! _infoOrderStaff.equals(_existingOrderStaff)) {
          return new RoomOpenHelper.ValidationResult(false, "order_staff(us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity).\n"
                  + " Expected:\n" + _infoOrderStaff + "\n"
                  + " Found:\n" + _existingOrderStaff);
        }
        final HashMap<String, TableInfo.Column> _columnsAigcMaterial = new HashMap<String, TableInfo.Column>(6);
        _columnsAigcMaterial.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAigcMaterial.put("material_id", new TableInfo.Column("material_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAigcMaterial.put("material_name", new TableInfo.Column("material_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAigcMaterial.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAigcMaterial.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAigcMaterial.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign key and index sets are built inline; the comparison works the same way
        // as for the tables above.
        final TableInfo _infoAigcMaterial = new TableInfo("aigc_material", _columnsAigcMaterial, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAigcMaterial = TableInfo.read(_db, "aigc_material");
        if (! _infoAigcMaterial.equals(_existingAigcMaterial)) {
          return new RoomOpenHelper.ValidationResult(false, "aigc_material(us.renbenix.pat360.basemodule.bean.AigcMaterialEntity).\n"
                  + " Expected:\n" + _infoAigcMaterial + "\n"
                  + " Found:\n" + _existingAigcMaterial);
        }
        // Reached only when all sixteen tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "32acd0d88b190eadfd55f5a192f78434", "85e55cbc049232d25b4fa3194e62175f");
    // configuration.name may be null, which SupportSQLiteOpenHelper treats as an in-memory
    // database. The callback is the RoomOpenHelper built above, so every create, upgrade and open
    // event goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, which therefore chooses the SQLite
    // implementation. This method only plugs the callback into it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views. The sixteen
   * names are the tables observers can watch; a table left out of this list would not notify
   * observed queries when its rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "orders","photos","banners","orderPref","historyFilter","adjustParam","photo_face","photo_detail","photo_ai_toning","fentaRio","photo_bgfx_effect","camera_info","user_info","photo_face_expression","order_staff","aigc_material");
  }

  /**
   * Empties every table and keeps the schema. The deletes share one transaction, so a failure part
   * way leaves all tables as they were.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // beginTransaction is called through the database object, not the raw connection, so the
      // invalidation tracker learns of the deletes when the transaction ends.
      super.beginTransaction();
      // This defers foreign key checks until commit, so photos can be emptied before its child
      // tables in the order below. By commit every table is empty, so no violation is left to
      // report.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `photos`");
      _db.execSQL("DELETE FROM `banners`");
      _db.execSQL("DELETE FROM `orderPref`");
      _db.execSQL("DELETE FROM `historyFilter`");
      _db.execSQL("DELETE FROM `adjustParam`");
      _db.execSQL("DELETE FROM `photo_face`");
      _db.execSQL("DELETE FROM `photo_detail`");
      _db.execSQL("DELETE FROM `photo_ai_toning`");
      _db.execSQL("DELETE FROM `fentaRio`");
      _db.execSQL("DELETE FROM `photo_bgfx_effect`");
      _db.execSQL("DELETE FROM `camera_info`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `photo_face_expression`");
      _db.execSQL("DELETE FROM `order_staff`");
      _db.execSQL("DELETE FROM `aigc_material`");
      // Only marking success commits the deletes. If any DELETE throws, this line is skipped and
      // endTransaction rolls them all back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when a DELETE fails.
      super.endTransaction();
      // The checkpoint copies the write-ahead log back into the main file. Its result cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If clearAllTables was called within an outer
      // transaction, the connection is still in one here and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the twenty DAO interfaces to the converter classes its implementation asks for.
   * Room checks these against the converters given to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Adding a DAO accessor means adding its entry here as well, keyed by the interface and filled
    // from its implementation.
    _typeConvertersMap.put(CMOrderDao.class, CMOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMOrderPrefDao.class, CMOrderPrefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoDao.class, CMPhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoSourceDao.class, CMPhotoSourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoSelectAllDaoForPat.class, CMPhotoSelectAllDaoForPat_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoDaoBackstage.class, CMPhotoDaoBackstage_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoDaoUi.class, CMPhotoDaoUi_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoFaceDao.class, CMPhotoFaceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoDetailDao.class, CMPhotoDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoFentaRioDao.class, CMPhotoFentaRioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMBannerDao.class, CMBannerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMHistoryFilterDao.class, CMHistoryFilterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMAdjustDao.class, CMAdjustDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMAIToningDao.class, CMAIToningDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMPhotoBgfxEffectDao.class, CMPhotoBgfxEffectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMCameraInfoDao.class, CMCameraInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMUserInfoDao.class, CMUserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMFaceExpressionDao.class, CMFaceExpressionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CMOrderStaffDao.class, CMOrderStaffDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AigcMaterialDao.class, AigcMaterialDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The set is empty because no auto-migration step in getAutoMigrations takes a spec class, so
   * the builder does not need to be given any.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns single-version steps from 11-12 through 42-43 with no gap, and Room chains them by
   * their start and end versions. For example, a file at version 38 runs 38-39, 39-40, 40-41,
   * 41-42 and 42-43, five steps, and then onValidateSchema checks the result. A file below 11
   * finds no path in this list.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each class from 11-12 to 38-39 is its own step object covering exactly one version change;
    // the last four steps are written inline below.
    _autoMigrations.add(new CMDataBase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_12_13_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_13_14_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_14_15_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_15_16_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_16_17_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_17_18_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_18_19_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_19_20_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_20_21_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_21_22_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_22_23_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_23_24_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_24_25_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_25_26_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_26_27_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_27_28_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_28_29_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_29_30_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_30_31_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_31_32_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_32_33_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_33_34_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_34_35_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_35_36_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_36_37_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_37_38_Impl());
    _autoMigrations.add(new CMDataBase_AutoMigration_38_39_Impl());
    // 40: the upload-state columns the photo DAO's upload statements write.
    _autoMigrations.add(new Migration(39, 40) {
      @Override
      public void migrate(SupportSQLiteDatabase db) {
        // ALTER TABLE throws if the column already exists, which would abort the whole upgrade, so
        // this step must run only on files still at version 39.
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `uploadStateBackend` TEXT NOT NULL DEFAULT 'NOPE'");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `jpgLiveOssToken` TEXT NOT NULL DEFAULT ''");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `jpgLiveOssTokenTime` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `resetAt` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remoteId` TEXT NOT NULL DEFAULT ''");
      }
    });
    // 41: the columns the photo DAO's statements name that no entity field holds (compress and delete filters,
    // the downloaded original's size).
    _autoMigrations.add(new Migration(40, 41) {
      @Override
      public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `photoIdRaw` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `code` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `subIndex` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `isMainImg` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `fileSize` INTEGER NOT NULL DEFAULT 0");
      }
    });
    // 42: the AIGC material cache (AigcMaterialDao), as the 39-40 step of the given AIGC schema creates it.
    _autoMigrations.add(new Migration(41, 42) {
      @Override
      public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `aigc_material` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` TEXT NOT NULL, `material_name` TEXT NOT NULL, `cover_url` TEXT, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL)");
      }
    });
    // 43: order_staff's unique index takes in orderId, so a uid with the same role is kept for each of its orders.
    _autoMigrations.add(new Migration(42, 43) {
      @Override
      public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS `index_order_staff_uid_role`");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_staff_orderId_uid_role` ON `order_staff` (`orderId`, `uid`, `role`)");
      }
    });
    // The list is built again on each call; Room picks from it whatever steps lie between the
    // file's version and 43.
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the unlocked read returns the cached DAO on almost every call, and the
   * second check under the lock stops two threads that both saw null from building two instances.
   * The lock is this database object, which all the accessors below share.
   */
  @Override
  public CMFaceExpressionDao faceExpressionDao() {
    if (_cMFaceExpressionDao != null) {
      return _cMFaceExpressionDao;
    } else {
      synchronized(this) {
        if(_cMFaceExpressionDao == null) {
          _cMFaceExpressionDao = new CMFaceExpressionDao_Impl(this);
        }
        return _cMFaceExpressionDao;
      }
    }
  }

  /**
   * The same lazy creation. The DAO is built over this database, so its queries use the helper
   * from createOpenHelper.
   */
  @Override
  public AigcMaterialDao aigcMaterialDao() {
    if (_aigcMaterialDao != null) {
      return _aigcMaterialDao;
    } else {
      synchronized(this) {
        if(_aigcMaterialDao == null) {
          _aigcMaterialDao = new AigcMaterialDao_Impl(this);
        }
        return _aigcMaterialDao;
      }
    }
  }

  /**
   * Built once and cached in _cMOrderStaffDao. While this first call holds the lock on the
   * database object, any other accessor called for the first time has to wait.
   */
  @Override
  public CMOrderStaffDao orderStaffDao() {
    if (_cMOrderStaffDao != null) {
      return _cMOrderStaffDao;
    } else {
      synchronized(this) {
        if(_cMOrderStaffDao == null) {
          _cMOrderStaffDao = new CMOrderStaffDao_Impl(this);
        }
        return _cMOrderStaffDao;
      }
    }
  }

  /**
   * Returns the CMAIToningDao cached in _cMAIToningDao; the method name and the type name differ.
   */
  @Override
  public CMAIToningDao fentaRioDao() {
    if (_cMAIToningDao != null) {
      return _cMAIToningDao;
    } else {
      synchronized(this) {
        if(_cMAIToningDao == null) {
          _cMAIToningDao = new CMAIToningDao_Impl(this);
        }
        return _cMAIToningDao;
      }
    }
  }

  /**
   * Created at most once. Later calls return the volatile field directly and do not lock.
   */
  @Override
  public CMAdjustDao adjustDao() {
    if (_cMAdjustDao != null) {
      return _cMAdjustDao;
    } else {
      synchronized(this) {
        if(_cMAdjustDao == null) {
          _cMAdjustDao = new CMAdjustDao_Impl(this);
        }
        return _cMAdjustDao;
      }
    }
  }

  /**
   * Same pattern; the DAO receives this database object as its only constructor argument.
   */
  @Override
  public CMBannerDao bannerDao() {
    if (_cMBannerDao != null) {
      return _cMBannerDao;
    } else {
      synchronized(this) {
        if(_cMBannerDao == null) {
          _cMBannerDao = new CMBannerDao_Impl(this);
        }
        return _cMBannerDao;
      }
    }
  }

  /**
   * Cached in _cMCameraInfoDao after the first call.
   */
  @Override
  public CMCameraInfoDao cameraInfoDao() {
    if (_cMCameraInfoDao != null) {
      return _cMCameraInfoDao;
    } else {
      synchronized(this) {
        if(_cMCameraInfoDao == null) {
          _cMCameraInfoDao = new CMCameraInfoDao_Impl(this);
        }
        return _cMCameraInfoDao;
      }
    }
  }

  /**
   * Returns the DAO cached in _cMPhotoBgfxEffectDao, built on first use.
   */
  @Override
  public CMPhotoBgfxEffectDao photoBgfxDao() {
    if (_cMPhotoBgfxEffectDao != null) {
      return _cMPhotoBgfxEffectDao;
    } else {
      synchronized(this) {
        if(_cMPhotoBgfxEffectDao == null) {
          _cMPhotoBgfxEffectDao = new CMPhotoBgfxEffectDao_Impl(this);
        }
        return _cMPhotoBgfxEffectDao;
      }
    }
  }

  /**
   * Same once-only creation, cached in _cMPhotoDetailDao.
   */
  @Override
  public CMPhotoDetailDao photoDetailDao() {
    if (_cMPhotoDetailDao != null) {
      return _cMPhotoDetailDao;
    } else {
      synchronized(this) {
        if(_cMPhotoDetailDao == null) {
          _cMPhotoDetailDao = new CMPhotoDetailDao_Impl(this);
        }
        return _cMPhotoDetailDao;
      }
    }
  }

  /**
   * Returns the single CMPhotoDaoBackstage instance, built on the first call.
   */
  @Override
  public CMPhotoDaoBackstage photoDaoBackstage() {
    if (_cMPhotoDaoBackstage != null) {
      return _cMPhotoDaoBackstage;
    } else {
      synchronized(this) {
        if(_cMPhotoDaoBackstage == null) {
          _cMPhotoDaoBackstage = new CMPhotoDaoBackstage_Impl(this);
        }
        return _cMPhotoDaoBackstage;
      }
    }
  }

  /**
   * Returns the CMPhotoFentaRioDao from _cMPhotoFentaRioDao, a different object from the one
   * fentaRioDao returns.
   */
  @Override
  public CMPhotoFentaRioDao photoFentaRioDao() {
    if (_cMPhotoFentaRioDao != null) {
      return _cMPhotoFentaRioDao;
    } else {
      synchronized(this) {
        if(_cMPhotoFentaRioDao == null) {
          _cMPhotoFentaRioDao = new CMPhotoFentaRioDao_Impl(this);
        }
        return _cMPhotoFentaRioDao;
      }
    }
  }

  /**
   * Cached in _cMUserInfoDao after the first call.
   */
  @Override
  public CMUserInfoDao userInfoDao() {
    if (_cMUserInfoDao != null) {
      return _cMUserInfoDao;
    } else {
      synchronized(this) {
        if(_cMUserInfoDao == null) {
          _cMUserInfoDao = new CMUserInfoDao_Impl(this);
        }
        return _cMUserInfoDao;
      }
    }
  }

  /**
   * Returns the CMPhotoDaoUi cached in _cMPhotoDaoUi, even though the method is named
   * photoDaoPhotoThumb.
   */
  @Override
  public CMPhotoDaoUi photoDaoPhotoThumb() {
    if (_cMPhotoDaoUi != null) {
      return _cMPhotoDaoUi;
    } else {
      synchronized(this) {
        if(_cMPhotoDaoUi == null) {
          _cMPhotoDaoUi = new CMPhotoDaoUi_Impl(this);
        }
        return _cMPhotoDaoUi;
      }
    }
  }

  /**
   * Built once and cached in _cMPhotoFaceDao.
   */
  @Override
  public CMPhotoFaceDao photoFaceDao() {
    if (_cMPhotoFaceDao != null) {
      return _cMPhotoFaceDao;
    } else {
      synchronized(this) {
        if(_cMPhotoFaceDao == null) {
          _cMPhotoFaceDao = new CMPhotoFaceDao_Impl(this);
        }
        return _cMPhotoFaceDao;
      }
    }
  }

  /**
   * Returns the single CMOrderDao instance for this database, created on first use.
   */
  @Override
  public CMOrderDao orderDao() {
    if (_cMOrderDao != null) {
      return _cMOrderDao;
    } else {
      synchronized(this) {
        if(_cMOrderDao == null) {
          _cMOrderDao = new CMOrderDao_Impl(this);
        }
        return _cMOrderDao;
      }
    }
  }

  /**
   * Same pattern, cached in _cMOrderPrefDao.
   */
  @Override
  public CMOrderPrefDao orderPrefDao() {
    if (_cMOrderPrefDao != null) {
      return _cMOrderPrefDao;
    } else {
      synchronized(this) {
        if(_cMOrderPrefDao == null) {
          _cMOrderPrefDao = new CMOrderPrefDao_Impl(this);
        }
        return _cMOrderPrefDao;
      }
    }
  }

  /**
   * Built once and cached in _cMHistoryFilterDao.
   */
  @Override
  public CMHistoryFilterDao historyFilterDao() {
    if (_cMHistoryFilterDao != null) {
      return _cMHistoryFilterDao;
    } else {
      synchronized(this) {
        if(_cMHistoryFilterDao == null) {
          _cMHistoryFilterDao = new CMHistoryFilterDao_Impl(this);
        }
        return _cMHistoryFilterDao;
      }
    }
  }

  /**
   * Returns the single CMPhotoSelectAllDaoForPat instance, created on the first call.
   */
  @Override
  public CMPhotoSelectAllDaoForPat photoSelectAllDaoForPat() {
    if (_cMPhotoSelectAllDaoForPat != null) {
      return _cMPhotoSelectAllDaoForPat;
    } else {
      synchronized(this) {
        if(_cMPhotoSelectAllDaoForPat == null) {
          _cMPhotoSelectAllDaoForPat = new CMPhotoSelectAllDaoForPat_Impl(this);
        }
        return _cMPhotoSelectAllDaoForPat;
      }
    }
  }

  /**
   * One of the photo DAOs; each has its own field and instance, and all are built over the same
   * database.
   */
  @Override
  public CMPhotoDao photoDao() {
    if (_cMPhotoDao != null) {
      return _cMPhotoDao;
    } else {
      synchronized(this) {
        if(_cMPhotoDao == null) {
          _cMPhotoDao = new CMPhotoDao_Impl(this);
        }
        return _cMPhotoDao;
      }
    }
  }

  /**
   * The last accessor; like the others, it creates its DAO at most once and caches it in
   * _cMPhotoSourceDao.
   */
  @Override
  public CMPhotoSourceDao photoSourceDao() {
    if (_cMPhotoSourceDao != null) {
      return _cMPhotoSourceDao;
    } else {
      synchronized(this) {
        if(_cMPhotoSourceDao == null) {
          _cMPhotoSourceDao = new CMPhotoSourceDao_Impl(this);
        }
        return _cMPhotoSourceDao;
      }
    }
  }
}
