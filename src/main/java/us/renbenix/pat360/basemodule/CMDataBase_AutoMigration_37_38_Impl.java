package us.renbenix.pat360.basemodule;

import app.migration.b_2;

import o3.f_2;

final class CMDataBase_AutoMigration_37_38_Impl extends b_2 {
    public CMDataBase_AutoMigration_37_38_Impl() {
        super(37, 38);
    }

    @Override
    public void migrate(f_2 db) {
        // SQLite needs this non-null default to add a NOT NULL column.
        db.s("ALTER TABLE `photos` ADD COLUMN `force_no_ai_fix` INTEGER NOT NULL DEFAULT false");
    }
}
