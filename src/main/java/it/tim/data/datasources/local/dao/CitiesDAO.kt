/*
 * Room DAO for favourite cities. Each row is keyed by city id plus the isTransport flag, so the
 * transport and non-transport lists stay apart.
 */
package it.tim.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import it.tim.data.datasources.local.entities.LocationCityEntity

@Dao
interface CitiesDAO {

    @Query("SELECT * FROM favourite_cities where isTransport = :isTransport")
    fun getFavouriteCities(isTransport: Boolean): List<LocationCityEntity>

    @Query("DELETE FROM favourite_cities where cityUid = :cityUid and isTransport = :isTransport")
    fun deleteFavouriteCity(cityUid: String, isTransport: Boolean)

    @Query("SELECT * FROM favourite_cities where cityUid = :cityUid and isTransport = :isTransport")
    fun getFavouriteCity(cityUid: String, isTransport: Boolean): LocationCityEntity

    /**
     * With the default conflict strategy, inserting a city already saved with the same isTransport
     * value throws.
     */
    @Insert
    fun insertFavouriteCity(favouriteCity: LocationCityEntity)
}
