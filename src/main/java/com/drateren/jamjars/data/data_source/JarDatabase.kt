package com.drateren.jamjars.data.data_source

import androidx.room.RoomDatabase
import app.data.local.AppSettingsRepository
import app.data.local.JarDao
import app.data.local.JarSummaryDao

/**
 * The app's Room database, version 7. Room finds JarDatabase_Impl beside it by name.
 */
abstract class JarDatabase : RoomDatabase() {
    abstract fun jarDao(): JarDao

    abstract fun transactionDao(): JarSummaryDao

    abstract fun pendingDao(): AppSettingsRepository
}
