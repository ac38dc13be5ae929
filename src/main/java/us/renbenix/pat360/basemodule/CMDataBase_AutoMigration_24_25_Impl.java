/*
 * Moves the schema from 24 to 25, adding three columns to photos and the camera_info table.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_24_25_Impl extends Migration {
  public CMDataBase_AutoMigration_24_25_Impl() {
    super(24, 25);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `camera_sn` TEXT NOT NULL DEFAULT ''");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `source` TEXT NOT NULL DEFAULT ''");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `isProblematicPhoto` INTEGER NOT NULL DEFAULT false");
    // Keyed by camera_sn and not tied to photos by any foreign key, so deleting photos leaves its
    // rows in place.
    db.execSQL("CREATE TABLE IF NOT EXISTS `camera_info` (`camera_sn` TEXT NOT NULL, `name` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL, PRIMARY KEY(`camera_sn`))");
  }
}
