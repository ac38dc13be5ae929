-- The raw effect database that DataInitializer.copyInitData installs on a fresh install (res/raw/effect.db):
-- the tables that hold rows, as EffectDatabaseHelper creates them; its onCreate adds the other tables (user_version 0).
-- Rebuild: rm -f src/main/res/raw/effect.db && sqlite3 src/main/res/raw/effect.db < app/initdata/effect.sql
PRAGMA page_size = 1024;
CREATE TABLE IF NOT EXISTS effect_type(
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    key TEXT,
    type TEXT,
    locale TEXT,
    name TEXT,
    tag TEXT,
    description TEXT,
    icon TEXT,
    opTime TEXT,
    isNew INTEGER,
    color TEXT,
    resInt1 INTEGER,
    resInt2 INTEGER,
    resText1 TEXT,
    resText2 TEXT,
    productInfo TEXT
);
CREATE TABLE IF NOT EXISTS effect(
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    key TEXT,
    type TEXT,
    locale TEXT,
    name TEXT,
    description TEXT,
    version INTEGER,
    requirementStr TEXT,
    icon TEXT,
    realRender INTEGER,
    preCmdStr TEXT,
    gpuCmdStr TEXT,
    cpuCmd TEXT,
    textureStr TEXT,
    typeKey TEXT,
    idxInType INTEGER,
    packKey TEXT,
    idxInPack INTEGER,
    installation INTEGER,
    installTime Text,
    isNew INTEGER,
    paramStr TEXT,
    timeLevel INTEGER,
    color TEXT,
    resInt1 INTEGER,
    resInt2 INTEGER,
    resText1 TEXT,
    resText2 TEXT,
    buyFlag TEXT
);
CREATE TABLE IF NOT EXISTS composite_effect_pack(
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    packKey TEXT,
    price TEXT,
    name TEXT,
    coverETag TEXT,
    description TEXT,
    tag TEXT,
    createTime TEXT,
    authorId TEXT,
    authorName TEXT,
    authorAvatar TEXT,
    isDefault TEXT,
    hot TEXT,
    downloadCnt TEXT,
    productId TEXT,
    lastModifyTime TEXT,
    productInfo TEXT,
    buyFlag TEXT
);
-- The composite type that every preset (the installed packs' and the user's own) is filed under, and the filters' type.
INSERT INTO effect_type (key, type, locale, name, tag, description, icon, opTime, isNew, color, resInt1, resInt2, resText1, resText2)
VALUES ('Composite_Default', 'Composite', 'zh_CN', '', '', '', '', '0', 0, '', 0, 0, '', ''),
       ('C360_FilmFlex', 'Filter', 'zh_CN', 'F2', '', '', 'eft_filmflex_002.png', '1416231659813', 0, '0x258a9d', 0, 0, '', '');
-- Two plain filters, the rows EffectDatabaseHelper's upgrade gives (INSERT_HONG_REN, INSERT_HONG_REN_TI_LIANG).
INSERT INTO effect ("key", type, locale, name, description, version, requirementStr, icon, realRender, preCmdStr, gpuCmdStr, cpuCmd, textureStr, typeKey, idxInType, packKey, idxInPack, installation, installTime, isNew, paramStr, timeLevel, color, resInt1, resInt2, resText1, resText2, buyFlag)
VALUES ('C360_FilmFlex_0021', 'Filter', 'zh_CN', 'F2红润', '', 1, '{"enginMin":"5"}', 'eft_filmflex_002.png', 1, 'Film_011',
        'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear',
        'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear',
        '', 'C360_FilmFlex', 3, '70D765278B9ED512E0BE5CC797100E4F', 2, 1, '1416231659813', 0,
        '{"items":{"noEffectItems":[{"defaultValue":100,"noEffectValue":0,"max":100,"min":0,"step":1,"value":100,"effectKey":"","key":"EffectOpacity","type":"NoEffectItem"}]}}', 0, '0x258a9d', 0, 0, '', '', '0'),
       ('C360_FilmFlex_0022', 'Filter', 'zh_CN', 'F2红润提亮', '', 1, '{"enginMin":"5"}', 'eft_filmflex_002.png', 1, 'Film_012',
        'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear;|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;|Effect=LightZ_Base;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;|Effect=FastSharpen;sharpness=0.3;',
        'Portrait_AutoLevel|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear;|Effect=HDR_ShadowHigh_Bil;Shadow=20;Highlight=10;Contrast=20;Saturation=0.9;Overlay=0;|Effect=LightZ_Base;Temperature=-10;Hue=0;Exposure=0.5;Contrast=0;Vibrance=0;Saturation=20;|Effect=FastSharpen;sharpness=0.3;',
        '', 'C360_FilmFlex', 3, '70D765278B9ED512E0BE5CC797100E4F', 2, 1, '1416231659813', 0,
        '{"items":{"noEffectItems":[{"defaultValue":100,"noEffectValue":0,"max":100,"min":0,"step":1,"value":100,"effectKey":"","key":"EffectOpacity","type":"NoEffectItem"}]}}', 0, '0x258a9d', 0, 0, '', '', '0');
-- The editor's two own packs: the favourites and the user's own presets ("mine"); the installed packs add theirs.
INSERT INTO composite_effect_pack (packKey, price, name, coverETag, description, tag, createTime, authorId, authorName, authorAvatar, isDefault, hot, downloadCnt, productId, lastModifyTime, productInfo, buyFlag)
VALUES ('favorite', '', '收藏', '', '', '', '0', '', '', '', 'true', '0', '0', '', '0', '', ''),
       ('mine', '', '我的', '', '', '', '0', '', '', '', 'true', '0', '0', '', '0', '', '');
