/*
 * Defines the app's Room database for photos, orders, banners, user info and related tables, with
 * one DAO accessor per area and one lazily built shared instance. Opening it walks the registered
 * migrations one version at a time, and each step adds columns with defaults so that existing rows
 * survive. A database file that no chain of steps can bring to version 11 is dropped and recreated
 * empty. A separate test file is built on demand with the same steps but no destructive fallback.
 * On every open, a callback reads the triggers listed in sqlite_master.
 */
package us.renbenix.pat360.basemodule

import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import us.renbenix.pat360.basemodule.bean.CMAdjust
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.CMBanner
import us.renbenix.pat360.basemodule.CMCameraInfoBean
import us.renbenix.pat360.basemodule.bean.CMConverter
import us.renbenix.pat360.basemodule.bean.CMPhotoFaceExpression
import us.renbenix.pat360.basemodule.bean.CMHistoryFilter
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMOrderPref
import us.renbenix.pat360.basemodule.bean.CMOrderStaffEntity
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoFentaRio
import us.renbenix.pat360.basemodule.bean.CMPhotoBgfxEffect
import us.renbenix.pat360.basemodule.bean.CMPhotoDetail
import us.renbenix.pat360.basemodule.bean.CMPhotoFace
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.basemodule.bean.CMUserInfoBean
import us.renbenix.pat360.basemodule.dao.AigcMaterialDao
import us.renbenix.pat360.basemodule.dao.CMAIToningDao
import us.renbenix.pat360.basemodule.dao.CMAdjustDao
import us.renbenix.pat360.basemodule.dao.CMBannerDao
import us.renbenix.pat360.basemodule.dao.CMCameraInfoDao
import us.renbenix.pat360.basemodule.dao.CMFaceExpressionDao
import us.renbenix.pat360.basemodule.dao.CMHistoryFilterDao
import us.renbenix.pat360.basemodule.dao.CMOrderDao
import us.renbenix.pat360.basemodule.dao.CMOrderPrefDao
import us.renbenix.pat360.basemodule.dao.CMOrderStaffDao
import us.renbenix.pat360.basemodule.dao.CMPhotoFentaRioDao
import us.renbenix.pat360.basemodule.dao.CMPhotoBgfxEffectDao
import us.renbenix.pat360.basemodule.dao.CMPhotoDao
import us.renbenix.pat360.basemodule.dao.CMPhotoDaoBackstage
import us.renbenix.pat360.basemodule.dao.CMPhotoDaoUi
import us.renbenix.pat360.basemodule.dao.CMPhotoDetailDao
import us.renbenix.pat360.basemodule.dao.CMPhotoFaceDao
import us.renbenix.pat360.basemodule.dao.CMPhotoSelectAllDaoForPat
import us.renbenix.pat360.basemodule.dao.CMPhotoSourceDao
import us.renbenix.pat360.basemodule.dao.CMUserInfoDao

/**
 * Room opens the file at version 11, so the version must equal the last step's end number; a
 * schema change needs a higher version plus a matching migration in both builders.
 */
@Database(
    entities = [
        CMPhoto::class,
        CMOrder::class,
        CMBanner::class,
        CMUserInfoBean::class,
        CMOrderPref::class,
        CMPhotoFaceExpression::class,
        CMHistoryFilter::class,
        CMAdjust::class,
        CMPhotoSource::class,
        CMOrderStaffEntity::class,
        CMPhotoFentaRio::class,
        CMCameraInfoBean::class,
        CMAIToning::class,
        CMPhotoBgfxEffect::class,
        CMPhotoFace::class,
        CMPhotoDetail::class
    ],
    version = 11,
    exportSchema = true // 是否将数据库結構导出成JSON格式
)
/**
 * Converters declared at database level apply to every entity and DAO in this database.
 */
@TypeConverters(CMConverter::class, CMSynonyms::class)
abstract class CMDataBase : RoomDatabase() {

    /**
     * Both query overrides pass straight to RoomDatabase, so raw queries behave as they do in the
     * base class.
     */
    override fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor {
        return super.query(query, signal)
    }

    override fun query(query: String, args: Array<out Any?>?): Cursor {
        return super.query(query, args)
    }

    /**
     * Room generates the body of each abstract accessor.
     */
    abstract fun orderDao(): CMOrderDao

    abstract fun photoDao(): CMPhotoDao

    abstract fun photoDaoPhotoThumb(): CMPhotoDaoUi

    abstract fun photoDaoBackstage(): CMPhotoDaoBackstage

    abstract fun photoSelectAllDaoForPat(): CMPhotoSelectAllDaoForPat

    abstract fun bannerDao(): CMBannerDao

    abstract fun userInfoDao(): CMUserInfoDao

    abstract fun orderPrefDao(): CMOrderPrefDao

    abstract fun orderStaffDao(): CMOrderStaffDao

    abstract fun historyFilterDao(): CMHistoryFilterDao

    abstract fun adjustDao(): CMAdjustDao

    abstract fun photoSourceDao(): CMPhotoSourceDao

    abstract fun faceExpressionDao(): CMFaceExpressionDao

    abstract fun photoFentaRioDao(): CMPhotoFentaRioDao

    abstract fun cameraInfoDao(): CMCameraInfoDao

    abstract fun fentaRioDao(): CMAIToningDao

    abstract fun photoBgfxDao(): CMPhotoBgfxEffectDao

    abstract fun photoFaceDao(): CMPhotoFaceDao

    abstract fun photoDetailDao(): CMPhotoDetailDao

    abstract fun aigcMaterialDao(): AigcMaterialDao

    class DeleteIsFix : AutoMigrationSpec

    class DeletePhotoFentaRioName : AutoMigrationSpec

    companion object {

        /**
         * An IO-dispatcher scope tied to no screen, so nothing in this class cancels coroutines
         * launched in it.
         */
        val defaultDataBaseScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
        /**
         * 数据库升级
         * */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            // Each existing photo row receives the text form of CMPhoto.State.NORMAL as its state.
            override fun migrate(database: SupportSQLiteDatabase) {
                //新增字段 state
                database.execSQL("ALTER TABLE photos ADD COLUMN state TEXT DEFAULT '${CMPhoto.State.NORMAL}' NOT NULL")
            }
        }
        /**
         * SQLite rejects ADD COLUMN ... NOT NULL without a non-null default, which is why every
         * added column here carries one; for example, an old photo row gets extensions 0 and
         * uploadEtag ''.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite gives the declared type MediumInt INTEGER affinity because the name
                // contains "INT".
                database.execSQL("ALTER TABLE photos ADD COLUMN extensions MediumInt DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE photos ADD COLUMN uploadEtag TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE adjustParam ADD COLUMN enhanceFace REAL DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE adjustParam ADD COLUMN enhanceSkin REAL DEFAULT 0 NOT NULL")
            }
        }
        /**
         * Room checks the migrated tables against the entity definitions after the upgrade and
         * refuses to open if a column's name, type or nullability differs.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE photos ADD COLUMN faceRate REAL DEFAULT 0 NOT NULL")
                //添加订单过期时间字段
                database.execSQL("ALTER TABLE orders ADD COLUMN endTime TEXT DEFAULT '' NOT NULL")
                //添加订单标题字段
                database.execSQL("ALTER TABLE orders ADD COLUMN title TEXT DEFAULT '' NOT NULL")
                //添加订单副标题字段
                database.execSQL("ALTER TABLE orders ADD COLUMN subtitle TEXT DEFAULT '' NOT NULL")
            }
        }
        /**
         * Each step runs only on databases that are at exactly its start version.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //添加订单是否需要修脸
                database.execSQL("ALTER TABLE orders ADD COLUMN fixFace INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE photos ADD COLUMN uploadTime INTEGER DEFAULT 0 NOT NULL")
            }
        }
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //添加图片是否取消主动上传
                database.execSQL("ALTER TABLE photos ADD COLUMN  uploadCancel INTEGER DEFAULT 0 NOT NULL")
                //添加图片是否取消被动上传
                database.execSQL("ALTER TABLE photos ADD COLUMN  uploadBackCancel INTEGER DEFAULT 0 NOT NULL")
            }
        }
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //添加锁定管理状态
                database.execSQL("ALTER TABLE orders ADD COLUMN controlStatus INTEGER DEFAULT 0 NOT NULL")
                //添加锁定管理方式
                database.execSQL("ALTER TABLE orderPref ADD COLUMN lockMode INTEGER DEFAULT 0 NOT NULL")
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //添加商品有效期格式
                database.execSQL("ALTER TABLE orders ADD COLUMN expireFormat TEXT DEFAULT 0 NOT NULL")
            }
        }
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE orders ADD COLUMN faceModel TEXT DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE orders ADD COLUMN faceYehua TEXT DEFAULT 0 NOT NULL")
                //添加 修脸有效期格式
                database.execSQL("ALTER TABLE orders ADD COLUMN faceExpireFormat TEXT DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Stored as INTEGER, so the tags field on CMPhoto has to map to an integer column type.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE photos ADD COLUMN tags INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Adds the same NOT NULL integer column to six tables; old rows start at 0.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE orders ADD COLUMN lastUpdateMills INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE photos ADD COLUMN lastUpdateMills INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE banners ADD COLUMN lastUpdateMills INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE orderPref ADD COLUMN lastUpdateMills INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE historyFilter ADD COLUMN lastUpdateMills INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE adjustParam ADD COLUMN lastUpdateMills INTEGER DEFAULT 0 NOT NULL")
            }
        }

        private const val UPDATE_PHOTO_LAST_UPDATE_TIME_TRIGGER = "update_last_update_time"

        /**
         * Uses the application context so that the cached database keeps no Activity alive.
         */
        private fun buildDatabase(context: Context): CMDataBase =
            Room.databaseBuilder(
                context.applicationContext,
                CMDataBase::class.java,
                "CMDataBase.db"
            )
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9,MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .fallbackToDestructiveMigration()
                // The Gen-B screens (ui/CMPhotoThumbActivity and its presenter, CMMainPresenter, ...) read on the main thread.
                .allowMainThreadQueries()
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }

                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        super.onDestructiveMigration(db)
                    }

                    // Room calls this after any migration, each time the database connection
                    // opens.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        // reads the triggers currently defined in the database
                        getAllTriggers(db)
                        super.onOpen(db)
                    }
                })
                .build()

        /**
         * With no destructive fallback, a missing migration step makes opening this file fail
         * instead of wiping it.
         */
        private fun buildTestDatabase(context: Context): CMDataBase =
            Room.databaseBuilder(context.applicationContext, CMDataBase::class.java, "CMDataBase_test.db")
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                    MIGRATION_4_5,
                    MIGRATION_5_6,
                    MIGRATION_6_7,
                    MIGRATION_7_8,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                    MIGRATION_10_11
                ).build()

        /**
         * The Kotlin property and the function below both return the same lazily built database.
         */
        val instance: CMDataBase
            get() = INSTANCE

        /**
         * The property getter already compiles to getInstance(), so the function needs another JVM
         * name to avoid a clashing signature; Java callers use instanceOf().
         */
        @JvmName("instanceOf")
        fun getInstance(): CMDataBase = INSTANCE
        /**
         * The default lazy mode is synchronized, so the database is built once, on the first
         * thread that asks for it, and FwApp.sApp must already be set at that point.
         */
        private val INSTANCE: CMDataBase by lazy { buildDatabase(FwApp.sApp) }

        @Volatile
        private var TEST_INSTANCE: CMDataBase? = null
        /**
         * Double-checked locking: the volatile field lets later calls skip the lock, and the
         * second null check inside the lock stops two racing threads from building two databases.
         * The context matters only on the first call.
         */
        fun getTestInstance(context: Context): CMDataBase {
            return TEST_INSTANCE ?: synchronized(this) {
                TEST_INSTANCE ?: buildTestDatabase(context).also { TEST_INSTANCE = it }
            }
        }

        /**
         * Returns one (name, sql) pair per trigger in the order sqlite_master yields them, or an
         * empty list when there are no triggers.
         */
        fun getAllTriggers(db: SupportSQLiteDatabase): List<Pair<String, String>> {
            val list = mutableListOf<Pair<String, String>>()
            val cursor = db.query("SELECT name, sql FROM sqlite_master WHERE type = 'trigger'")
            while (cursor.moveToNext()) {
                list.add(Pair(cursor.getString(0), cursor.getString(1)))
            }
            cursor.close()
            return list
        }

    }
}
