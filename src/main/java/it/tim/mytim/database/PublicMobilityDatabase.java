/*
 * Declares a Room database over three DAOs and hands out one shared instance, built lazily under a
 * class-wide lock. The builder registers MIGRATION_1_2, so a version 1 file on disk is upgraded
 * before use.
 */
package it.tim.mytim.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.fenberex.obfuscated.CityDao;
import org.fenberex.obfuscated.LicensePlateDao;
import org.fenberex.obfuscated.TicketsPurchasedDao;

import timber.log.Timber;

public abstract class PublicMobilityDatabase extends RoomDatabase {

    // --- SINGLETON ---
    public static PublicMobilityDatabase instance;

    // --- MIGRATION ---
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE ticketsPurchased ADD COLUMN `smsTo` TEXT NOT NULL DEFAULT '';");
            database.execSQL("ALTER TABLE ticketsPurchased ADD COLUMN `smsText` TEXT NOT NULL DEFAULT '';");
            database.execSQL("CREATE TABLE licensePlatesNew (`licenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `license` TEXT NOT NULL, `license_timestamp` TEXT NOT NULL, `description` TEXT);");
            // licenseId is left out of the copy, so AUTOINCREMENT assigns fresh ids to the copied
            // rows.
            database.execSQL("INSERT INTO licensePlatesNew (license, license_timestamp, description) SELECT license, license_timestamp, description FROM licensePlates;");
            database.execSQL("DROP TABLE licensePlates;");
            database.execSQL("ALTER TABLE licensePlatesNew RENAME TO licensePlates;");
        }
    };

    // --- DAO ---
    public abstract TicketsPurchasedDao getTicketsPurchasedDao();

    public abstract LicensePlateDao getLicensePlateDao();

    public abstract CityDao getCityDao();

    // METODO STATICO PER OTTENERE L'INSTANCE
    public static synchronized PublicMobilityDatabase getInstance(final Context context) {
        // If building throws, the error is only logged, instance stays null and null is returned;
        // a later call tries again.
        if (instance == null) {
            try {
                instance = Room.databaseBuilder(context, PublicMobilityDatabase.class, "PublicMobilityDB").addMigrations(MIGRATION_1_2).build();
            } catch (Exception e) {
                Timber.tag(TAG).i(e);
            }
        }
        return instance;
    }

    public static final String TAG = PublicMobilityDatabase.class.getSimpleName();
}
