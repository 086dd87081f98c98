/*
 * Room DAO for saved license plates: list them all, insert one, edit one in place by id, or delete
 * one by id.
 */
package it.tim.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import it.tim.data.datasources.local.entities.LicensePlateEntity

@Dao
interface LicensePlatesDAO {

    @Query("SELECT * FROM license_plates")
    fun getLicensePlates(): List<LicensePlateEntity>

    @Query("DELETE FROM license_plates where licenseId=:licenseId")
    fun deleteLicensePlate(licenseId: Long)

    /**
     * Rewrites the plate, description and timestamp of one row; a licenseId that matches no row
     * changes nothing.
     */
    @Query("UPDATE license_plates SET license=:license, description = :description, licenseTimestamp=:timestamp WHERE licenseId=:licenseId")
    fun updateLicensePlate(licenseId: Long, license: String, description: String?, timestamp: String)

    @Insert
    fun insertLicensePlate(licensePlate: LicensePlateEntity)
}
