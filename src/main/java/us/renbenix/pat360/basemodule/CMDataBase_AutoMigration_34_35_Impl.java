package us.renbenix.pat360.basemodule;

import app.migration.b_2;

import o3.f_2;

final class CMDataBase_AutoMigration_34_35_Impl extends b_2 {
    public CMDataBase_AutoMigration_34_35_Impl() {
        super(34, 35);
    }

    @Override
    public void migrate(f_2 db) {
        // All eight remote columns are nullable text, so existing photos read null for each until
        // a later write fills it.
        db.s("ALTER TABLE `photos` ADD COLUMN `remoteExif` TEXT DEFAULT NULL");
        db.s("ALTER TABLE `photos` ADD COLUMN `remoteFailover` TEXT DEFAULT NULL");
        db.s("ALTER TABLE `photos` ADD COLUMN `remotePath` TEXT DEFAULT NULL");
        db.s("ALTER TABLE `photos` ADD COLUMN `remotePrimary` TEXT DEFAULT NULL");
        db.s("ALTER TABLE `photos` ADD COLUMN `remoteS1080` TEXT DEFAULT NULL");
        db.s("ALTER TABLE `photos` ADD COLUMN `remoteS1920` TEXT DEFAULT NULL");
        db.s("ALTER TABLE `photos` ADD COLUMN `remoteS375` TEXT DEFAULT NULL");
        db.s("ALTER TABLE `photos` ADD COLUMN `remoteSign` TEXT DEFAULT NULL");
    }
}
