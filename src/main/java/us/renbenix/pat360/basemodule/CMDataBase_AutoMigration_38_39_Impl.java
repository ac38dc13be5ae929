/*
 * Moves the schema from 38 to 39 by adding the non-null force_no_ai_fix_back flag to photos, which
 * every existing row reads as false.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_38_39_Impl extends Migration {
    public CMDataBase_AutoMigration_38_39_Impl() {
        super(38, 39);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `force_no_ai_fix_back` INTEGER NOT NULL DEFAULT false");
    }
}
