/*
 * Room row marking a city as favourite.
 */
package it.tim.data.datasources.local.entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one city be saved once per isTransport value.
 */
@Keep
@Entity(tableName = "favourite_cities", primaryKeys = ["cityUid", "isTransport"])
data class LocationCityEntity(
    @ColumnInfo(name = "cityUid") var cityUID: String = "",
    var isTransport: Boolean = false
)
