/*
 * Room database kept in app_search.db that exposes AppSearchDao; create builds it and registers
 * the converter instances the caller supplies.
 */
package it.tim.data.datasources.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import it.tim.data.datasources.local.converters.RoomProvidedTypeConverter
import it.tim.data.datasources.local.dao.AppSearchDao

abstract class AppSearchDatabase : RoomDatabase() {

    abstract fun getAppSearchDao(): AppSearchDao

    companion object {
        fun create(
            context: Context,
            converters: List<RoomProvidedTypeConverter>
        ): AppSearchDatabase {
            val builder = Room.databaseBuilder(
                context,
                AppSearchDatabase::class.java, "app_search.db"
            )
            converters.forEach { builder.addTypeConverter(it) }
            // When the schema version changes without a migration, Room drops and recreates the
            // tables, discarding stored data.
            return builder.fallbackToDestructiveMigration().build()
        }
    }
}
