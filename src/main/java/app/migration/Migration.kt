/*
 * Base for one schema step: subclasses implement migrate to upgrade a database from startVersion
 * to endVersion.
 */
package app.migration

import kotlin.jvm.JvmField

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {
    abstract fun migrate(db: SupportSQLiteDatabase)
}
