/*
 * Moves the schema from 17 to 18 by adding three REAL distortion columns to adjustParam, each NOT
 * NULL with default 0.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_17_18_Impl extends Migration {
  public CMDataBase_AutoMigration_17_18_Impl() {
    super(17, 18);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `adjustParam` ADD COLUMN `distortionLeft` REAL NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `adjustParam` ADD COLUMN `distortionUp` REAL NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `adjustParam` ADD COLUMN `distortionTraction` REAL NOT NULL DEFAULT 0");
  }
}
