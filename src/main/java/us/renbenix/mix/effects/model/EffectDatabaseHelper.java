/*
 * Builds and versions the SQLite database file behind the effect, composite effect, watermark,
 * font order and store cache data. Callers get a connection from one of the two static getters,
 * which share a single lazily created helper bound to the application context in FwApp.sApp. The
 * first time a connection is opened, the framework runs onCreate on a new file or onUpgrade when
 * the stored version is lower than VERSION. onCreate runs the CREATE strings declared below in a
 * fixed order, then ALTERs several of the new tables. onUpgrade carries older files forward by
 * version thresholds.
 */
package us.renbenix.mix.effects.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import us.renbenix.pat360.basemodule.FwApp;

/**
 * 效果数据库的DAO
 */
public class EffectDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag naming this class.
     */
    private static final String TAG = "EffectDatabaseHelper";
    /**
     * 本地数据库当前版本
     **/
    public static final int VERSION = 23;
    /**
     * Every constructor opens this one file name, so the singleton and any helper made by
     * getTestDb read and write the same database file.
     */
    private static final String DB_NAME = "effect.db";
    /**
     * Assigned only inside the two synchronized static getters and never cleared, so once made it
     * lives for the rest of the process and both getters hand out connections from it.
     */
    private static EffectDatabaseHelper instance = null;

    /**
     * Synchronized on the class, so two threads racing on first use cannot build two helpers over
     * one file. Opening the connection can run onCreate or onUpgrade, so the first caller pays for
     * schema work. Per SQLiteOpenHelper, the readable request returns the writable connection when
     * it can be opened.
     */
    public static synchronized SQLiteDatabase getStaticReadableDatabase() {
        if (instance == null) {
            instance = new EffectDatabaseHelper(FwApp.sApp);
        }
        return instance.getReadableDatabase();
    }

    /**
     * Same lazy creation as the readable getter, and the same shared instance. A caller that needs
     * to insert, update or delete must use this one. The framework caches the open connection, so
     * repeated calls don't reopen the file.
     */
    public static synchronized SQLiteDatabase getStaticWritableDatabase() {
        if (instance == null) {
            instance = new EffectDatabaseHelper(FwApp.sApp);
        }
        return instance.getWritableDatabase();
    }


    /**
     * Builds a fresh helper on every call rather than the singleton, but over the same effect.db
     * file, with the caller's version. If the stored version is higher, the framework's default
     * onDowngrade throws. If it is lower, onUpgrade runs with this version as newVersion. For
     * example, with version 24 over a file at 23, neither upgrade block matches, the file is
     * stamped 24, and a later open by the singleton at 23 is then treated as a downgrade. The
     * framework rejects versions below 1.
     */
    public static synchronized SQLiteDatabase getTestDb(Context context, int version) {
        EffectDatabaseHelper helper = new EffectDatabaseHelper(context, version);
        return helper.getWritableDatabase();
    }

    /**
     * Used by the singleton, so a normal open always targets schema version VERSION.
     */
    private EffectDatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Lets getTestDb pick the version stamped on the file.
     */
    private EffectDatabaseHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Runs only when the file has no schema yet, inside the framework's transaction, so one
     * failing statement rolls all of them back and leaves the version unset. The order matters:
     * each index and each ALTER must follow the CREATE of its table. The index statements lack IF
     * NOT EXISTS and the ALTERs add columns the CREATE strings don't have, so none of them could
     * be run a second time on the same file. No effect rows are inserted here; the two FilmFlex
     * rows only reach a file through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 1.初始化效果类型表
        db.execSQL(CREATE_EFFECT_TYPE_TABLE_SQL);
        // 2.初始化效果列表
        db.execSQL(CREATE_EFFECT_TABLE_SQL);
        // 3.复合特效表
        db.execSQL(CREATE_COMPOSITE_EFFECT_TABLE_SQL);
        // 4.已安装的复合特效表
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_TABLE_SQL);

        // 4.1 已安装复合特效特征表索引
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_UNIQUE_INDEX_SQL);
        // 4.2 已安装复合特效特征表
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_META_TABLE_SQL);
        // 4.3 已安装复合特效特征表普通索引
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_META_INDEX_SQL);
        // 4.4 已安装复合特效特征表复合索引
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_META_UNIQE_INDEX_SQL);

        // 10. 复合特效分享url表
        db.execSQL(CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE_SQL);
        // 11. 色彩曲线表
        db.execSQL(CREATE_COLOR_CURVE_SQL);
        // 12.复合特效包表
        db.execSQL(CREATE_COMPOSITE_EFFECT_PACK_TABLE_SQL);
        // 13.关注表
        db.execSQL(CREATE_COMPOSITE_EFFECT_FAVORITE_TABLE_SQL);

        // Ordering table for texture effects, keyed by effect key and type.
        db.execSQL(CREATE_TEXTURE_TYPE_ORDER_TABLE_SQL);

        // Ordering table for filter effects, with the same columns as the texture order table.
        db.execSQL(CREATE_FILTER_TYPE_ORDER_TABLE_SQL);

        // watermark_source must exist here because the ALTER near the end of this method adds its
        // isDelete column.
        db.execSQL(CREATE_WATERMARK_SOURCE);

        // Template rows have a unique guid, so inserting a guid twice fails.
        db.execSQL(CREATE_WATERMARK_TEMPLATE);

        //创建图片水印图案表
        db.execSQL(CREATE_WATERMARK_IMAGE_MASK);

        //创建图片水印资源下载包表
        db.execSQL(CREATE_WATERMARK_MASK_PACK_TABLE_SQL);

        //创建文字水印图案表
        db.execSQL(CREATE_WATERMARK_PATTERNS);

        //创建Prisma特效表
        db.execSQL(CREATE_PRISMA_EFFECT);

        //创建商品数据表
        db.execSQL(CREATE_STORE_MDSE_CACHE);

        // Adds alpha to the prisma table just created, so rows inserted without alpha read 0. It
        // must stay after the prisma CREATE.
        db.execSQL("ALTER TABLE "+ PRISMA_EFFECT_TABLE + " ADD " + "alpha FLOAT DEFAULT " + 0 );

        // Adds an integer version to watermark_image_pack with default 0. It depends on the pack
        // table created a few steps above.
        db.execSQL("ALTER TABLE " + WATERMARK_IMAGE_PACK_TABLE + " ADD " + "version INTEGER DEFAULT " + 0);

        //创建中文字体排序表
        db.execSQL(CREATE_FONT_ORDER_CN_TABLE_SQL);

        //创建英文字体排序表
        db.execSQL(CREATE_FONT_ORDER_EN_TABLE_SQL);

        // The default is the text '0', not the integer 0, matching the column's TEXT type, so
        // readers should compare against the string.
        db.execSQL("ALTER TABLE " + WATERMARK_SOURCE_TABLE + " ADD " + "isDelete TEXT DEFAULT " + "'0'");


    }

    /**
     * Only two thresholds are checked, and each is a separate if, so a file at 21 or lower runs
     * both blocks in order while a file at 22 runs only the second. A file already at 23 does
     * nothing here. Earlier versions get no other schema changes from this method, so any table or
     * column missing from them stays missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both ALTERs must precede the inserts. INSERT_HONG_REN and INSERT_HONG_REN_TI_LIANG
        // target the effect table, not composite_effect, but the new columns are added first
        // either way.
        if (oldVersion <= 21) {
            // ADD COLUMN fails if the column already exists, so this relies on files at 21 or
            // below never having had parentKey.
            db.execSQL("ALTER TABLE composite_effect ADD COLUMN parentKey TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE composite_effect ADD COLUMN parentName TEXT DEFAULT ''");
            // Inserts the C360_FilmFlex_0021 effect row and then the 0022 row. Tracing an upgrade
            // from 21: this block inserts 0022 once, the next block deletes it and inserts it
            // again, so the file ends with the 0022 row as written by INSERT_HONG_REN_TI_LIANG.
            db.execSQL(INSERT_HONG_REN);
            db.execSQL(INSERT_HONG_REN_TI_LIANG);
        }

        // Reached from 22 as well as from any lower version, so its delete must come before its
        // insert for the FilmFlex row to be replaced rather than duplicated.
        if (oldVersion <= 22) {
            // Matches on key alone, so rows with this key are removed whatever their locale.
            db.execSQL("DELETE FROM effect WHERE \"key\" = \"C360_FilmFlex_0022\"");
            // Reinserts the row with the zh_CN locale and the full command chain written in
            // INSERT_HONG_REN_TI_LIANG.
            db.execSQL(INSERT_HONG_REN_TI_LIANG);
        }


    }

    /**
     * 已安装复合特效特征表复合索引名称
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_META_UNIQE_INDEX_SQL = "" +
            "CREATE UNIQUE INDEX tag_key_unique_index " +
            "ON composite_effect_lib_meta (tag, key)";
    /**
     * 已安装复合特效特征表普通索引名称
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_META_INDEX_SQL = "" +
            "CREATE INDEX tag_index " +
            "ON composite_effect_lib_meta (tag)";

    /**
     * 已安装复合特效特征建表SQL
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_META_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "composite_effect_lib_meta(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    tag TEXT,\n" +
            "    key TEXT,\n" +
            "    resInt1 INTEGER,\n" +
            "    resInt2 INTEGER,\n" +
            "    resText1 TEXT,\n" +
            "    resText2 TEXT\n" +
            ")";

    /**
     * 已安装复合特效特征表唯一索引名称
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_UNIQUE_INDEX_SQL = "" +
            "CREATE UNIQUE INDEX key_locale_unique_index " +
            "ON composite_effect_lib (key, locale)";

    /**
     * 已安装复合特效表
     */
    private static final String CREATE_COMPOSITE_EFFECT_LIB_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "composite_effect_lib(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    key TEXT,\n" +
            "    name TEXT,\n" +
            "    author TEXT,\n" +
            "    description TEXT,\n" +
            "    locale TEXT,\n" +
            "    version INTEGER,\n" +
            "    icon TEXT,\n" +
            "    typeKey TEXT,\n" +
            "    createTime Text,\n" +
            "    lastmodifyTime Text,\n" +
            "    jsonStr Text,\n" +
            "    installation INTEGER,\n" +
            "    isDefault INTEGER,\n" +
            "    color TEXT,\n" +
            "    tags TEXT,\n" +
            "    resInt1 INTEGER,\n" +
            "    resInt2 INTEGER,\n" +
            "    resText1 TEXT,\n" +
            "    resText2 TEXT\n" +
            ")";

    /**
     * 复合特效表
     */
    private static final String CREATE_COMPOSITE_EFFECT_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "composite_effect(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    key TEXT,\n" +
            "    name TEXT,\n" +
            "    author TEXT,\n" +
            "    description TEXT,\n" +
            "    locale TEXT,\n" +
            "    version INTEGER,\n" +
            "    icon TEXT,\n" +
            "    typeKey TEXT,\n" +
            "    createTime Text,\n" +
            "    lastmodifyTime Text,\n" +
            "    jsonStr Text,\n" +
            "    installation INTEGER,\n" +
            "    isDefault INTEGER,\n" +
            "    color TEXT,\n" +
            "    resInt1 INTEGER,\n" +
            "    resInt2 INTEGER,\n" +
            "    resText1 TEXT,\n" +
            "    resText2 TEXT,\n" +
            "    open INTEGER,\n" +
            "    authorId TEXT,\n" +
            "    ownerId TEXT,\n" +
            "    packKey TEXT,\n" +
            "    isLock TEXT default false\n" +
            "," +
            "    rootKey TEXT,\n" +
            "    purchaseListStr TEXT,\n" +
            "    parentKey TEXT DEFAULT '',\n" +
            "    parentName TEXT DEFAULT ''\n" +
            ")";

    /**
     * 效果建表SQL
     */
    private static final String CREATE_EFFECT_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "effect(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    key TEXT,\n" +
            "    type TEXT,\n" +
            "    locale TEXT,\n" +
            "    name TEXT,\n" +
            "    description TEXT,\n" +
            "    version INTEGER,\n" +
            "    requirementStr TEXT,\n" +
            "    icon TEXT,\n" +
            "    realRender INTEGER,\n" +
            "    preCmdStr TEXT,\n" +
            "    gpuCmdStr TEXT,\n" +
            "    cpuCmd TEXT,\n" +
            "    textureStr TEXT,\n" +
            "    typeKey TEXT,\n" +
            "    idxInType INTEGER,\n" +
            "    packKey TEXT,\n" +
            "    idxInPack INTEGER,\n" +
            "    installation INTEGER,\n" +
            "    installTime Text,\n" +
            "    isNew INTEGER,\n" +
            "    paramStr TEXT,\n" +
            "    timeLevel INTEGER,\n" +
            "    color TEXT,\n" +
            "    resInt1 INTEGER,\n" +
            "    resInt2 INTEGER,\n" +
            "    resText1 TEXT,\n" +
            "    resText2 TEXT,\n" +
            "    buyFlag TEXT\n" +
            ")";

    /**
     * 效果类型建表SQL
     */
    private static final String CREATE_EFFECT_TYPE_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "effect_type(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    key TEXT,\n" +
            "    type TEXT,\n" +
            "    locale TEXT,\n" +
            "    name TEXT,\n" +
            "    tag TEXT,\n" +
            "    description TEXT,\n" +
            "    icon TEXT,\n" +
            "    opTime TEXT,\n" +
            "    isNew INTEGER,\n" +
            "    color TEXT,\n" +
            "    resInt1 INTEGER,\n" +
            "    resInt2 INTEGER,\n" +
            "    resText1 TEXT,\n" +
            "    resText2 TEXT,\n" +
            "    productInfo TEXT\n" +
            ")";

    /**
     * 色彩曲线建表语句
     */
    private static final String CREATE_COLOR_CURVE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "effect_color_curve(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    key TEXT,\n" +
            "    value TEXT,\n" +
            "    icon TEXT,\n" +
            "    name1 TEXT,\n" +
            "    name2 TEXT,\n" +
            "    installTime TEXT,\n" +
            "    userId TEXT,\n" +
            "    isDefault INTEGER\n" +
            ")";

    /**
     * Holds the table name only, for code that queries the share URL table; it contains no SQL
     * despite its prefix.
     */
    public static final String CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE = "composite_effect_share_url";
    /**
     * Holds the composite effect pack table name, not a CREATE statement.
     */
    public static final String CREATE_COMPOSITE_EFFECT_PACK = "composite_effect_pack";

    /**
     * One row per stored share link, pairing a composite effect key with a url, a filterId and a
     * userId. Nothing here makes the key unique, so the same key can appear in several rows.
     */
    public static final String CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "composite_effect_share_url(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    key TEXT,\n" +
            "    url TEXT,\n" +
            "    filterId TEXT,\n" +
            "    userId TEXT\n" +
            ")";

    /**
     * Pack metadata, with every column after the id stored as TEXT, including price, hot,
     * downloadCnt and isDefault, so callers parse numbers and flags themselves.
     */
    public static final String CREATE_COMPOSITE_EFFECT_PACK_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "composite_effect_pack(\n" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    packKey TEXT,\n" +
            "    price TEXT,\n" +
            "    name TEXT,\n" +
            "    coverETag TEXT,\n" +
            "    description TEXT,\n" +
            "    tag TEXT,\n" +
            "    createTime TEXT,\n" +
            "    authorId TEXT,\n" +
            "    authorName TEXT,\n" +
            "    authorAvatar TEXT,\n" +
            "    isDefault TEXT,\n" +
            "    hot TEXT,\n" +
            "    downloadCnt TEXT,\n" +
            "    productId TEXT,\n" +
            "    lastModifyTime TEXT,\n" +
            "    productInfo TEXT,\n" +
            "    buyFlag TEXT\n" +
            ")";

    /**
     * Name of the favorites table, for use in queries.
     */
    public static final String COMPOSITE_EFFECT_FAVORITE_TABLE = "composite_effect_favorite";

    /**
     * The key column is the primary key, so marking the same effect a favorite twice violates the
     * constraint instead of adding a second row.
     */
    public static final String CREATE_COMPOSITE_EFFECT_FAVORITE_TABLE_SQL = "" +
            "CREATE TABLE IF NOT EXISTS " +
            "composite_effect_favorite(\n" +
            "    key TEXT PRIMARY KEY\n" +
            ")";


    /**
     * Table name for texture ordering queries.
     */
    public static final String TEXTURE_TYPE_ORDER_TABLE = "texture_type_order";

    /**
     * Every column apart from _id is NOT NULL, so an insert must supply effect_key, effect_type
     * and effect_order.
     */
    public static final String CREATE_TEXTURE_TYPE_ORDER_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS texture_type_order (\n" +
            "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
            "  effect_key  TEXT NOT NULL,\n" +
            "  effect_type  TEXT NOT NULL,\n" +
            "  effect_order  INTEGER NOT NULL\n" +
            ");";

    /**
     * Table name for filter ordering queries.
     */
    public static final String FILTER_TYPE_ORDER_TABLE = "filter_type_order";

    /**
     * Same NOT NULL rules as the texture order table: each row needs a key, a type and an order.
     */
    public static final String CREATE_FILTER_TYPE_ORDER_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS filter_type_order (\n" +
            "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
            "  effect_key  TEXT NOT NULL,\n" +
            "  effect_type  TEXT NOT NULL,\n" +
            "  effect_order  INTEGER NOT NULL\n" +
            ");";

    //贴纸表
    public static final String WATERMARK_SOURCE_TABLE = "watermark_source";

    //贴纸创建SQL
    private static final String CREATE_WATERMARK_SOURCE =
            "CREATE TABLE IF NOT EXISTS watermark_source (\n" +
            "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    guid    TEXT UNIQUE,\n" +
            "    type    TEXT,\n" +
            "    name    TEXT,\n" +
            "    path    TEXT,\n" +
            "    category    TEXT,\n" +
            "    _order    INTEGER,\n" +
            "    language    TEXT,\n" +
            "    icon    TEXT,\n" +
            "    isBuyZH    TEXT,\n" +
            "    isNew    TEXT\n" +
            ")";

    //水印模版表
    public static final String WATERMARK_TEMPLATE_TABLE = "watermark_template";

    //水印模板创建SQL
    private static final String CREATE_WATERMARK_TEMPLATE =
            "CREATE TABLE IF NOT EXISTS watermark_template (\n" +
            "  _id   INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
            "  guid   TEXT UNIQUE,\n" +
            "  uid   TEXT,\n" +
            "  type   TEXT,\n" +
            "  name   TEXT,\n" +
            "  tags   TEXT,\n" +
            "  icon   TEXT,\n" +
            "  _order   INTEGER,\n" +
            "  json   TEXT\n" +
            ");";

    //插入红润特效数据SQL
    private static final String INSERT_HONG_REN = "INSERT INTO effect " +
            "(\"key\", type, locale, name, description, version, requirementStr, icon, realRender, " +
            "preCmdStr, gpuCmdStr, cpuCmd, textureStr, typeKey, idxInType, packKey, idxInPack, " +
            "installation, installTime, isNew, paramStr, timeLevel, color, resInt1, resInt2, " +
            "resText1, resText2, buyFlag) " +
            "VALUES " +
            "( 'C360_FilmFlex_0021', 'Filter', 'zh_CN', 'F2红润', '', 1, '{\"enginMin\":\"5\"}', 'eft_filmflex_002.webp', 1, " +
            "'Film_011', 'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear', " +
            "'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear', " +
            "'', 'C360_FilmFlex', 3, '70D765278B9ED512E0BE5CC797100E4F', 2, 1, " +
            "'1416231659813', 0, '{\"items\":{\"noEffectItems\":[{\"defaultValue\":100,\"noEffectValue\":0,\"max\":100,\"min\":0,\"step\":1,\"value\":100,\"effectKey\":\"\",\"key\":\"EffectOpacity\",\"type\":\"NoEffectItem\"}]}}', 0, '0x258a9d', 0, 0, " +
            "'', '', '0');";


    //插入红润提亮特效数据SQL
    private static final String INSERT_HONG_REN_TI_LIANG = "INSERT INTO effect " +
            "(\"key\", type, locale, name, description, version, requirementStr, icon, realRender, " +
            "preCmdStr, gpuCmdStr, cpuCmd, textureStr, typeKey, idxInType, packKey, idxInPack, " +
            "installation, installTime, isNew, paramStr, timeLevel, color, resInt1, resInt2, " +
            "resText1, resText2, buyFlag) " +
            "VALUES " +
            "( 'C360_FilmFlex_0022', 'Filter', 'zh_CN', 'F2红润提亮', '', 1, '{\"enginMin\":\"5\"}', 'eft_filmflex_002.webp', 1, " +
            "'Film_012', 'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear;" +
            "|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;" +
            "|Effect=LightZ_Base;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;" +
            "|Effect=FastSharpen;sharpness=0.3;', " +
            "'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear;" +
            "|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;" +
            "|Effect=LightZ_Base;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;" +
            "|Effect=FastSharpen;sharpness=0.3;', " +
            "'', 'C360_FilmFlex', 3, '70D765278B9ED512E0BE5CC797100E4F', 2, 1, " +
            "'1416231659813', 0, '{\"items\":{\"noEffectItems\":[{\"defaultValue\":100,\"noEffectValue\":0,\"max\":100,\"min\":0,\"step\":1,\"value\":100,\"effectKey\":\"\",\"key\":\"EffectOpacity\",\"type\":\"NoEffectItem\"}]}}', 0, '0x258a9d', 0, 0, " +
            "'', '', '0');";

    //图片水印图案表
    public static final String WATERMARK_IMAGE_MASK_TABLE = "watermark_image_mask";
    /**
     * Image watermark masks, linked to a pack by packKey and made unique by guid.
     */
    private static final String CREATE_WATERMARK_IMAGE_MASK =
            "CREATE TABLE IF NOT EXISTS watermark_image_mask (\n" +
            "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    guid    TEXT UNIQUE,\n" +
            "    packKey TEXT,\n" +
            "    name    TEXT,\n" +
            "    icon    TEXT,\n" +
            "    buyFlag TEXT,\n" +
            "    masksvg    TEXT,\n" +
            "    stickersvg    TEXT,\n" +
            "    isNew    TEXT\n" +
            ")";

    //图片水印资源下载包表
    public static final String WATERMARK_IMAGE_PACK_TABLE = "watermark_image_pack";
    /**
     * Created without a version column; onCreate adds it with an ALTER right after the CREATE.
     */
    private static final String CREATE_WATERMARK_MASK_PACK_TABLE_SQL=
            "CREATE TABLE IF NOT EXISTS watermark_image_pack(\n" +
            "    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    type TEXT,\n" +
            "    key TEXT,\n" +
            "    productId TEXT,\n" +
            "    productInfo TEXT,\n" +
            "    price TEXT,\n" +
            "    buyFlag TEXT,\n" +
            "    name TEXT,\n" +
            "    icon TEXT,\n" +
            "    description TEXT\n" +
            ")";

    //文字水印图案表
    public static final String WATERMARK_PATTERNS_TABLE = "watermark_patterns";
    /**
     * Pattern rows store minCount and maxCount as INTEGER but defaultCount as FLOAT, so a default
     * between the two limits may be fractional.
     */
    private static final String CREATE_WATERMARK_PATTERNS =
            "CREATE TABLE IF NOT EXISTS watermark_patterns (\n" +
            "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    guid    TEXT UNIQUE,\n" +
            "    packKey TEXT,\n" +
            "    path   TEXT,\n" +
            "    icon   TEXT,\n" +
            "    minCount INTEGER,\n" +
            "    maxCount    INTEGER,\n" +
            "    defaultCount    FLOAT,\n" +
            "    alpha    INTEGER,\n" +
            "    isNew    TEXT,\n" +
            "    buyFlag    TEXT,\n" +
            "    lastModifyTime TEXT\n" +
            ")";

    //prisma表
    public static final String PRISMA_EFFECT_TABLE = "prisma_effect";
    /**
     * Created without alpha; onCreate adds that column straight after this CREATE runs.
     */
    private static final String CREATE_PRISMA_EFFECT =
            "CREATE TABLE IF NOT EXISTS prisma_effect (\n" +
            "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    guid    TEXT UNIQUE,\n" +
            "    uid    TEXT,\n" +
            "    packKey TEXT,\n" +
            "    name    TEXT,\n" +
            "    icon    TEXT,\n" +
            "    path    TEXT\n" +
            ")";

    //prisma下载表
    public static final String PRISMA_EFFECT_PACK_TABLE = "prisma_effect_pack";
    /**
     * Pack table for prisma downloads, with the same column layout as the image watermark pack
     * table.
     */
    private static final String CREATE_PRISMA_EFFECT_PACK_TABLE_SQL=
            "CREATE TABLE IF NOT EXISTS prisma_effect_pack(\n" +
            "    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    type TEXT,\n" +
            "    key TEXT,\n" +
            "    productId TEXT,\n" +
            "    productInfo TEXT,\n" +
            "    price TEXT,\n" +
            "    buyFlag TEXT,\n" +
            "    name TEXT,\n" +
            "    icon TEXT,\n" +
            "    description TEXT\n" +
            ")";

    //商品缓存表
    private static final String CREATE_STORE_MDSE_CACHE =
            "CREATE TABLE IF NOT EXISTS store_mdse_cache (\n" +
            "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "    productId    TEXT UNIQUE,\n" +
            "    productInfo    TEXT,\n" +
            "    type    TEXT,\n" +
            "    not_support_version    TEXT,\n" +
            "    name TEXT,\n" +
            "    desc TEXT,\n" +
            "    productIdAppStore TEXT,\n" +
            "    productIdGooglePlay TEXT,\n" +
            "    price TEXT,\n" +
            "    appStorePrice TEXT,\n" +
            "    googlePlayPrice TEXT,\n" +
            "    isGetGooglePrice TEXT,\n" +
            "    original_pic TEXT,\n" +
            "    img TEXT,\n" +
            "    store_icon    TEXT,\n" +
            "    show_pic    TEXT,\n" +
            "    show_pic_4s    TEXT,\n" +
            "    show_pics    TEXT,\n" +
            "    status    TEXT,\n" +
            "    size    TEXT,\n" +
            "    source_size    TEXT,\n" +
            "    create_time    TEXT\n" +
            ")";

    //中文字体排序表
    public static final String FONT_ORDER_CN_TABLE = "font_order_cn_table";
    /**
     * Ordering for Chinese fonts. It has no type column, unlike the texture and filter order
     * tables, so rows pair a key with its order.
     */
    private static final String CREATE_FONT_ORDER_CN_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS font_order_cn_table (\n" +
                    "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                    "  effect_key  TEXT NOT NULL,\n" +
                    "  effect_order  INTEGER NOT NULL\n" +
                    ");";

    //英文字体排序表
    public static final String FONT_ORDER_EN_TABLE = "font_order_en_table";
    /**
     * Ordering for English fonts, with the same NOT NULL key and order columns as the Chinese
     * table.
     */
    private static final String CREATE_FONT_ORDER_EN_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS font_order_en_table (\n" +
                    "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                    "  effect_key  TEXT NOT NULL,\n" +
                    "  effect_order  INTEGER NOT NULL\n" +
                    ");";
}
