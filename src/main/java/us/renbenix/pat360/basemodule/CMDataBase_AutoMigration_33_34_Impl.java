/*
 * Moves the schema from 33 to 34. It creates order_staff with its unique index, then rebuilds
 * orders in place. SQLite's ALTER TABLE cannot change an existing column's default or constraint,
 * so the new definitions go into _new_orders, every row is copied across, the old table is dropped
 * and the copy takes its name. The order matters: dropping before the copy would lose the rows,
 * and renaming before the drop would clash with the existing name.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_33_34_Impl extends Migration {
    public CMDataBase_AutoMigration_33_34_Impl() {
        super(33, 34);
    }

    /**
     * Every column copied is selected from the old orders table, so that table must already hold
     * them all. The copied values override the new defaults, so old NULLs stay NULL. A NULL
     * lastUpdateMills in any old row makes the insert fail, because the new column is NOT NULL.
     */
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // SQLite treats NULLs as distinct in a unique index, so staff rows with a NULL role never
        // clash with one another.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_staff` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT NOT NULL, `uid` TEXT NOT NULL, `nickname` TEXT, `avatar` TEXT, `role` TEXT, `mobile` TEXT)");
        // Unique on uid and role alone, as schema 34 had it; the 42-43 step adds orderId, so the
        // same pair can then be stored for two orders.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_staff_uid_role` ON `order_staff` (`uid`, `role`)");
        // 创建临时表，加上新增字段
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_orders` (`orderId` TEXT NOT NULL, " +
                "`uid` TEXT, `place` TEXT, `bookDate` TEXT, `orderStat` INTEGER, `status` INTEGER, " +
                "`theme` TEXT, `mobile` TEXT, `nickname` TEXT, `createtime` INTEGER, `note` TEXT, " +
                "`raw` INTEGER, `automaticUpload` INTEGER, `type` INTEGER, `orderBannerUrl` TEXT, " +
                "`endTime` TEXT, `title` TEXT, `subtitle` TEXT, `fixFace` INTEGER, " +
                "`controlStatus` INTEGER, `expireFormat` TEXT, `faceModel` TEXT, `faceYehua` " +
                "TEXT, `faceExpireFormat` TEXT, `isPhotographer` INTEGER DEFAULT true, `isRetoucher` " +
                "INTEGER DEFAULT false, `lastUpdateMills` INTEGER NOT NULL, `creatorUid` TEXT " +
                "DEFAULT '', `creatorNickname` TEXT DEFAULT '', `creatorAvatar` TEXT DEFAULT '', " +
                "PRIMARY KEY(`orderId`))");
        // 把orders表的数据转移到新表
        db.execSQL("INSERT INTO `_new_orders` (`orderId`,`uid`,`place`,`bookDate`,`orderStat`,`status`,`theme`,`mobile`,`nickname`,`createtime`,`note`,`raw`,`automaticUpload`,`type`,`orderBannerUrl`,`endTime`,`title`,`subtitle`,`fixFace`,`controlStatus`,`expireFormat`,`faceModel`,`faceYehua`,`faceExpireFormat`,`isPhotographer`,`isRetoucher`,`lastUpdateMills`,`creatorUid`,`creatorNickname`,`creatorAvatar`) SELECT `orderId`,`uid`,`place`,`bookDate`,`orderStat`,`status`,`theme`,`mobile`,`nickname`,`createtime`,`note`,`raw`,`automaticUpload`,`type`,`orderBannerUrl`,`endTime`,`title`,`subtitle`,`fixFace`,`controlStatus`,`expireFormat`,`faceModel`,`faceYehua`,`faceExpireFormat`,`isPhotographer`,`isRetoucher`,`lastUpdateMills`,`creatorUid`,`creatorNickname`,`creatorAvatar` FROM `orders`");
        // 删除orders表
        db.execSQL("DROP TABLE `orders`");
        // 重命名_new_orders表为orders
        db.execSQL("ALTER TABLE `_new_orders` RENAME TO `orders`");
    }
}
