/*
 * Moves the schema from 30 to 31 by adding is_locked and rating to photos; unlike the other added
 * columns, both allow NULL.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_30_31_Impl extends Migration {
  public CMDataBase_AutoMigration_30_31_Impl() {
    super(30, 31);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `is_locked` INTEGER DEFAULT false");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `rating` INTEGER DEFAULT 0");
  }
}
