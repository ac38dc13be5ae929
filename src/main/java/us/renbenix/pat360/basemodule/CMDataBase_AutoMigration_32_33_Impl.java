package us.renbenix.pat360.basemodule;

import app.migration.b_2;

import o3.f_2;

final class CMDataBase_AutoMigration_32_33_Impl extends b_2 {
    public CMDataBase_AutoMigration_32_33_Impl() {
        super(32, 33);
    }

    @Override
    public void migrate(f_2 db) {
        // SQLite needs this non-null default to add a NOT NULL column.
        db.s("ALTER TABLE `fentaRio` ADD COLUMN `isLocalModel` INTEGER NOT NULL DEFAULT false");
    }
}
