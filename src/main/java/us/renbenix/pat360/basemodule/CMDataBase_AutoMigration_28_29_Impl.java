/*
 * Moves the schema from 28 to 29 by adding backUploadEtag to photos; existing rows get empty text.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_28_29_Impl extends Migration {
  public CMDataBase_AutoMigration_28_29_Impl() {
    super(28, 29);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `backUploadEtag` TEXT NOT NULL DEFAULT ''");
  }
}
