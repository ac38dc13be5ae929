/*
 * Opens the effect database file and keeps its schema at version 7. On a fresh install
 * SQLiteOpenHelper calls onCreate, which builds every table in its latest form at once. For a
 * database stored at a lower version it calls onUpgrade, which runs each missing migration step in
 * ascending order: colour fixes, command and name rewrites, added columns and new tables. The
 * private helper methods are those steps and are called only from onUpgrade, so a schema change
 * has to be made both in onCreate and as a new guarded step.
 */
package us.renbenix.mix.modules.install;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.Logger2;

/**
 * SQLiteOpenHelper compares the stored database version with VERSION on first open and chooses
 * onCreate or onUpgrade. The framework runs either one inside a transaction, so a step that throws
 * rolls back the whole upgrade and leaves the stored version unchanged.
 */
public class EffectV1DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Tag passed to Logger2 together with the create and upgrade messages.
     */
    private static final String TAG = "EffectV1DatabaseHelper";

    /**
     * Each VERSION_n constant is the schema version at which one migration step in onUpgrade
     * becomes due; a database whose stored version is below n still needs that step.
     */
    private static final int VERSION_2 = 2;

    private static final int VERSION_3 = 3;

    private static final int VERSION_4 = 4;

    private static final int VERSION_5 = 5;

    private static final int VERSION_6 = 6;

    private static final int VERSION_7 = 7;//新增水印功能

    /**
     * The version handed to SQLiteOpenHelper. Raising it is what triggers onUpgrade on existing
     * databases, so a new step needs both a new constant and a matching guarded block.
     */
    private static final int VERSION = VERSION_7;

    /**
     * File name given to SQLiteOpenHelper, which resolves it inside the app's private database
     * directory.
     */
    private static final String DB_NAME = "effect_v1.db";

    public EffectV1DatabaseHelper(Context context) {
        // A null cursor factory makes queries use the default cursors. The file is not opened
        // until a readable or writable handle is first requested, and only then do onCreate or
        // onUpgrade run.
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Step for databases older than version 2. It rewrites colour values, which are stored as
     * hex-prefixed text rather than integers. Its last statement has no WHERE clause and gives
     * every composite_effect row the same colour.
     */
    private void upgradeColorsToV2(SQLiteDatabase db) {
        /*
         * update C360 sky color
         */
        db.execSQL("UPDATE effect_type " +
                "SET color = '0x5695b6' " +
                "WHERE key = 'C360_Sky'");
        // Effects keep their own copy of the colour, matched here through typeKey, so the type row
        // and its effects are updated together to stay equal.
        db.execSQL("UPDATE effect " +
                "SET color = '0x5695b6' " +
                "WHERE typeKey = 'C360_Sky'");
        // Runs after the typeKey update, so the C360_Sky_None effect ends with this colour even if
        // its typeKey is also C360_Sky.
        db.execSQL("UPDATE effect " +
                "SET color = '0x616b72' " +
                "WHERE key = 'C360_Sky_None'");

        /*
         * update composite color
         */
        db.execSQL("UPDATE composite_effect " +
                "SET color = '0x5a9fcb'");
    }

    /**
     * Step for databases older than version 3. It writes one identical command string into both
     * preCmdStr and gpuCmdStr of each of two LightColor effects.
     */
    private void updateLightColorCommands(SQLiteDatabase db) {
        db.execSQL("UPDATE effect " +
                "SET preCmdStr = 'LightColor_Nature;ColorBalance0=0,0,0,0,0,0,0,0,0,0', " +
                "gpuCmdStr = 'LightColor_Nature;ColorBalance0=0,0,0,0,0,0,0,0,0,0' " +
                "WHERE key = 'C360_LightColor_NatureFresh'");

        // Differs from the previous string only in the sixth ColorBalance0 value, 0 there and -30
        // here. A key that matches no row leaves the table unchanged and raises no error.
        db.execSQL("UPDATE effect " +
                "SET preCmdStr = 'LightColor_Nature;ColorBalance0=0,0,0,0,0,-30,0,0,0,0', " +
                "gpuCmdStr = 'LightColor_Nature;ColorBalance0=0,0,0,0,0,-30,0,0,0,0' " +
                "WHERE key = 'C360_LightColor_NatureWarm'");
    }

    /**
     * Step for databases older than version 4. It renames effect types and composite effects per
     * locale from the arrays below and replaces the parameter JSON of one grain effect. Every
     * statement is an UPDATE, so rows that do not exist yet are never inserted.
     */
    private void updateEffectNamesAndParams(SQLiteDatabase db) {
        // update effect type localization
        String[][] effectTypes = new String[][] {
                /* key, en_US and zh_TW name, zh_CN name */
                {"C360_STORM", "Storm", "风暴"},
                {"C360_Loft", "Loft", "Loft"},
                {"C360_Skin", "Skin", "美肤"},
                {"C360_FilmFlex", "Film", "胶片"},
                {"C360_LightColor", "Fashion", "时尚"},
                {"C360_Sketch", "Sketch", "素描"},
                {"C360_Sky", "Sky", "天空"},
                {"C360_LOMO", "LOMO", "LOMO"},
                {"C360_Night", "Stars", "星空"},
                {"C360_ShiftColor", "Mono", "单色"},
                {"C360_BW", "B&W", "黑白"},
                {"C360_HDR", "HDR", "HDR"},
                {"C360_Retro", "Retro", "复古"},
                {"Lighting_Halo", "Flare", "炫光"},
                {"Lighting_Blend_Screen_Spot", "Stage", "舞台"},
                {"Lighting_Blend_Screen_Leak", "Leaks", "漏光"},
                {"Lighting_Grain", "Grain", "颗粒"},
                {"Lighting_Swatches", "Gradient", "渐变"}
        };
        // For each type, three updates run: en_US and zh_TW both take the name at index 1 and
        // zh_CN takes index 2. For example, C360_Night becomes Stars in two locales and 星空 in the
        // third.
        for (String effectType[] : effectTypes) {
            // Names are passed as bind arguments rather than spliced into the SQL, so values such
            // as B&W, or text containing quotes, need no escaping.
            db.execSQL("UPDATE effect_type " +
                            "SET name = ? " +
                            "WHERE key = ? AND locale = ?",
                    new Object[] {effectType[1], effectType[0], "en_US"});
            db.execSQL("UPDATE effect_type " +
                            "SET name = ? " +
                            "WHERE key = ? AND locale = ?",
                    new Object[] {effectType[1], effectType[0], "zh_TW"});
            db.execSQL("UPDATE effect_type " +
                            "SET name = ? " +
                            "WHERE key = ? AND locale = ?",
                    new Object[] {effectType[2], effectType[0], "zh_CN"});
        }

        // update composite effect localization
        String[][] compositeEffects = new String[][] {
                /* key, en_US and zh_TW name, unused */
                {"Composite_Default_01", "Autumn", "泛黄记忆"},
                {"Composite_Default_02", "Fade", "淡雅"},
                {"Composite_Default_03", "Sweet", "小清新"},
                {"Composite_Default_04", "Spring", "青色电影"},
                {"Composite_Default_05", "B/W", "黑白"},
                {"Composite_Default_06", "Lime", "暖秋"},
                {"Composite_Default_07", "Chrome", "青涩年华"},
                {"Composite_Default_08", "Vintage", "日系"},
                {"Composite_Default_09", "Winter", "素色白"},
                {"Composite_Default_10", "Memory", "静谧灰"},
                {"Composite_Default_11", "Summer", "暖意色彩"},
                {"Composite_Default_12", "Shock", "古旧HDR"},
                {"Composite_Default_13", "Starry", "流星密语"},
                {"Composite_Default_14", "Sunset", "暮光之城"},
                {"Composite_Default_15", "Sepia", "老照片"}
        };
        // Only en_US and zh_TW are renamed here. The third array column is never read, so zh_CN
        // composite rows keep whatever name they already had.
        for (String[] compositeEffect : compositeEffects) {
            db.execSQL("UPDATE composite_effect SET name=? where key=? AND locale=?",
                    new Object[] {
                            compositeEffect[1], compositeEffect[0], "en_US"}
            );
            db.execSQL("UPDATE composite_effect SET name=? where key=? AND locale=?",
                    new Object[] {
                            compositeEffect[1], compositeEffect[0], "zh_TW"}
            );
        }

        // Parameter JSON with two float items on the Blend_Over_Mix effect. Opacity ranges 0 to
        // 100, with default 100 and current value 40; textureAngle ranges 0 to 360 and sits at 0.
        // The string is stored verbatim, so the escaped quotes must keep it valid JSON.
        String grainParam = "{\"items\":{\"floatItems\":[{" +
                "\"defaultValue\":100," +
                "\"max\":100," +
                "\"min\":0," +
                "\"step\":1," +
                "\"value\":40," +
                "\"effectKey\":\"Blend_Over_Mix\"," +
                "\"key\":\"Opacity\"," +
                "\"type\":\"FloatItem\"" +
            "},{" +
                "\"defaultValue\":0," +
                "\"max\":360," +
                "\"min\":0," +
                "\"step\":1," +
                "\"value\":0," +
                "\"effectKey\":\"Blend_Over_Mix\"," +
                "\"key\":\"textureAngle\"," +
                "\"type\":\"FloatItem\"" +
            "}]}}";
        // Replaces the whole paramStr of Lighting_Grain_02 rather than merging into it, so any
        // value previously saved in that column is lost.
        db.execSQL("UPDATE effect SET paramStr = ? WHERE key = ?",
                new Object[]{grainParam, "Lighting_Grain_02"});
    }

    /**
     * v5版本入db
     * 1.添加分享参数
     * 2.添加分享短Url 存储表
     */
    private void addCompositeShareColumns(SQLiteDatabase db) {
        // Step for databases older than version 5. SQLite's ALTER TABLE ADD has no existence check
        // and fails on a column that is already present. This step therefore depends on the
        // version guard to run once, while onCreate defines open and userId directly so fresh
        // databases never reach it.
        db.execSQL("ALTER TABLE composite_effect ADD open INTEGER");

        // Existing composite rows get NULL in both new columns, since neither declares a default.
        db.execSQL("ALTER TABLE composite_effect ADD userId TEXT");

        // IF NOT EXISTS lets this share the table with the identical definition in onCreate; the
        // two definitions have to be kept matching.
        db.execSQL("CREATE TABLE IF NOT EXISTS composite_effect_share_url(\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    key TEXT,\n" +
                "    url TEXT\n" +
                ")");
    }

    /**
     * v7版本入db
     * 1.添加水印source表
     * 2.添加模板templete表
     */
    private void createWatermarkTables(SQLiteDatabase db) {
        /* watermark_source */
        db.execSQL("CREATE TABLE IF NOT EXISTS watermark_source (\n" +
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
                ")");

        /* watermark_template */
        db.execSQL("CREATE TABLE IF NOT EXISTS watermark_template (\n" +
                "  _id   INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                "  guid   TEXT UNIQUE,\n" +
                "  uid   TEXT,\n" +
                "  type   TEXT,\n" +
                "  name   TEXT,\n" +
                "  tags   TEXT,\n" +
                "  icon   TEXT,\n" +
                "  _order   INTEGER,\n" +
                "  json   TEXT\n" +
                ");");
    }

    /**
     * Builds the complete version 7 schema directly, so a new database never runs any onUpgrade
     * step. The tables marked as v5, v6 and v7 additions repeat the upgrade SQL and must change
     * together with it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /*
         * init effect type table
         */
        Logger2.info(TAG, "Create database effect with tables: effect_type, effect");
        // Rows here are addressed by key and locale together, as the version 2 and version 4 steps
        // do, but no constraint makes that pair unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS effect_type(\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +                  // id
                "    key TEXT,\n" +                                              // type key
                "    type TEXT,\n" +                                             // type key, duplicated with key
                "    locale TEXT,\n" +                                           // locale

                "    name TEXT,\n" +                                             // i18n
                "    tag TEXT,\n" +                                              // english name of type
                "    description TEXT,\n" +                                      // description
                "    icon TEXT,\n" +                                             // icon file name

                "    opTime TEXT,\n" +                                           // latest opTime in effect type
                "    isNew INTEGER,\n" +                                         // is new

                "    color TEXT,\n" +                                            // type color in ui

                // reserved fields
                "    resInt1 INTEGER,\n" +
                "    resInt2 INTEGER,\n" +
                "    resText1 TEXT,\n" +
                "    resText2 TEXT\n" +
                ")");

        /*
         * init effect table
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS effect(\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    key TEXT,\n" +
                "    type TEXT,\n" +                                             // duplicated with typeKey
                "    locale TEXT,\n" +

                "    name TEXT,\n" +
                "    description TEXT,\n" +
                "    version INTEGER,\n" +                                       // version of detail json file
                "    requirementStr TEXT,\n" +                                   // comma separated
                "    icon TEXT,\n" +

                "    realRender INTEGER,\n" +
                "    preCmdStr TEXT,\n" +
                "    gpuCmdStr TEXT,\n" +
                "    cpuCmd TEXT,\n" +
                "    textureStr TEXT,\n" +                                       // list of texture name, comma separated

                "    typeKey TEXT,\n" +                                          // type key
                "    idxInType INTEGER,\n" +                                     // index in type from effect json config
                "    packKey TEXT,\n" +                                          // pack key
                "    idxInPack INTEGER,\n" +                                     // index in pack from effect json config

                "    installation INTEGER,\n" +                                  // whether installed
                "    installTime Text,\n" +
                "    isNew INTEGER,\n" +

                "    paramStr TEXT,\n" +
                "    timeLevel INTEGER,\n" +

                "    color TEXT,\n" +                                            // type color in ui

                // reserved fields
                "    resInt1 INTEGER,\n" +
                "    resInt2 INTEGER,\n" +
                "    resText1 TEXT,\n" +
                "    resText2 TEXT\n" +
                ")");

        /*
         * init composite effect table
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS composite_effect(\n" +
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
                "    isDefault INTEGER,\n" +                                     // whether default installed
                "    color TEXT,\n" +
                // reserved fields
                "    resInt1 INTEGER,\n" +
                "    resInt2 INTEGER,\n" +
                "    resText1 TEXT,\n" +
                "    resText2 TEXT,\n" +

                "    open INTEGER,\n" +
                "    userId TEXT\n" +
                ")");

        // Carries the same columns as composite_effect plus tags, but has no open or userId
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS composite_effect_lib(\n" +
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
                "    isDefault INTEGER,\n" +                                     // whether default installed
                "    color TEXT,\n" +
                "    tags TEXT,\n" +
                // reserved fields
                "    resInt1 INTEGER,\n" +
                "    resInt2 INTEGER,\n" +
                "    resText1 TEXT,\n" +
                "    resText2 TEXT\n" +
                ")");
        // Unlike composite_effect, this table allows only one row per key and locale pair, so
        // inserting that pair again fails unless a conflict clause is used. The statement has no
        // IF NOT EXISTS and would fail if the index already existed.
        db.execSQL("CREATE UNIQUE INDEX key_locale_unique_index ON composite_effect_lib (key, locale)");
        // Links tags to keys, one row per pair, with the usual reserved columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS composite_effect_lib_meta(\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    tag TEXT,\n" +
                "    key TEXT,\n" +
                // reserved fields
                "    resInt1 INTEGER,\n" +
                "    resInt2 INTEGER,\n" +
                "    resText1 TEXT,\n" +
                "    resText2 TEXT\n" +
                ")");
        // Speeds up lookups that filter by tag.
        db.execSQL("CREATE INDEX tag_index ON composite_effect_lib_meta (tag)");
        // Rejects a repeated tag and key pair, so tagging the same key twice needs an insert that
        // ignores or replaces conflicts.
        db.execSQL("CREATE UNIQUE INDEX tag_key_unique_index ON composite_effect_lib_meta (tag, key)");


        // v5版本新增
        db.execSQL("CREATE TABLE IF NOT EXISTS composite_effect_share_url(\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    key TEXT,\n" +
                "    url TEXT\n" +
                ")");

        // v6新增
        db.execSQL("CREATE TABLE IF NOT EXISTS effect_color_curve(\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    key TEXT,\n" +
                "    value TEXT,\n" +
                "    icon TEXT,\n" +
                "    name1 TEXT,\n" +
                "    name2 TEXT,\n" +
                "    installTime TEXT,\n" +
                "    userId TEXT,\n" +
                "    isDefault INTEGER\n" +
                ")");

        // v7新增
        /* watermark_source */
        db.execSQL("CREATE TABLE IF NOT EXISTS watermark_source (\n" +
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
                ")");

        /* watermark_template */
        db.execSQL("CREATE TABLE IF NOT EXISTS watermark_template (\n" +
                "  _id   INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,\n" +
                "  guid   TEXT UNIQUE,\n" +
                "  uid   TEXT,\n" +
                "  type   TEXT,\n" +
                "  name   TEXT,\n" +
                "  tags   TEXT,\n" +
                "  icon   TEXT,\n" +
                "  _order   INTEGER,\n" +
                "  json   TEXT\n" +
                ");");
    }

    /**
     * The steps are independent ifs, not else-ifs, so every step above oldVersion runs, in
     * ascending order. From version 3, steps 4, 5, 6 and 7 run; from version 6, only step 7 runs.
     * A stored version above 7 goes to onDowngrade, which this class does not override, so
     * SQLiteOpenHelper's default throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.info(TAG, "Upgrade database from " + oldVersion + " to " + newVersion);
        // Each later step assumes the earlier ones have already run on the same database, so new
        // blocks belong at the end in version order.
        if (oldVersion < VERSION_2) {
            upgradeColorsToV2(db);
        }
        if (oldVersion < VERSION_3) {
            updateLightColorCommands(db);
        }
        if (oldVersion < VERSION_4) {
            updateEffectNamesAndParams(db);
        }
        if (oldVersion < VERSION_5) {
            addCompositeShareColumns(db);
        }
        // Uses the same effect_color_curve definition as onCreate, written inline here. IF NOT
        // EXISTS turns it into a no-op when the table is already present.
        if (oldVersion < VERSION_6) {
            db.execSQL("CREATE TABLE IF NOT EXISTS effect_color_curve(\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    key TEXT,\n" +
                    "    value TEXT,\n" +
                    "    icon TEXT,\n" +
                    "    name1 TEXT,\n" +
                    "    name2 TEXT,\n" +
                    "    installTime TEXT,\n" +
                    "    userId TEXT,\n" +
                    "    isDefault INTEGER\n" +
                    ")");
        }
        // Creates both watermark tables. guid is UNIQUE in each, so one table cannot store the
        // same guid twice.
        if (oldVersion < VERSION_7) {
            createWatermarkTables(db);
        }
    }
}
