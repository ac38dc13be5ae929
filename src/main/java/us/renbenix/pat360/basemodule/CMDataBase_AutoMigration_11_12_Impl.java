/*
 * Moves the schema from version 11 to 12 by adding three integer columns to photos, each NOT NULL
 * with default 0 so every existing row reads 0.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_11_12_Impl extends Migration {
  public CMDataBase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `tokenTimeGroup` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `importTime` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `importTimeGroup` INTEGER NOT NULL DEFAULT 0");
  }
}
