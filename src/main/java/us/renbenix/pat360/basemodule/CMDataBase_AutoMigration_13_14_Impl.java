/*
 * Moves the schema from 13 to 14 by adding broken to photos; existing rows get 0.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_13_14_Impl extends Migration {
  public CMDataBase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `broken` INTEGER NOT NULL DEFAULT 0");
  }
}
