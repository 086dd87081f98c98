/*
 * Room row for a saved license plate.
 */
package it.tim.data.datasources.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Id 0 lets Room generate one; the timestamp defaults to creation time in epoch milliseconds,
 * stored as text.
 */
@Keep
@Entity(tableName = "license_plates")
data class LicensePlateEntity(
    @PrimaryKey(autoGenerate = true) var licenseId: Long = 0,
    var license: String = "",
    var licenseTimestamp: String = System.currentTimeMillis().toString(),
    var description: String? = null
)
