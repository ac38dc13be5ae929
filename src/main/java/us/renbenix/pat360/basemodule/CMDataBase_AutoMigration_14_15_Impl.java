/*
 * Moves the schema from 14 to 15, adding a photo type column and a per-photo detail table.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_14_15_Impl extends Migration {
  public CMDataBase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // Existing photos get fileType 101, not 0.
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `fileType` INTEGER NOT NULL DEFAULT 101");
    // Holds at most one row per photo, keyed by photoId, with four required text columns; a
    // deleted photo takes its row with it through ON DELETE CASCADE.
    db.execSQL("CREATE TABLE IF NOT EXISTS `photo_detail` (`photoId` INTEGER NOT NULL, `manual_resolution` TEXT NOT NULL, `manual_file_size` TEXT NOT NULL, `auto_resolution` TEXT NOT NULL, `auto_file_size` TEXT NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_detail_photoId` ON `photo_detail` (`photoId`)");
  }
}
