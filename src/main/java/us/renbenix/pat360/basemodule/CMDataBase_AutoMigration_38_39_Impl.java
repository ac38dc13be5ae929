package us.renbenix.pat360.basemodule;

import app.migration.b_2;

import o3.f_2;

final class CMDataBase_AutoMigration_38_39_Impl extends b_2 {
    public CMDataBase_AutoMigration_38_39_Impl() {
        super(38, 39);
    }

    @Override
    public void migrate(f_2 db) {
        // SQLite needs this non-null default to add a NOT NULL column.
        db.s("ALTER TABLE `photos` ADD COLUMN `force_no_ai_fix_back` INTEGER NOT NULL DEFAULT false");
    }
}
