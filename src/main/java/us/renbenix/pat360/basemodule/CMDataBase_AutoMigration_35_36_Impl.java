/*
 * Moves the schema from 35 to 36 by adding face_ratio_new to photos; rows that existed before this
 * step read -1 rather than NULL.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_35_36_Impl extends Migration {
    public CMDataBase_AutoMigration_35_36_Impl() {
        super(35, 36);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `face_ratio_new` REAL DEFAULT -1");
    }
}
