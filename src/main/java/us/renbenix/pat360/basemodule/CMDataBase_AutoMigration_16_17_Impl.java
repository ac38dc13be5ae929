/*
 * Moves the schema from 16 to 17 by rebuilding photo_ai_toning without its name column: it creates
 * a new table, copies the kept columns, drops the old table and renames the new one. It then
 * recreates the index and checks foreign keys.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_16_17_Impl extends Migration {
  /**
   * Its onPostMigrate runs last in migrate, after the rebuild and the foreign key check.
   */
  private final AutoMigrationSpec callback = new CMDataBase.DeletePhotoFentaRioName();

  public CMDataBase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_photo_ai_toning` (`photoId` INTEGER NOT NULL, `ai_toning_id` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Only the three columns listed are copied, so every name value is lost.
    db.execSQL("INSERT INTO `_new_photo_ai_toning` (`photoId`,`ai_toning_id`,`key`) SELECT `photoId`,`ai_toning_id`,`key` FROM `photo_ai_toning`");
    db.execSQL("DROP TABLE `photo_ai_toning`");
    db.execSQL("ALTER TABLE `_new_photo_ai_toning` RENAME TO `photo_ai_toning`");
    // Dropping the old table also dropped its index, so the index is built again on the renamed
    // table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_ai_toning_photoId` ON `photo_ai_toning` (`photoId`)");
    // Fails the migration if any copied row points at a photoId missing from photos.
    DBUtil.foreignKeyCheck(db, "photo_ai_toning");
    callback.onPostMigrate(db);
  }
}
