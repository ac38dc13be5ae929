/*
 * Moves the schema from 15 to 16, creating photo_ai_toning, tied to photos, and fentaRio, a
 * standalone table.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_15_16_Impl extends Migration {
  public CMDataBase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // At most one row per photo through the photoId primary key; deleting the photo deletes the
    // row by cascade.
    db.execSQL("CREATE TABLE IF NOT EXISTS `photo_ai_toning` (`photoId` INTEGER NOT NULL, `ai_toning_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_ai_toning_photoId` ON `photo_ai_toning` (`photoId`)");
    // fentaRio has no link to photos, and AUTOINCREMENT keeps deleted ids from being reused.
    db.execSQL("CREATE TABLE IF NOT EXISTS `fentaRio` (`fentaRioId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ai_toning_key` TEXT NOT NULL, `param` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `scene` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `binUrl` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `group` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL)");
  }
}
