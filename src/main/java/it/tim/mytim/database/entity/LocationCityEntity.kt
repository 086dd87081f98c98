/*
 * Plain data holder for a city: id, name, optional cover URL, its service providers, and nullable
 * transport and favourite flags.
 */
package it.tim.mytim.database.entity

import androidx.annotation.Keep

import it.tim.data.datasources.remote.dto.ticketing.ServiceProviderDTO

@Keep
data class LocationCityEntity(

    var cityUID: String = "",

    var cityName: String = "",

    var coverUrl: String? = "",

    var services: List<ServiceProviderDTO>? = null,

    var isTransport: Boolean? = false,

    var isFavourite: Boolean? = false

)
