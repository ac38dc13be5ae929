package us.renbenix.pat360.basemodule;

import app.migration.b_2;

import o3.f_2;

final class CMDataBase_AutoMigration_36_37_Impl extends b_2 {
    public CMDataBase_AutoMigration_36_37_Impl() {
        super(36, 37);
    }

    @Override
    public void migrate(f_2 db) {
        // SQLite needs this non-null default to add a NOT NULL column.
        db.s("ALTER TABLE `photos` ADD COLUMN `photo_bak_id` INTEGER NOT NULL DEFAULT 0");
    }
}
