/*
 * Moves the schema from 25 to 26. Existing orders start as photographer true and retoucher false.
 * Existing photos get remote_photo_id 0 and empty text for upload_uid.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_25_26_Impl extends Migration {
  public CMDataBase_AutoMigration_25_26_Impl() {
    super(25, 26);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `orders` ADD COLUMN `isPhotographer` INTEGER NOT NULL DEFAULT true");
    db.execSQL("ALTER TABLE `orders` ADD COLUMN `isRetoucher` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `remote_photo_id` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `photos` ADD COLUMN `upload_uid` TEXT NOT NULL DEFAULT ''");
  }
}
