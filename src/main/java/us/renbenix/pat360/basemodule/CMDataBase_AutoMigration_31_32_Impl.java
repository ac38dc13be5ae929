/*
 * Moves the schema from version 31 to 32. It adds five flag columns to photos and creates the
 * photo_face_expression table, which hangs off photos. Room runs this step only on a database that
 * is at version 31.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * auto migration
 */
final class CMDataBase_AutoMigration_31_32_Impl extends Migration {
    public CMDataBase_AutoMigration_31_32_Impl() {
        super(31, 32);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // These columns are nullable and take the default, so every existing photo starts with
        // each flag false.
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `is_detected` INTEGER DEFAULT false");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `is_blurred` INTEGER DEFAULT false");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `is_color_temperature_abnormal` INTEGER DEFAULT false");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `is_exposure_abnormal` INTEGER DEFAULT false");
        db.execSQL("ALTER TABLE `photos` ADD COLUMN `is_expression_abnormal` INTEGER DEFAULT false");
        // Each row points at one photo through photoId, and deleting that photo deletes its rows
        // by cascade; the index below lets lookups by photoId avoid a full table scan.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo_face_expression` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photoId` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `monthTooWide` INTEGER NOT NULL, `monthShapeCrying` INTEGER NOT NULL, `closeEyes` INTEGER NOT NULL, `strabismusOfEyes` INTEGER NOT NULL, FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_face_expression_photoId` ON `photo_face_expression` (`photoId`)");
    }
}
