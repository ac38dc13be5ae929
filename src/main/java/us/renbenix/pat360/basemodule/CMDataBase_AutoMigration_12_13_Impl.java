/*
 * Moves the schema from 12 to 13 by creating photo_face, holding at most one row per photo keyed
 * by photoId; deleting a photo also deletes its row through ON DELETE CASCADE.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_12_13_Impl extends Migration {
  public CMDataBase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `photo_face` (`photoId` INTEGER NOT NULL, `face_point` TEXT NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Indexes photoId for lookups from photos.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_face_photoId` ON `photo_face` (`photoId`)");
  }
}
