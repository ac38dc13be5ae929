/*
 * Moves the schema from 19 to 20 by adding blend to photo_ai_toning; existing rows get 100.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_19_20_Impl extends Migration {
  public CMDataBase_AutoMigration_19_20_Impl() {
    super(19, 20);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photo_ai_toning` ADD COLUMN `blend` INTEGER NOT NULL DEFAULT 100");
  }
}
