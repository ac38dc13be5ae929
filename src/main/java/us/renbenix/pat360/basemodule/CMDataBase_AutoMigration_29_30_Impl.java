/*
 * Moves the schema from 29 to 30 by adding updateTime to photos; existing rows get 0.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_29_30_Impl extends Migration {
  public CMDataBase_AutoMigration_29_30_Impl() {
    super(29, 30);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `updateTime` INTEGER NOT NULL DEFAULT 0");
  }
}
