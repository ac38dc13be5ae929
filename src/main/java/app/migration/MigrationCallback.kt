package app.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Hooks that run around a migration; the empty default makes overriding optional.
 */
public interface MigrationCallback {

    /**
     * Invoked after the migration has run on the database.
     *
     * @param db The database.
     */
    public fun onPostMigrate(db: SupportSQLiteDatabase) {}
}
