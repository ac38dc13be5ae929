/*
 * Defines the schema of the app's SQLite file "effect.db" as SQL string constants and opens it
 * through a single lazily built SQLiteOpenHelper. On a fresh install onCreate creates every table
 * and index, then applies a few ALTER TABLE statements. On an older file onUpgrade runs dated
 * steps chosen by the stored version, and these add composite_effect columns and insert fixed rows
 * into the effect table. Callers reach the database through static synchronized getters that share
 * one helper instance, or through getTestDb, which opens the same file at a caller-chosen version.
 */
package us.renbenix.old.mix.effects.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 保存效果数据，例如特效的参数，icon等信息
 */
public class EffectDatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name given to SQLiteOpenHelper, so every helper built here, including the one from
     * getTestDb, opens this same file in the app's database directory.
     */
    private static final String DB_NAME = "effect.db";
    /**
     * Schema version stored in the file; raising it makes the framework call onUpgrade with the
     * old value on next open, and a file stored at a higher version than this makes the default
     * onDowngrade throw.
     */
    public static final int VERSION = 23;
    private static final String TAG = EffectDatabaseHelper.class.getSimpleName();
    /**
     * Shared helper used by both static getters; it is created on first use and never replaced,
     * and it is guarded by the class lock of those synchronized methods.
     */
    private static EffectDatabaseHelper instance;

    /**
     * Holds the bare table name, not SQL; it is spliced into CREATE_COMPOSITE_EFFECT_TABLE_SQL
     * below.
     */
    public static final String CREATE_COMPOSITE_EFFECT_TABLE = "composite_effect";
    
    /**
     * Holds the bare table name spliced into CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE_SQL.
     */
    public static final String CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE = "composite_effect_share_url";
    
    /**
     * Plain index on tag; it has no IF NOT EXISTS, so it must run only once and only after
     * composite_effect_lib_meta exists.
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_META_INDEX_SQL = "CREATE INDEX "
            + "tag_index ON composite_effect_lib_meta (tag)";
    
    /**
     * Makes each (tag, key) pair unique in composite_effect_lib_meta, so inserting a second row
     * with the same pair fails; SQLite treats NULLs as distinct, so rows with a NULL tag or key
     * never conflict.
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_META_UNIQE_INDEX_SQL = "CREATE UNIQUE INDEX "
            + "tag_key_unique_index ON composite_effect_lib_meta (tag, key)";

    /**
     * Tag and key rows with two spare integer and two spare text columns (resInt1/2, resText1/2),
     * a pattern repeated in several tables here.
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_META_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "composite_effect_lib_meta(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    tag TEXT,\n"
            + "    key TEXT,\n"
            + "    resInt1 INTEGER,\n"
            + "    resInt2 INTEGER,\n"
            + "    resText1 TEXT,\n"
            + "    resText2 TEXT\n"
            + ")";
    
    /**
     * Table name only; the matching create statement is
     * CREATE_COMPOSITE_EFFECT_FAVORITE_TABLE_SQL.
     */
    public static final String COMPOSITE_EFFECT_FAVORITE_TABLE = "composite_effect_favorite";

    /**
     * Ordering table: each row places one effect_key of one effect_type at an integer
     * effect_order, and all three columns are NOT NULL.
     */
    public static final String CREATE_FILTER_TYPE_ORDER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "filter_type_order (\n"
            + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n"
            + "  effect_key  TEXT NOT NULL,\n"
            + "  effect_type  TEXT NOT NULL,\n"
            + "  effect_order  INTEGER NOT NULL\n"
            + ");";

    /**
     * Bare table names for the two ordering tables, whose create statements spell the names out
     * literally rather than using these constants.
     */
    public static final String TEXTURE_TYPE_ORDER_TABLE = "texture_type_order";
    public static final String FILTER_TYPE_ORDER_TABLE = "filter_type_order";

    /**
     * Same columns and constraints as filter_type_order, kept as a separate table for textures.
     */
    public static final String CREATE_TEXTURE_TYPE_ORDER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "texture_type_order (\n"
            + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n"
            + "  effect_key  TEXT NOT NULL,\n"
            + "  effect_type  TEXT NOT NULL,\n"
            + "  effect_order  INTEGER NOT NULL\n"
            + ");";
    
    
    /**
     * key is the primary key, so a favorite can appear at most once; inserting an existing key
     * raises a constraint conflict.
     */
    public static final String CREATE_COMPOSITE_EFFECT_FAVORITE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "composite_effect_favorite(\n"
            + "    key TEXT PRIMARY KEY\n"
            + ")";

    /**
     * Same columns as composite_effect minus its later additions (open through purchaseListStr),
     * plus a tags column.
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "composite_effect_lib(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    key TEXT,\n"
            + "    name TEXT,\n"
            + "    author TEXT,\n"
            + "    description TEXT,\n"
            + "    locale TEXT,\n"
            + "    version INTEGER,\n"
            + "    icon TEXT,\n"
            + "    typeKey TEXT,\n"
            + "    createTime Text,\n"
            + "    lastmodifyTime Text,\n"
            + "    jsonStr Text,\n"
            + "    installation INTEGER,\n"
            + "    isDefault INTEGER,\n"
            + "    color TEXT,\n"
            + "    tags TEXT,\n"
            + "    resInt1 INTEGER,\n"
            + "    resInt2 INTEGER,\n"
            + "    resText1 TEXT,\n"
            + "    resText2 TEXT\n"
            + ")";

    /**
     * Enforces one row per (key, locale) in composite_effect_lib; it must run after that table is
     * created and, lacking IF NOT EXISTS, only once.
     */
    public static final String CREATE_COMPOSITE_EFFECT_LIB_UNIQUE_INDEX_SQL = "CREATE UNIQUE INDEX "
            + "key_locale_unique_index ON composite_effect_lib (key, locale)";

    /**
     * Built from CREATE_COMPOSITE_EFFECT_TABLE; runUpdateDbForV22 later adds parentKey and
     * parentName to upgraded files, and those two columns are not in this statement.
     */
    private static final String CREATE_COMPOSITE_EFFECT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + CREATE_COMPOSITE_EFFECT_TABLE + "(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    key TEXT,\n"
            + "    name TEXT,\n"
            + "    author TEXT,\n"
            + "    description TEXT,\n"
            + "    locale TEXT,\n"
            + "    version INTEGER,\n"
            + "    icon TEXT,\n"
            + "    typeKey TEXT,\n"
            + "    createTime Text,\n"
            + "    lastmodifyTime Text,\n"
            + "    jsonStr Text,\n"
            + "    installation INTEGER,\n"
            + "    isDefault INTEGER,\n"
            + "    color TEXT,\n"
            + "    resInt1 INTEGER,\n"
            + "    resInt2 INTEGER,\n"
            + "    resText1 TEXT,\n"
            + "    resText2 TEXT,\n"
            + "    open INTEGER,\n"
            + "    authorId TEXT,\n"
            + "    ownerId TEXT,\n"
            + "    packKey TEXT,\n"
            + "    isLock TEXT default false\n"
            + ",    rootKey TEXT,\n"
            + "    purchaseListStr TEXT\n"
            + ")";

    /**
     * Stores curve presets as key and text value with icon, two name columns, install time, user
     * id and an isDefault flag.
     */
    private static final String CREATE_COLOR_CURVE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "effect_color_curve(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    key TEXT,\n"
            + "    value TEXT,\n"
            + "    icon TEXT,\n"
            + "    name1 TEXT,\n"
            + "    name2 TEXT,\n"
            + "    installTime TEXT,\n"
            + "    userId TEXT,\n"
            + "    isDefault INTEGER\n"
            + ")";

    /**
     * Per-key share URL rows, each carrying a filterId and the userId it belongs to.
     */
    public static final String CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE + "(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    key TEXT,\n"
            + "    url TEXT,\n"
            + "    filterId TEXT,\n"
            + "    userId TEXT\n"
            + ")";

    // 特效库特效包
    public static final String CREATE_COMPOSITE_EFFECT_PACK = "composite_effect_pack";
    // 水印包表
    public static final String WATERMARK_IMAGE_PACK_TABLE = "watermark_image_pack";
    // 水印包贴纸表
    public static final String WATERMARK_IMAGE_MASK_TABLE = "watermark_image_mask";

    /**
     * Bare table names reused by the create statements that follow, so the SQL and any callers
     * using these constants name the same tables.
     */
    public static final String WATERMARK_SOURCE_TABLE = "watermark_source";
    public static final String WATERMARK_TEMPLATE_TABLE = "watermark_template";
    public static final String PRISMA_EFFECT_PACK_TABLE = "prisma_effect_pack";
    public static final String PRISMA_EFFECT_TABLE = "prisma_effect";
    public static final String WATERMARK_PATTERNS_TABLE = "watermark_patterns";

    /**
     * Pack rows keyed by packKey; every column, including price, counts and flags, is declared
     * TEXT, so values are stored and compared as strings.
     */
    public static final String CREATE_COMPOSITE_EFFECT_PACK_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + CREATE_COMPOSITE_EFFECT_PACK + "(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    packKey TEXT,\n"
            + "    price TEXT,\n"
            + "    name TEXT,\n"
            + "    coverETag TEXT,\n"
            + "    description TEXT,\n"
            + "    tag TEXT,\n"
            + "    createTime TEXT,\n"
            + "    authorId TEXT,\n"
            + "    authorName TEXT,\n"
            + "    authorAvatar TEXT,\n"
            + "    isDefault TEXT,\n"
            + "    hot TEXT,\n"
            + "    downloadCnt TEXT,\n"
            + "    productId TEXT,\n"
            + "    lastModifyTime TEXT,\n"
            + "    productInfo TEXT,\n"
            + "    buyFlag TEXT\n"
            + ")";

    /**
     * Has the same columns as the watermark_image_pack statement, but the table is used under a
     * different name.
     */
    private static final String CREATE_PRISMA_EFFECT_PACK_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + PRISMA_EFFECT_PACK_TABLE + "(\n"
            + "    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    type TEXT,\n"
            + "    key TEXT,\n"
            + "    productId TEXT,\n"
            + "    productInfo TEXT,\n"
            + "    price TEXT,\n"
            + "    buyFlag TEXT,\n"
            + "    name TEXT,\n"
            + "    icon TEXT,\n"
            + "    description TEXT\n"
            + ")";

    /**
     * guid is UNIQUE, so a repeated guid insert fails; the alpha column is added afterwards by an
     * ALTER TABLE in onCreate.
     */
    private static final String CREATE_PRISMA_EFFECT = "CREATE TABLE IF NOT EXISTS "
            + PRISMA_EFFECT_TABLE + " (\n"
            + "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    guid    TEXT UNIQUE,\n"
            + "    uid    TEXT,\n"
            + "    packKey TEXT,\n"
            + "    name    TEXT,\n"
            + "    icon    TEXT,\n"
            + "    path    TEXT\n"
            + ")";

    /**
     * One row per mask or sticker item, linked to its pack only through the packKey text, with no
     * foreign key.
     */
    private static final String CREATE_WATERMARK_IMAGE_MASK = "CREATE TABLE IF NOT EXISTS "
            + WATERMARK_IMAGE_MASK_TABLE + " (\n"
            + "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    guid    TEXT UNIQUE,\n"
            + "    packKey TEXT,\n"
            + "    name    TEXT,\n"
            + "    icon    TEXT,\n"
            + "    buyFlag TEXT,\n"
            + "    masksvg    TEXT,\n"
            + "    stickersvg    TEXT,\n"
            + "    isNew    TEXT\n"
            + ")";

    /**
     * minCount and maxCount are INTEGER while defaultCount is FLOAT, so the default count can hold
     * a fractional value.
     */
    private static final String CREATE_WATERMARK_PATTERNS = "CREATE TABLE IF NOT EXISTS "
            + WATERMARK_PATTERNS_TABLE + " (\n"
            + "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    guid    TEXT UNIQUE,\n"
            + "    packKey TEXT,\n"
            + "    path   TEXT,\n"
            + "    icon   TEXT,\n"
            + "    minCount INTEGER,\n"
            + "    maxCount    INTEGER,\n"
            + "    defaultCount    FLOAT,\n"
            + "    alpha    INTEGER,\n"
            + "    isNew    TEXT,\n"
            + "    buyFlag    TEXT,\n"
            + "    lastModifyTime TEXT\n"
            + ")";

    /**
     * Created without a version column; onCreate adds version INTEGER DEFAULT 0 right after this
     * runs.
     */
    private static final String CREATE_WATERMARK_MASK_PACK_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + WATERMARK_IMAGE_PACK_TABLE + "(\n"
            + "    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    type TEXT,\n"
            + "    key TEXT,\n"
            + "    productId TEXT,\n"
            + "    productInfo TEXT,\n"
            + "    price TEXT,\n"
            + "    buyFlag TEXT,\n"
            + "    name TEXT,\n"
            + "    icon TEXT,\n"
            + "    description TEXT\n"
            + ")";

    /**
     * _order holds the sort position; isDelete TEXT DEFAULT '0' is appended at the end of
     * onCreate.
     */
    private static final String CREATE_WATERMARK_SOURCE = "CREATE TABLE IF NOT EXISTS "
            + WATERMARK_SOURCE_TABLE + " (\n"
            + "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    guid    TEXT UNIQUE,\n"
            + "    type    TEXT,\n"
            + "    name    TEXT,\n"
            + "    path    TEXT,\n"
            + "    category    TEXT,\n"
            + "    _order    INTEGER,\n"
            + "    language    TEXT,\n"
            + "    icon    TEXT,\n"
            + "    isBuyZH    TEXT,\n"
            + "    isNew    TEXT\n"
            + ")";

    /**
     * Unlike most tables here, _id also carries UNIQUE, and the whole template is kept as text in
     * the json column.
     */
    private static final String CREATE_WATERMARK_TEMPLATE = "CREATE TABLE IF NOT EXISTS "
            + WATERMARK_TEMPLATE_TABLE + " (\n"
            + "  _id   INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,\n"
            + "  guid   TEXT UNIQUE,\n"
            + "  uid   TEXT,\n"
            + "  type   TEXT,\n"
            + "  name   TEXT,\n"
            + "  tags   TEXT,\n"
            + "  icon   TEXT,\n"
            + "  _order   INTEGER,\n"
            + "  json   TEXT\n"
            + ");";

    /**
     * Type rows per key and locale; isNew is INTEGER here while several other tables keep it as
     * TEXT.
     */
    private static final String CREATE_EFFECT_TYPE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "effect_type(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    key TEXT,\n"
            + "    type TEXT,\n"
            + "    locale TEXT,\n"
            + "    name TEXT,\n"
            + "    tag TEXT,\n"
            + "    description TEXT,\n"
            + "    icon TEXT,\n"
            + "    opTime TEXT,\n"
            + "    isNew INTEGER,\n"
            + "    color TEXT,\n"
            + "    resInt1 INTEGER,\n"
            + "    resInt2 INTEGER,\n"
            + "    resText1 TEXT,\n"
            + "    resText2 TEXT,\n"
            + "    productInfo TEXT\n"
            + ")";

    /**
     * Main effect catalogue; the insert constants below list its columns explicitly, so adding a
     * column here needs no change to them.
     */
    private static final String CREATE_EFFECT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "effect(\n"
            + "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    key TEXT,\n"
            + "    type TEXT,\n"
            + "    locale TEXT,\n"
            + "    name TEXT,\n"
            + "    description TEXT,\n"
            + "    version INTEGER,\n"
            + "    requirementStr TEXT,\n"
            + "    icon TEXT,\n"
            + "    realRender INTEGER,\n"
            + "    preCmdStr TEXT,\n"
            + "    gpuCmdStr TEXT,\n"
            + "    cpuCmd TEXT,\n"
            + "    textureStr TEXT,\n"
            + "    typeKey TEXT,\n"
            + "    idxInType INTEGER,\n"
            + "    packKey TEXT,\n"
            + "    idxInPack INTEGER,\n"
            + "    installation INTEGER,\n"
            + "    installTime Text,\n"
            + "    isNew INTEGER,\n"
            + "    paramStr TEXT,\n"
            + "    timeLevel INTEGER,\n"
            + "    color TEXT,\n"
            + "    resInt1 INTEGER,\n"
            + "    resInt2 INTEGER,\n"
            + "    resText1 TEXT,\n"
            + "    resText2 TEXT,\n"
            + "    buyFlag TEXT\n"
            + ")";

    /**
     * Inserts effect C360_FilmFlex_0021 with identical preCmdStr and gpuCmdStr chains
     * ("|"-separated Effect=...;Param=value steps), typeKey C360_FilmFlex at idxInType 3 and
     * idxInPack 2, and a paramStr JSON with one EffectOpacity item ranging 0 to 100 in steps of 1
     * with default 100; it is used only by runUpdateDbForV22.
     */
    private static final String INSERT_HONG_REN = "INSERT INTO "
            + "effect (\"key\", type, locale, name, description, version, requirementStr, icon, realRender, preCmdStr,"
            + " gpuCmdStr, cpuCmd, textureStr, typeKey, idxInType, packKey, idxInPack, installation, installTime,"
            + " isNew, paramStr, timeLevel, color, resInt1, resInt2, resText1, resText2, buyFlag) VALUES ( "
            + "'C360_FilmFlex_0021', 'Filter', 'zh_CN', 'F2红润', '', 1, '{\"enginMin\":\"5\"}', 'eft_filmflex_002.webp'," +
            " 1, 'Film_011', 'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus" +
            "_Nature;Level=0.2|Effect=SkinPlus_RedClear', 'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145" +
            "</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear', '', 'C360_FilmFlex', 3, '70D765" +
            "278B9ED512E0BE5CC797100E4F', 2, 1, '1416231659813', 0, '{\"items\":{\"noEffectItems\":[{\"defaultValue\":100," +
            "\"noEffectValue\":0,\"max\":100,\"min\":0,\"step\":1,\"value\":100,\"effectKey\":\"\",\"key\":\"EffectOpacity" +
            "\",\"type\":\"NoEffectItem\"}]}}', 0, '0x258a9d', 0, 0, '', '', '0');";

    /**
     * Same row shape as INSERT_HONG_REN but keyed C360_FilmFlex_0022 with preCmdStr Film_012 and a
     * longer chain that appends HDR_ShadowHigh_Bil, LightZ_Base and FastSharpen steps.
     */
    private static final String INSERT_HONG_REN_TI_LIANG = "INSERT INTO "
            + "effect (\"key\", type, locale, name, description, version, requirementStr, icon, realRender, preCmdStr,"
            + " gpuCmdStr, cpuCmd, textureStr, typeKey, idxInType, packKey, idxInPack, installation, installTime, isNew, " +
            "paramStr, timeLevel, color, resInt1, resInt2, resText1, resText2, buyFlag) VALUES ( 'C360_FilmFlex_0022', 'Filte" +
            "r', 'zh_CN', 'F2红润提亮', '', 1, '{\"enginMin\":\"5\"}', 'eft_filmflex_002.webp', 1, 'Film_012', 'Portrait_AutoLe" +
            "vel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_R" +
            "edClear;|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;|Effect=LightZ_Bas" +
            "e;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;|Effect=FastSharpen;sharpness=0.3;', 'Por" +
            "trait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=" +
            "SkinPlus_RedClear;|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;|Effect=L" +
            "ightZ_Base;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;|Effect=FastSharpen;sharpness=0.3;'" +
            ", '', 'C360_FilmFlex', 3, '70D765278B9ED512E0BE5CC797100E4F', 2, 1, '1416231659813', 0, '{\"items\":{\"noEffectItems\"" +
            ":[{\"defaultValue\":100,\"noEffectValue\":0,\"max\":100,\"min\":0,\"step\":1,\"value\":100,\"effectKey\":\"\"," +
            "\"key\":\"EffectOpacity\",\"type\":\"NoEffectItem\"}]}}', 0, '0x258a9d', 0, 0, '', '', '0');";

    /**
     * English font ordering: effect_key to effect_order, with no type column, unlike the filter
     * and texture ordering tables.
     */
    public static final String FONT_ORDER_EN_TABLE = "font_order_en_table";
    private static final String CREATE_FONT_ORDER_EN_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + FONT_ORDER_EN_TABLE + " (\n"
            + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n"
            + "  effect_key  TEXT NOT NULL,\n"
            + "  effect_order  INTEGER NOT NULL\n"
            + ");";

    /**
     * Chinese counterpart of the English font ordering table, with an identical schema.
     */
    public static final String FONT_ORDER_CN_TABLE = "font_order_cn_table";
    private static final String CREATE_FONT_ORDER_CN_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + FONT_ORDER_CN_TABLE + " (\n"
            + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,\n"
            + "  effect_key  TEXT NOT NULL,\n"
            + "  effect_order  INTEGER NOT NULL\n"
            + ");";


    /**
     * Store product cache; productId is UNIQUE, and separate columns hold the per-store product
     * ids and prices.
     */
    public static final String STORE_MDSE_CACHE_TABLE = "store_mdse_cache";
    private static final String CREATE_STORE_MDSE_CACHE = "CREATE TABLE IF NOT EXISTS "
            + STORE_MDSE_CACHE_TABLE + " (\n"
            + "    _id    INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "    productId    TEXT UNIQUE,\n"
            + "    productInfo    TEXT,\n"
            + "    type    TEXT,\n"
            + "    not_support_version    TEXT,\n"
            + "    name TEXT,\n"
            + "    desc TEXT,\n"
            + "    productIdAppStore TEXT,\n"
            + "    productIdGooglePlay TEXT,\n"
            + "    price TEXT,\n"
            + "    appStorePrice TEXT,\n"
            + "    googlePlayPrice TEXT,\n"
            + "    isGetGooglePrice TEXT,\n"
            + "    original_pic TEXT,\n"
            + "    img TEXT,\n"
            + "    store_icon    TEXT,\n"
            + "    show_pic    TEXT,\n"
            + "    show_pic_4s    TEXT,\n"
            + "    show_pics    TEXT,\n"
            + "    status    TEXT,\n"
            + "    size    TEXT,\n"
            + "    source_size    TEXT,\n"
            + "    create_time    TEXT\n"
            + ")";

    /**
     * Private so that outside code obtains databases only through the static getters; it always
     * opens at the current VERSION.
     */
    private EffectDatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Lets getTestDb open the file at an arbitrary version; SQLiteOpenHelper rejects a version
     * below 1 with IllegalArgumentException.
     */
    private EffectDatabaseHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Called by the framework only when the file has no schema yet, inside a transaction, so a
     * failure in any statement rolls the whole creation back.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Order matters below: each index statement follows the table it indexes, and each ALTER
        // follows its table's CREATE.
        db.execSQL(CREATE_EFFECT_TYPE_TABLE_SQL);
        db.execSQL(CREATE_EFFECT_TABLE_SQL);
        db.execSQL(CREATE_COMPOSITE_EFFECT_TABLE_SQL);
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_TABLE_SQL);
        // Must follow the composite_effect_lib CREATE on the line above, or SQLite fails with no
        // such table.
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_UNIQUE_INDEX_SQL);
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_META_TABLE_SQL);
        // The plain tag index and the unique (tag, key) index both depend on the meta table
        // created just before them.
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_META_INDEX_SQL);
        db.execSQL(CREATE_COMPOSITE_EFFECT_LIB_META_UNIQE_INDEX_SQL);
        db.execSQL(CREATE_COMPOSITE_EFFECT_SHARE_URL_TABLE_SQL);
        db.execSQL(CREATE_COLOR_CURVE_SQL);
        db.execSQL(CREATE_COMPOSITE_EFFECT_PACK_TABLE_SQL);
        db.execSQL(CREATE_COMPOSITE_EFFECT_FAVORITE_TABLE_SQL);
        db.execSQL(CREATE_TEXTURE_TYPE_ORDER_TABLE_SQL);
        db.execSQL(CREATE_FILTER_TYPE_ORDER_TABLE_SQL);
        db.execSQL(CREATE_WATERMARK_SOURCE);
        db.execSQL(CREATE_WATERMARK_TEMPLATE);
        db.execSQL(CREATE_WATERMARK_IMAGE_MASK);
        db.execSQL(CREATE_WATERMARK_MASK_PACK_TABLE_SQL);
        db.execSQL(CREATE_WATERMARK_PATTERNS);

        // These two tables come before the ALTER statements below, which would fail if
        // prisma_effect did not yet exist.
        db.execSQL(CREATE_PRISMA_EFFECT);
        db.execSQL(CREATE_STORE_MDSE_CACHE);

        // prisma_effect 增加 alpha 列
        db.execSQL("ALTER TABLE prisma_effect ADD alpha FLOAT DEFAULT 0");
        // watermark_image_pack 增加 version 列
        db.execSQL("ALTER TABLE watermark_image_pack ADD version INTEGER DEFAULT 0");

        // font order
        db.execSQL(CREATE_FONT_ORDER_CN_TABLE_SQL);
        // Fresh installs get only the tables and columns listed in onCreate; the parentKey,
        // parentName and FilmFlex rows from the upgrade steps are applied only when onUpgrade
        // runs.
        db.execSQL(CREATE_FONT_ORDER_EN_TABLE_SQL);

        // Runs last, after watermark_source was created earlier in this method; existing rows take
        // the text default '0'.
        db.execSQL("ALTER TABLE watermark_source ADD isDelete TEXT DEFAULT '0'");
    }

    /**
     * 注意数据库修改必须接着上一个版本修改
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BSLog.is(TAG + ", Upgrade database from " + oldVersion + " to " + newVersion);
        // Steps are picked from oldVersion alone, and newVersion is only logged; for example,
        // oldVersion 21 runs V22 then V23, oldVersion 22 runs only V23, and any value below 21
        // also runs both.
        if (oldVersion <= 21) {
            runUpdateDbForV22(db);
        }
        // Kept as a separate if rather than else-if, so a file upgraded through V22 continues
        // straight into V23 in the same call.
        if (oldVersion <= 22) {
            runUpdateDbForV23(db);
        }
    }

    /**
     * ADD COLUMN fails if the column already exists, and because onUpgrade runs in a transaction,
     * that failure rolls back this whole upgrade and leaves the stored version unchanged.
     */
    private void runUpdateDbForV22(SQLiteDatabase db) {
        String ALTER_COMPOSITE_EFFECT_TABLE_1 = "ALTER TABLE composite_effect ADD COLUMN parentKey TEXT DEFAULT ''";
        String ALTER_COMPOSITE_EFFECT_TABLE_2 = "ALTER TABLE composite_effect ADD COLUMN parentName TEXT DEFAULT ''";
        // Existing composite_effect rows receive '' in both new columns through the DEFAULT
        // clauses.
        db.execSQL(ALTER_COMPOSITE_EFFECT_TABLE_1);
        db.execSQL(ALTER_COMPOSITE_EFFECT_TABLE_2);
        // The effect table has no unique constraint on key, so these inserts are not rejected even
        // if rows with the same keys are already present.
        db.execSQL(INSERT_HONG_REN);
        db.execSQL(INSERT_HONG_REN_TI_LIANG);
    }

    /**
     * Runs for any file at version 22 or lower, including files that have just passed through
     * runUpdateDbForV22 in the same onUpgrade call.
     */
    private void runUpdateDbForV23(SQLiteDatabase db) {
        // Removes composite_effect rows for C360_FilmFlex_0022 before the insert below, which
        // targets the effect table.
        db.execSQL("DELETE FROM composite_effect WHERE \"key\" = \"C360_FilmFlex_0022\"");
        // The statement text matches INSERT_HONG_REN_TI_LIANG, kept here as a local copy.
        final String insert_hong_ren_ti_liang = "INSERT INTO "
                + "effect (\"key\", type, locale, name, description, version, requirementStr, icon, realRender, preCmdStr,"
                + " gpuCmdStr, cpuCmd, textureStr, typeKey, idxInType, packKey, idxInPack, installation, installTime, isNew, " +
                "paramStr, timeLevel, color, resInt1, resInt2, resText1, resText2, buyFlag) VALUES ( 'C360_FilmFlex_0022', 'Filte" +
                "r', 'zh_CN', 'F2红润提亮', '', 1, '{\"enginMin\":\"5\"}', 'eft_filmflex_002.webp', 1, 'Film_012', 'Portrait_AutoLe" +
                "vel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_R" +
                "edClear;|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;|Effect=LightZ_Bas" +
                "e;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;|Effect=FastSharpen;sharpness=0.3;', 'Por" +
                "trait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=" +
                "SkinPlus_RedClear;|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;|Effect=L" +
                "ightZ_Base;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;|Effect=FastSharpen;sharpness=0.3;'" +
                ", '', 'C360_FilmFlex', 3, '70D765278B9ED512E0BE5CC797100E4F', 2, 1, '1416231659813', 0, '{\"items\":{\"noEffectItems\"" +
                ":[{\"defaultValue\":100,\"noEffectValue\":0,\"max\":100,\"min\":0,\"step\":1,\"value\":100,\"effectKey\":\"\"," +
                "\"key\":\"EffectOpacity\",\"type\":\"NoEffectItem\"}]}}', 0, '0x258a9d', 0, 0, '', '', '0');";
        // Executes the insert without checking for an existing C360_FilmFlex_0022 row in effect.
        db.execSQL(insert_hong_ren_ti_liang);
    }

    /**
     * The first call builds the helper with the application context from MainApplication. The
     * actual open, and with it onCreate or onUpgrade, happens inside getWritableDatabase.
     */
    public static synchronized SQLiteDatabase getStaticWritableDatabase() {
        // Lazy creation is guarded by the static synchronized lock, which this method shares with
        // getStaticReadableDatabase, so two threads cannot build two helpers.
        if (instance == null) {
            instance = new EffectDatabaseHelper(MainApplication.Companion.getAppContext());
        }
        // The helper keeps its opened database, so later calls return the same connection instead
        // of reopening the file.
        return instance.getWritableDatabase();
    }

    // 以指定版本号打开数据库
    public static synchronized SQLiteDatabase getTestDb(Context context, int version) {
        // Builds a new helper on every call and does not store it in instance, so it opens its own
        // connection to effect.db. Passing a version above the stored one triggers onUpgrade, and
        // passing one below it reaches the default onDowngrade, which throws.
        return new EffectDatabaseHelper(context, version).getWritableDatabase();
    }

    /**
     * Shares instance and its lock with getStaticWritableDatabase, so whichever getter runs first
     * creates the helper and performs any create or upgrade step.
     */
    public static synchronized SQLiteDatabase getStaticReadableDatabase() {
        if (instance == null) {
            instance = new EffectDatabaseHelper(MainApplication.Companion.getAppContext());
        }
        return instance.getReadableDatabase();
    }
}
