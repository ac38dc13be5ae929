package us.renbenix.pat360.basemodule;

import app.migration.b_2;

import o3.f_2;

final class CMDataBase_AutoMigration_35_36_Impl extends b_2 {
    public CMDataBase_AutoMigration_35_36_Impl() {
        super(35, 36);
    }

    @Override
    public void migrate(f_2 db) {
        // Existing photos read -1 here; the column stays nullable.
        db.s("ALTER TABLE `photos` ADD COLUMN `face_ratio_new` REAL DEFAULT -1");
    }
}
