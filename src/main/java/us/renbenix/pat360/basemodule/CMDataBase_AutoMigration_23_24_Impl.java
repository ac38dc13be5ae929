/*
 * Moves the schema from 23 to 24 by adding exportStatus to photos; existing rows start false.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_23_24_Impl extends Migration {
  public CMDataBase_AutoMigration_23_24_Impl() {
    super(23, 24);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `exportStatus` INTEGER NOT NULL DEFAULT false");
  }
}
