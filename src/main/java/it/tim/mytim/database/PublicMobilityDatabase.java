package it.tim.mytim.database;

import android.content.Context;

import org.fenberex.obfuscated.CityDao;
import org.fenberex.obfuscated.LicensePlateDao;
import org.fenberex.obfuscated.TicketsPurchasedDao;
import org.fenberex.obfuscated.fu9;
import org.fenberex.obfuscated.u7a;
import org.fenberex.obfuscated.x66;
import org.fenberex.obfuscated.yj8;
import org.fenberex.obfuscated.zj8;

/**
 * Schema changes reach existing databases only through MIGRATION_1_2, which getInstance registers.
 */
public abstract class PublicMobilityDatabase extends zj8 {

    // --- SINGLETON ---
    public static PublicMobilityDatabase instance;

    // --- MIGRATION ---
    public static final x66 MIGRATION_1_2 = new x66(1, 2) {
        @Override
        public void a(fu9 database) {
            // A NOT NULL column added to a table that may already hold rows needs a default, so
            // both new columns carry one.
            database.A("ALTER TABLE ticketsPurchased ADD COLUMN `smsTo` TEXT NOT NULL DEFAULT '';");
            database.A("ALTER TABLE ticketsPurchased ADD COLUMN `smsText` TEXT NOT NULL DEFAULT '';");
            // SQLite cannot change a column definition in place, so licensePlates is rebuilt. The
            // copy must run before the drop or the rows are lost. licenseId is not copied, so
            // every row gets a newly generated id.
            database.A("CREATE TABLE licensePlatesNew (`licenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `license` TEXT NOT NULL, `license_timestamp` TEXT NOT NULL, `description` TEXT);");
            database.A("INSERT INTO licensePlatesNew (license, license_timestamp, description) SELECT license, license_timestamp, description FROM licensePlates;");
            database.A("DROP TABLE licensePlates;");
            database.A("ALTER TABLE licensePlatesNew RENAME TO licensePlates;");
        }
    };

    // --- DAO ---
    public abstract TicketsPurchasedDao getTicketsPurchasedDao();

    public abstract LicensePlateDao getLicensePlateDao();

    public abstract CityDao getCityDao();

    // METODO STATICO PER OTTENERE L'INSTANCE
    public static PublicMobilityDatabase getInstance(final Context context) {
        // If building throws, the exception is logged and null is returned. instance stays null,
        // so the next call tries again.
        if (instance == null) {
            try {
                instance = yj8.a(context, PublicMobilityDatabase.class, "PublicMobilityDB").b(MIGRATION_1_2).e();
            } catch (Exception e) {
                u7a.g(TAG).i(e);
            }
        }
        return instance;
    }

    public static final String TAG = PublicMobilityDatabase.class.getSimpleName();
}
