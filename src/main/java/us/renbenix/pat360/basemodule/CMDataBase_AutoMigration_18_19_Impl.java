/*
 * Moves the schema from 18 to 19. Each order gains three NOT NULL creator text columns that start
 * as empty text. Each photo gains width and height columns that start at 0.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_18_19_Impl extends Migration {
  public CMDataBase_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `orders` ADD COLUMN `creatorUid` TEXT NOT NULL DEFAULT ''");
    db.execSQL("ALTER TABLE `orders` ADD COLUMN `creatorNickname` TEXT NOT NULL DEFAULT ''");
    db.execSQL("ALTER TABLE `orders` ADD COLUMN `creatorAvatar` TEXT NOT NULL DEFAULT ''");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `width` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `height` INTEGER NOT NULL DEFAULT 0");
    // Existing fentaRio rows start with sortId -1 rather than 0.
    db.execSQL("ALTER TABLE `fentaRio` ADD COLUMN `sortId` INTEGER NOT NULL DEFAULT -1");
  }
}
