/*
 * Moves the schema from 36 to 37 by adding photo_bak_id to photos; SQLite accepts an added NOT
 * NULL column only with a non-null default, here 0.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_36_37_Impl extends Migration {
    public CMDataBase_AutoMigration_36_37_Impl() {
        super(36, 37);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `photo_bak_id` INTEGER NOT NULL DEFAULT 0");
    }
}
