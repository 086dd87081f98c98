/*
 * Writes single rows into sdk.db. Each static method opens a writable database through a new
 * DatabaseHelper, copies the model's getter values into ContentValues under the column names that
 * DatabaseHelper creates, inserts one row, and closes the database again. insertData is the
 * generic path for the tables that hold a single data column. Opening through DatabaseHelper also
 * creates the schema, or upgrades it, on first use.
 */
package com.mitavan.smartagentpassivesdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mitavan.smartagentpassivesdk.models.Comune;
import com.mitavan.smartagentpassivesdk.models.Provincia;
import com.mitavan.smartagentpassivesdk.models.Regione;

public abstract class DbInserter {
    /**
     * Every insert method assigns a freshly opened database here and closes it before returning,
     * so between calls this field refers to a closed database.
     */
    public static SQLiteDatabase database;

    /**
     * Fills all sixteen non-id columns of comuni; a null getter result is stored as SQL NULL.
     */
    public static void insertComune(Context context, Comune comune) {
        database = new DatabaseHelper(context).getWritableDatabase();
        ContentValues comuneRecord = new ContentValues();

        comuneRecord.put("name", comune.getName());
        comuneRecord.put("minint_elettorale", comune.getMinintElettorale());
        comuneRecord.put("minint_finloc", comune.getMinintFinloc());
        comuneRecord.put("op_id", comune.getOpId());
        comuneRecord.put("prov_name", comune.getProvName());
        comuneRecord.put("prov_istat_code", comune.getProvIstatCode());
        comuneRecord.put("prov_istat_code_num", comune.getProvIstatCodeNum());
        comuneRecord.put("prov_acr", comune.getProvAcr());
        comuneRecord.put("reg_name", comune.getRegName());
        comuneRecord.put("reg_istat_code", comune.getRegIstatCode());
        comuneRecord.put("reg_istat_code_num", comune.getRegIstatCodeNum());
        comuneRecord.put("opdm_id", comune.getOpdmId());
        comuneRecord.put("com_catasto_code", comune.getComCatastoCode());
        comuneRecord.put("com_istat_code", comune.getComIstatCode());
        comuneRecord.put("com_istat_code_num", comune.getComIstatCodeNum());
        comuneRecord.put("geometry", comune.getGeometry());

        // The row id returned by insert is discarded; SQLiteDatabase.insert reports a failed
        // insert by returning -1 rather than by throwing, so a failed write goes unnoticed here.
        database.insert("comuni", null, comuneRecord );
        database.close();
    }

    /**
     * Same open, fill, insert and close sequence as insertComune, for the eight non-id columns of
     * province.
     */
    public static void insertProvincia(Context context, Provincia provincia) {
        database = new DatabaseHelper(context).getWritableDatabase();
        ContentValues provinciaRecord = new ContentValues();

        provinciaRecord.put("prov_name", provincia.getProvName());
        provinciaRecord.put("prov_istat_code", provincia.getProvIstatCode());
        provinciaRecord.put("prov_istat_code_num", provincia.getProvIstatCodeNum());
        provinciaRecord.put("prov_acr", provincia.getProvAcr());
        provinciaRecord.put("reg_name", provincia.getRegName());
        provinciaRecord.put("reg_istat_code", provincia.getRegIstatCode());
        provinciaRecord.put("reg_istat_code_num", provincia.getRegIstatCodeNum());
        provinciaRecord.put("geometry", provincia.getGeometry());

        database.insert("province", null, provinciaRecord );
        database.close();
    }

    /**
     * The region name comes from getReg_name while the other fields use camel-case getters; all
     * four go to columns of regioni.
     */
    public static void insertRegione(Context context, Regione regione) {
        database = new DatabaseHelper(context).getWritableDatabase();
        ContentValues regioneRecord = new ContentValues();

        regioneRecord.put("reg_name", regione.getReg_name());
        regioneRecord.put("reg_istat_code", regione.getRegIstatCode());
        regioneRecord.put("reg_istat_code_num", regione.getRegIstatCodeNum());
        regioneRecord.put("geometry", regione.getGeometry());

        database.insert("regioni", null, regioneRecord );
        database.close();
    }

    /**
     * The table must have a data column, as coverageData, internetConnectionData and ecqData do;
     * on callData or the area tables the insert fails and returns -1.
     */
    public static void insertData(Context context, String data, String table) {
        database = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("data", data);
        database.insert(table, null, values);
        database.close();
    }

}
