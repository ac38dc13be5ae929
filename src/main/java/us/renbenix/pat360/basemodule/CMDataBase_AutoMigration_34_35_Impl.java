/*
 * Moves the schema from 34 to 35 by adding eight nullable TEXT columns to photos, one statement
 * per column, since SQLite's ALTER TABLE adds a single column at a time.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_34_35_Impl extends Migration {
    public CMDataBase_AutoMigration_34_35_Impl() {
        super(34, 35);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // DEFAULT NULL gives no real default, so every existing photo reads NULL in all eight
        // columns until the app writes them.
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remoteExif` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remoteFailover` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remotePath` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remotePrimary` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remoteS1080` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remoteS1920` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remoteS375` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `remoteSign` TEXT DEFAULT NULL");
    }
}
