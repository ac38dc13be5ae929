/*
 * Upgrades the Room schema from version 39 to 40. Existing photos rows get three non-null AIGC
 * columns filled from their defaults, and a new aigc_material table is created.
 */
package us.renbenix.pat360.basemodule;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class CMDataBase_AutoMigration_39_40_Impl extends Migration {
    public CMDataBase_AutoMigration_39_40_Impl() {
        super(39, 40);
    }

    @Override
    public void migrate(SupportSQLiteDatabase t) {
        // NOT NULL columns need a DEFAULT so that rows already in photos can take the new column.
        t.execSQL("ALTER TABLE `photos` ADD COLUMN `aigc_gen_state` TEXT NOT NULL DEFAULT 'NONE'");
        t.execSQL("ALTER TABLE `photos` ADD COLUMN `aigc_material_id` TEXT NOT NULL DEFAULT ''");
        t.execSQL("ALTER TABLE `photos` ADD COLUMN `aigc_task_id` TEXT NOT NULL DEFAULT ''");
        t.execSQL("CREATE TABLE IF NOT EXISTS `aigc_material` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` TEXT NOT NULL, `material_name` TEXT NOT NULL, `cover_url` TEXT, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL)");

    }
}
