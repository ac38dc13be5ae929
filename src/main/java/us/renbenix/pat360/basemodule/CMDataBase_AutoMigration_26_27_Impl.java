/*
 * Moves the schema from 26 to 27 by creating user_info and then rebuilding orders. The rebuild
 * uses create, copy, drop and rename, so the new column set takes effect.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_26_27_Impl extends Migration {
  public CMDataBase_AutoMigration_26_27_Impl() {
    super(26, 27);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // Rows get an AUTOINCREMENT key; uid is separate and must be unique.
    db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`userPrimaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `user_name` TEXT NOT NULL)");
    // With this unique index, inserting a second row with the same uid fails.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_info_uid` ON `user_info` (`uid`)");
    // Same columns as before, but creatorUid, creatorNickname and creatorAvatar lose NOT NULL and
    // may now hold NULL; isPhotographer and isRetoucher keep their defaults.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_orders` (`orderId` TEXT NOT NULL, `uid` TEXT NOT NULL, `place` TEXT NOT NULL, `bookDate` TEXT NOT NULL, `orderStat` INTEGER NOT NULL, `status` INTEGER NOT NULL, `theme` TEXT NOT NULL, `mobile` TEXT NOT NULL, `nickname` TEXT NOT NULL, `createtime` INTEGER NOT NULL, `note` TEXT NOT NULL, `raw` INTEGER NOT NULL, `automaticUpload` INTEGER NOT NULL, `type` INTEGER NOT NULL, `orderBannerUrl` TEXT, `endTime` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `fixFace` INTEGER NOT NULL, `controlStatus` INTEGER NOT NULL, `expireFormat` TEXT NOT NULL, `faceModel` TEXT NOT NULL, `faceYehua` TEXT NOT NULL, `faceExpireFormat` TEXT NOT NULL, `isPhotographer` INTEGER NOT NULL DEFAULT true, `isRetoucher` INTEGER NOT NULL DEFAULT false, `lastUpdateMills` INTEGER NOT NULL, `creatorUid` TEXT DEFAULT '', `creatorNickname` TEXT DEFAULT '', `creatorAvatar` TEXT DEFAULT '', PRIMARY KEY(`orderId`))");
    // Copies every listed column in matching order, so no order data is lost in the rebuild.
    db.execSQL("INSERT INTO `_new_orders` (`orderId`,`uid`,`place`,`bookDate`,`orderStat`,`status`,`theme`,`mobile`,`nickname`,`createtime`,`note`,`raw`,`automaticUpload`,`type`,`orderBannerUrl`,`endTime`,`title`,`subtitle`,`fixFace`,`controlStatus`,`expireFormat`,`faceModel`,`faceYehua`,`faceExpireFormat`,`isPhotographer`,`isRetoucher`,`lastUpdateMills`,`creatorUid`,`creatorNickname`,`creatorAvatar`) SELECT `orderId`,`uid`,`place`,`bookDate`,`orderStat`,`status`,`theme`,`mobile`,`nickname`,`createtime`,`note`,`raw`,`automaticUpload`,`type`,`orderBannerUrl`,`endTime`,`title`,`subtitle`,`fixFace`,`controlStatus`,`expireFormat`,`faceModel`,`faceYehua`,`faceExpireFormat`,`isPhotographer`,`isRetoucher`,`lastUpdateMills`,`creatorUid`,`creatorNickname`,`creatorAvatar` FROM `orders`");
    db.execSQL("DROP TABLE `orders`");
    // The new table takes the name orders only after the old one is dropped; orders has no index
    // to recreate here.
    db.execSQL("ALTER TABLE `_new_orders` RENAME TO `orders`");
  }
}
