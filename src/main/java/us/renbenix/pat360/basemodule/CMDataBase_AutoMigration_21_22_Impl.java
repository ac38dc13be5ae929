/*
 * Moves the schema from 21 to 22 by rebuilding orders with exactly the columns listed in the new
 * table. Any other column of the old table is discarded with it. The steps are create, copy, drop
 * and rename, then the callback runs.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_21_22_Impl extends Migration {
  /**
   * Runs from migrate only after orders has been rebuilt and renamed.
   */
  private final AutoMigrationSpec callback = new CMDataBase.DeleteIsFix();

  public CMDataBase_AutoMigration_21_22_Impl() {
    super(21, 22);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // Keeps orderId as primary key and the creator columns as NOT NULL with empty text defaults,
    // as added in the move to 19.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_orders` (`orderId` TEXT NOT NULL, `uid` TEXT NOT NULL, `place` TEXT NOT NULL, `bookDate` TEXT NOT NULL, `orderStat` INTEGER NOT NULL, `status` INTEGER NOT NULL, `theme` TEXT NOT NULL, `mobile` TEXT NOT NULL, `nickname` TEXT NOT NULL, `createtime` INTEGER NOT NULL, `note` TEXT NOT NULL, `raw` INTEGER NOT NULL, `automaticUpload` INTEGER NOT NULL, `type` INTEGER NOT NULL, `orderBannerUrl` TEXT, `endTime` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `fixFace` INTEGER NOT NULL, `controlStatus` INTEGER NOT NULL, `expireFormat` TEXT NOT NULL, `faceModel` TEXT NOT NULL, `faceYehua` TEXT NOT NULL, `faceExpireFormat` TEXT NOT NULL, `lastUpdateMills` INTEGER NOT NULL, `creatorUid` TEXT NOT NULL DEFAULT '', `creatorNickname` TEXT NOT NULL DEFAULT '', `creatorAvatar` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`orderId`))");
    // The insert and select lists name the same columns in the same order, so each value lands in
    // its own column; a column missing from both is dropped.
    db.execSQL("INSERT INTO `_new_orders` (`orderId`,`uid`,`place`,`bookDate`,`orderStat`,`status`,`theme`,`mobile`,`nickname`,`createtime`,`note`,`raw`,`automaticUpload`,`type`,`orderBannerUrl`,`endTime`,`title`,`subtitle`,`fixFace`,`controlStatus`,`expireFormat`,`faceModel`,`faceYehua`,`faceExpireFormat`,`lastUpdateMills`,`creatorUid`,`creatorNickname`,`creatorAvatar`) SELECT `orderId`,`uid`,`place`,`bookDate`,`orderStat`,`status`,`theme`,`mobile`,`nickname`,`createtime`,`note`,`raw`,`automaticUpload`,`type`,`orderBannerUrl`,`endTime`,`title`,`subtitle`,`fixFace`,`controlStatus`,`expireFormat`,`faceModel`,`faceYehua`,`faceExpireFormat`,`lastUpdateMills`,`creatorUid`,`creatorNickname`,`creatorAvatar` FROM `orders`");
    db.execSQL("DROP TABLE `orders`");
    // Renaming after the drop gives the new table the name orders.
    db.execSQL("ALTER TABLE `_new_orders` RENAME TO `orders`");
    callback.onPostMigrate(db);
  }
}
