/*
 * Defines the schema of the SQLite database sdk.db. It has four data tables: coverageData,
 * internetConnectionData and ecqData each hold one text column named data, and callData has one
 * column per call attribute. Three more tables, comuni, province and regioni, hold administrative
 * areas, each with its geometry as text. SQLiteOpenHelper calls onCreate the first time the
 * database is opened and onUpgrade when the stored version is lower than DATABASE_VERSION. The
 * upgrade drops every table and rebuilds the schema, so stored rows never survive a version
 * change.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    // Database version.
    private static final int DATABASE_VERSION = 3;
    // Database name.
    private static final String DATABASE_NAME = "sdk.db";

    public DatabaseHelper(Context context){
        super(context, DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // These three tables share one shape, an autoincrement id plus a single data column, which
        // is the only column DbInserter.insertData fills.
        db.execSQL("CREATE TABLE coverageData(id INTEGER PRIMARY KEY autoincrement,data TEXT)");
        db.execSQL("CREATE TABLE internetConnectionData(id INTEGER PRIMARY KEY autoincrement,data TEXT)");
        db.execSQL("CREATE TABLE ecqData(id INTEGER PRIMARY KEY autoincrement,data TEXT)");
        // Timestamps and durations use SQLite type names such as DATETIME and DOUBLE, but SQLite
        // treats them as type affinities only, so any value type can still be stored in these
        // columns.
        db.execSQL("CREATE TABLE callData(id INTEGER PRIMARY KEY autoincrement,idLicense TEXT,idAccount TEXT,idClient TEXT,deviceManufacturer TEXT,deviceName TEXT,deviceModel TEXT,deviceOsVersion TEXT,deviceApi TEXT,deviceBuild TEXT,deviceCodeName TEXT,simName TEXT,simCountry TEXT,simMcc TEXT,simMnc TEXT,simMccMnc TEXT,networkOperator TEXT,networkOperatorCountry TEXT,networkOperatorMcc TEXT,networkOperatorMnc TEXT,type TEXT,classification TEXT,technology TEXT,technologyEnd TEXT,startTimestamp DATETIME,endTimestamp DATETIME,totalDuration DOUBLE,inCallDuration DOUBLE,callConnectionTime DOUBLE,callConnectionTimeMT DOUBLE,details TEXT,CSFB TEXT,SRVCC TEXT,VoLTE TEXT,signal2G TEXT,signal3G TEXT,signal4G TEXT,roaming TEXT,latitude TEXT,longitude TEXT,speed TEXT,accuracy TEXT,altitude TEXT,callTrace TEXT,phoneNumber TEXT,hash TEXT,idTriggered TEXT,time2G INTEGER,time3G INTEGER,time4G INTEGER,processedDuration INTEGER)");
        // The column names in this table and in province and regioni must match the keys
        // DbInserter puts into ContentValues; a key with no matching column makes that insert
        // fail.
        db.execSQL(
                "CREATE TABLE comuni (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT, " +
                    "minint_elettorale TEXT, " +
                    "minint_finloc TEXT, " +
                    "op_id TEXT, " +
                    "prov_name TEXT, " +
                    "prov_istat_code TEXT, " +
                    "prov_istat_code_num TEXT, " +
                    "prov_acr TEXT, " +
                    "reg_name TEXT, " +
                    "reg_istat_code TEXT, " +
                    "reg_istat_code_num TEXT, " +
                    "opdm_id TEXT, " +
                    "com_catasto_code TEXT, " +
                    "com_istat_code TEXT, " +
                    "com_istat_code_num TEXT, " +
                    "geometry TEXT" +
                ");"
        );
        db.execSQL(
                "CREATE TABLE province (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "prov_name TEXT, " +
                    "prov_istat_code TEXT, " +
                    "prov_istat_code_num TEXT, " +
                    "prov_acr TEXT, " +
                    "reg_name TEXT, " +
                    "reg_istat_code TEXT, " +
                    "reg_istat_code_num TEXT, " +
                    "geometry TEXT" +
                ");"
        );
        db.execSQL(
                "CREATE TABLE regioni (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "reg_name TEXT, " +
                        "reg_istat_code TEXT, " +
                        "reg_istat_code_num TEXT, " +
                        "geometry TEXT" +
                        ");"
        );
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new version numbers are ignored: every upgrade drops all seven tables,
        // whichever version it starts from.
        db.execSQL("DROP TABLE IF EXISTS ecqData");
        db.execSQL("DROP TABLE IF EXISTS callData");
        db.execSQL("DROP TABLE IF EXISTS internetConnectionData");
        db.execSQL("DROP TABLE IF EXISTS coverageData");
        db.execSQL("DROP TABLE IF EXISTS comuni");
        db.execSQL("DROP TABLE IF EXISTS regioni");
        db.execSQL("DROP TABLE IF EXISTS province");
        // Rebuilding through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }

}
