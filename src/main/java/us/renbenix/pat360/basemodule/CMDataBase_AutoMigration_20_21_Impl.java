/*
 * Moves the schema from 20 to 21 by adding isNewFentaRio to fentaRio; existing rows start false.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_20_21_Impl extends Migration {
  public CMDataBase_AutoMigration_20_21_Impl() {
    super(20, 21);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `fentaRio` ADD COLUMN `isNewFentaRio` INTEGER NOT NULL DEFAULT false");
  }
}
