/*
 * Moves the schema from 32 to 33 by adding isLocalModel to fentaRio; the column is NOT NULL, so it
 * needs the default, and existing rows read false.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_32_33_Impl extends Migration {
    public CMDataBase_AutoMigration_32_33_Impl() {
        super(32, 33);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `fentaRio` ADD COLUMN `isLocalModel` INTEGER NOT NULL DEFAULT false");
    }
}
