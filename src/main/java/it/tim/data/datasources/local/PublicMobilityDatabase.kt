/*
 * Defines the Room database at schema version 4 that stores purchased tickets, cities and license
 * plates, together with hand-written migrations from versions 1, 2 and 3. create opens the
 * database file through Room.databaseBuilder and registers all three migrations, so an older file
 * is upgraded one step at a time. For example, a version 2 file runs migration2To3 and then
 * migration3To4. It then registers any provided type converters before build. Callers reach the
 * tables only through the three abstract DAO getters.
 */
package it.tim.data.datasources.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import it.tim.data.datasources.local.converters.RoomProvidedTypeConverter
import it.tim.data.datasources.local.dao.CitiesDAO
import it.tim.data.datasources.local.dao.LicensePlatesDAO
import it.tim.data.datasources.local.dao.TicketPurchasedDAO
import it.tim.data.datasources.local.entities.LicensePlateEntity
import it.tim.data.datasources.local.entities.LocationCityEntity
import it.tim.data.datasources.local.entities.TicketPurchasedEntity

/**
 * Raising version requires adding a Migration for that step to create. Without one, Room refuses
 * to open an existing older file, because no destructive fallback is configured.
 */
@Database(
    entities = [
        TicketPurchasedEntity::class,
        LocationCityEntity::class,
        LicensePlateEntity::class
    ],
    version = 4
)

abstract class PublicMobilityDatabase : RoomDatabase(){

    companion object {
        /**
         * Adds the two SMS columns with an empty-string default so existing rows satisfy NOT NULL.
         * It then rebuilds licensePlates, because SQLite's ALTER TABLE cannot change a primary
         * key.
         */
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                //add the 2 columns
                db.execSQL("ALTER TABLE ticketsPurchased ADD COLUMN `smsTo` TEXT NOT NULL DEFAULT '';")
                db.execSQL("ALTER TABLE ticketsPurchased ADD COLUMN `smsText` TEXT NOT NULL DEFAULT '';")

                //add autoincrement key
                db.execSQL("CREATE TABLE licensePlatesNew (`licenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `license` TEXT NOT NULL, `license_timestamp` TEXT NOT NULL, `description` TEXT);")
                // licenseId is left out of the copy, so SQLite's AUTOINCREMENT gives every
                // existing plate a fresh id.
                db.execSQL("INSERT INTO licensePlatesNew (license, license_timestamp, description) SELECT license, license_timestamp, description FROM licensePlates;")
                // The old table must be dropped before the rename, otherwise the name
                // licensePlates would still be taken.
                db.execSQL("DROP TABLE licensePlates;")
                db.execSQL("ALTER TABLE licensePlatesNew RENAME TO licensePlates;")
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                //add the 3 columns
                db.execSQL("ALTER TABLE ticketsPurchased ADD COLUMN `line_number` TEXT NOT NULL DEFAULT '';")
                db.execSQL("ALTER TABLE ticketsPurchased ADD COLUMN `parking_slot` TEXT NOT NULL DEFAULT '';")
                db.execSQL("ALTER TABLE ticketsPurchased ADD COLUMN `service_kind` TEXT NOT NULL DEFAULT '';")

                //drop the column isFavourite in cities table
                db.execSQL("CREATE TABLE citiesNew (`cityUID` TEXT NOT NULL, `is_transport` INTEGER NOT NULL, PRIMARY KEY(`cityUID`, `is_transport`));")
                // Only rows with isFavourite = 1 are copied, so every non-favourite city is
                // deleted by this step. Under the new composite key, each (cityUID, is_transport)
                // pair can occur only once.
                db.execSQL("INSERT INTO citiesNew (cityUID, is_transport) SELECT cityUID, is_transport FROM cities WHERE isFavourite = 1;")
                db.execSQL("DROP TABLE cities;")
                db.execSQL("ALTER TABLE citiesNew RENAME TO cities;")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Rebuilds ticketsPurchased with DEFAULT clauses on most columns. SQLite cannot
                // change a column default in place, hence the create, copy, drop and rename. A
                // status left unset defaults to PENDING.
                db.execSQL("CREATE TABLE IF NOT EXISTS ticketsPurchasedNew (`purchaseId` TEXT NOT NULL, `city_uid` TEXT NOT NULL DEFAULT '', `service_provider_id` TEXT NOT NULL DEFAULT '', `service_option_uid` TEXT NOT NULL DEFAULT '', `service_option_child_uid` TEXT NOT NULL DEFAULT '', `expire_timestamp` INTEGER NOT NULL DEFAULT 0, `city_name` TEXT NOT NULL DEFAULT '', `service_provider_logo_url` TEXT NOT NULL DEFAULT '', `service_option_name` TEXT NOT NULL DEFAULT '', `price` TEXT NOT NULL DEFAULT '', `service_provider_qrcode_url` TEXT NOT NULL DEFAULT '', `service_provider_qrcode_url_base` TEXT NOT NULL DEFAULT '', `status` TEXT NOT NULL DEFAULT 'PENDING', `service_provider_website` TEXT NOT NULL DEFAULT '', `purchase_timestamp` INTEGER NOT NULL DEFAULT 0, `service_provider_control` TEXT NOT NULL DEFAULT '', `duration` INTEGER NOT NULL DEFAULT 0, `smsTo` TEXT NOT NULL, `service_category` TEXT NOT NULL, `service_kind` TEXT NOT NULL, `city_from` TEXT NOT NULL DEFAULT '', `city_to` TEXT NOT NULL DEFAULT '', `license_plate` TEXT NOT NULL DEFAULT '', `parking_slot` TEXT NOT NULL DEFAULT '', `line_number` TEXT NOT NULL DEFAULT '', `smsText` TEXT NOT NULL, `stopped` INTEGER NOT NULL, `isBack` INTEGER NOT NULL, PRIMARY KEY(`purchaseId`));")
                // Columns are matched by position between the two lists. Any column added to the
                // new table must be added at the same place in both the insert list and the select
                // list.
                db.execSQL("INSERT INTO ticketsPurchasedNew (purchaseId, city_uid, service_provider_id, service_option_uid, service_option_child_uid, expire_timestamp, city_name, service_provider_logo_url, service_option_name, price, service_provider_qrcode_url, service_provider_qrcode_url_base, status, service_provider_website, purchase_timestamp, service_provider_control, duration, smsTo, service_category, service_kind, city_from, city_to, license_plate, parking_slot, line_number, smsText, stopped, isBack) SELECT purchaseId, city_uid, service_provider_id, service_option_uid, service_option_child_uid, expire_timestamp, city_name, service_provider_logo_url, service_option_name, price, service_provider_qrcode_url, service_provider_qrcode_url_base, status, service_provider_website, purchase_timestamp, service_provider_control, duration, smsTo, service_category, service_kind, city_from, city_to, license_plate, parking_slot, line_number, smsText, stopped, isBack FROM ticketsPurchased;")
                db.execSQL("DROP TABLE ticketsPurchased;")
                db.execSQL("ALTER TABLE ticketsPurchasedNew RENAME TO ticketsPurchased;")

                // Same rebuild for cities, this time only to add defaults. Unlike migration2To3,
                // every row is kept.
                db.execSQL("CREATE TABLE citiesNew (`cityUID` TEXT NOT NULL DEFAULT '', `is_transport` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`cityUID`, `is_transport`));")
                db.execSQL("INSERT INTO citiesNew (cityUID, is_transport) SELECT cityUID, is_transport FROM cities;")
                db.execSQL("DROP TABLE cities;")
                db.execSQL("ALTER TABLE citiesNew RENAME TO cities;")

                // license_timestamp now defaults to CURRENT_TIMESTAMP, which SQLite fills with the
                // current UTC date and time as text.
                db.execSQL("CREATE TABLE licensePlatesNew (`licenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `license` TEXT NOT NULL DEFAULT '', `license_timestamp` TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP, `description` TEXT DEFAULT NULL);")
                // licenseId is copied explicitly here, so existing plates keep their ids, unlike
                // the copy in migration1To2.
                db.execSQL("INSERT INTO licensePlatesNew (licenseId, license, license_timestamp, description) SELECT licenseId, license, license_timestamp, description FROM licensePlates;")
                db.execSQL("DROP TABLE licensePlates;")
                db.execSQL("ALTER TABLE licensePlatesNew RENAME TO licensePlates;")
            }
        }

        fun create(
            context: Context,
            converters: List<RoomProvidedTypeConverter> = listOf()
        ): PublicMobilityDatabase {
            // PublicMobilityDB is the on-disk file name. Opening with another name would start
            // from an empty database instead of migrating this one.
            val databaseBuilder = Room.databaseBuilder(
                context,
                PublicMobilityDatabase::class.java,
                "PublicMobilityDB"
            )
                .addMigrations(migration1To2, migration2To3, migration3To4)

            converters.forEach { databaseBuilder.addTypeConverter(it) }
            return databaseBuilder.build()
        }
    }

    /**
     * Room supplies the implementations of these DAO getters.
     */
    abstract fun getTicketPurchasedDAO(): TicketPurchasedDAO
    abstract fun getCitiesDAO(): CitiesDAO
    abstract fun getLicensePlatesDAO(): LicensePlatesDAO
}
