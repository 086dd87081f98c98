/*
 * Reads ticketing data from absolute CDN addresses: parking areas and blue-line polylines for each
 * city, plus a global config and the city list. Absolute URLs in @GET bypass the Retrofit base
 * URL.
 */
package it.tim.data.datasources.remote.datasources.ticketing

import com.google.gson.JsonObject

import it.tim.data.datasources.remote.dto.ticketing.CitiesResponseDTO
import it.tim.data.datasources.remote.dto.ticketing.ConfigTicketingResponseDTO
import it.tim.data.datasources.remote.dto.ticketing.ParkingPolylinesDTO

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface TicketingDataSource {

    /**
     * Returns the GeoJSON as an untyped Gson JsonObject, unlike the other calls. cityName is
     * URL-encoded into the path segment, so a name containing a space is sent with %20.
     */
    @GET("https://cdn.example/content/dam/personal/app/personal-v2/opendata/{cityname}/sosta_ambiti.geojson")
    @Headers("Accept: application/json")
    suspend fun getParkingAreas(@Path("cityname") cityName: String): JsonObject

    /**
     * Uses the same per-city folder as getParkingAreas, but parses the result into a typed DTO.
     */
    @GET("https://cdn.example/content/dam/personal/app/personal-v2/opendata/{cityname}/strisce_blu.json")
    @Headers("Accept: application/json")
    suspend fun getParkingPolylines(@Path("cityname") cityName: String): ParkingPolylinesDTO

    @GET("https://cdn.example/content/dam/personal/app/personal-v2/config-tp.json")
    @Headers("Accept: application/json")
    suspend fun getConfig(): ConfigTicketingResponseDTO

    @GET("https://cdn.example/content/dam/personal/app/personal-v2/cities-tp-v2.json")
    @Headers("Accept: application/json")
    suspend fun getCities(): CitiesResponseDTO

}
