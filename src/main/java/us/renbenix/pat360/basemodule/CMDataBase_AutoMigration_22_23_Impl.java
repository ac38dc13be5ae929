/*
 * Moves the schema from 22 to 23 by creating photo_bgfx_effect, at most one effect JSON row per
 * photo, removed when its photo is deleted, with an index on photoId.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_22_23_Impl extends Migration {
  public CMDataBase_AutoMigration_22_23_Impl() {
    super(22, 23);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `photo_bgfx_effect` (`photoId` INTEGER NOT NULL, `effectJson` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_bgfx_effect_photoId` ON `photo_bgfx_effect` (`photoId`)");
  }
}
