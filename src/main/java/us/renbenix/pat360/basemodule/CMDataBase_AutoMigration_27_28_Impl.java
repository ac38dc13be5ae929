/*
 * Moves the schema from 27 to 28 by adding has_download_original_photo to photos; existing rows
 * start true.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_27_28_Impl extends Migration {
  public CMDataBase_AutoMigration_27_28_Impl() {
    super(27, 28);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `has_download_original_photo` INTEGER NOT NULL DEFAULT true");
  }
}
